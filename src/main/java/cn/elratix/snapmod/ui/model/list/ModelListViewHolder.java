/*
 * Binds one model row: icon, name, screen size and a download button whose text follows the state
 * of a DownloadManager task. Models with brand id 0 have no task: the button passes the click
 * straight to the listener, and a long press opens the custom model screen. For other models,
 * refreshDownloadState creates the task on attach. The task reports status changes back into the
 * button text and is cleared on detach, and clicks and long presses branch on its current status.
 */
package cn.elratix.snapmod.ui.model.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.RuntimeFlags;
import cn.elratix.snapmod.util.download.DownloadManager;
import cn.elratix.snapmod.util.download.DownloadManager.Status;
import cn.elratix.snapmod.util.download.DownloadManagerCache;
import cn.elratix.snapmod.util.image.ImageLoader;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModelListViewHolder extends RecyclerView.ViewHolder {

    private Fragment fragment;
    /**
     * Shared with every row; it receives the bound model when a row is opened.
     */
    private ModelListAdapter.OnModelClickListener listener;
    private ModelWithFrame model;

    @BindView(R.id.iv_model_icon) public ImageView modelIcon;
    @BindView(R.id.tv_model_name) public TextView modelName;
    @BindView(R.id.tv_model_screen) public TextView modelScreen;
    @BindView(R.id.btn_download) public Button downloadBtn;

    public ModelListViewHolder(Fragment fragment, View itemView, ModelListAdapter.OnModelClickListener listener) {
        super(itemView);
        this.fragment = fragment;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Null until refreshDownloadState runs for a model with a nonzero brand id, and replaced with
     * a new task on every such attach.
     */
    private DownloadManager downloadTask;

    private void updateDownloadButton(Status status) {
        // A null status keeps the plain download text.
        String text = ResourceStrings.INSTANCE.getDownloadButtonText();
        if (status != null) {
            switch (status) {
                case Downloading:
                    text = ResourceStrings.INSTANCE.getDownloadingButtonText();
                    break;
                case Success:
                    text = ResourceStrings.INSTANCE.getDownloadLookButtonText();
                    break;
                case Error:
                    // Error uses a fixed literal rather than a ResourceStrings text.
                    text = "下载出错";
                    break;
                default:
                    text = ResourceStrings.INSTANCE.getDownloadButtonText();
                    break;
            }
        }
        downloadBtn.setText(text);
    }

    private void showCancelDialog() {
        Context context = itemView.getContext();
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());

        // The title names the model using the text currently shown in the name view.
        dialog.title(null, ResourceStrings.INSTANCE.getDeleteModelFileText(modelName.getText().toString()));
        dialog.positiveButton(Integer.valueOf(R.string.dialog_btn_done_label), null, null);
        dialog.positiveButton(null, null, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog it) {
                // Confirming calls delete on the current task, if there is one, and then sets the
                // RuntimeFlags enabled flag to true.
                DownloadManager downloadTask = ModelListViewHolder.this.downloadTask;
                if (downloadTask != null) downloadTask.delete();
                RuntimeFlags.INSTANCE.setEnabled(true);
                return Unit.INSTANCE;
            }
        });
        dialog.show();
    }

    private void openModelDetail() {
        Context context = itemView.getContext();
        Fragment fragment = this.fragment;
        // A null id is passed on when the row has no model bound.
        Long modelId = null;
        if (model != null && model.getModel() != null) {
            modelId = model.getModel().getId();
        }
        ContainerWithAppbarActivity.companion.startCustomModelAdd(context, fragment, modelId);
    }

    private void notifyItemClicked() {
        if (listener != null) {
            listener.onModelClick(model);
        }
    }

    private void startDownload() {
        if (downloadTask != null) {
            downloadTask.download();
        }
    }

    public final void refreshDownloadState() {
        if (model == null) return;

        ModelWithFrame boundModel = model;
        // Brand id 0 models get the look text directly and no download task.
        if (boundModel.getModel().getBrandId() == 0L) {
            downloadBtn.setText(ResourceStrings.INSTANCE.getDownloadLookButtonText());
        } else {
            downloadTask = new DownloadManager(boundModel, new DownloadManager.Listener() {
                @Override
                public void onStatusChanged(Status downloadStatus) {
                    // Status callbacks only rewrite the button text; the click handlers read
                    // currentStatus afresh each time.
                    updateDownloadButton(downloadStatus);
                }
            });
            DownloadManagerCache.INSTANCE.add(downloadTask);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindModel(final ModelWithFrame model) {
        // Stored for refreshDownloadState, notifyItemClicked and openModelDetail, which read the
        // field rather than this parameter.
        this.model = model;

        if (model.getModel().getBrandId() == 0L) {
            modelIcon.setVisibility(View.GONE);
        } else {
            modelIcon.setVisibility(View.VISIBLE);
            // The thumbnail URL is the model's icon name between a fixed host prefix and a scaling
            // suffix.
            String iconUrl = "http://res.models.example/" + model.getModel().getIcon() + "!scale2thumb";
            ImageLoader.INSTANCE.load(modelIcon, iconUrl);
        }

        modelName.setText(model.getModel().getName());
        // Screen size is shown as width x height, for example 1080x1920.
        modelScreen.setText(model.getModel().getScreenW() + "x" + model.getModel().getScreenH());
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On a button click, brand id 0 opens the model right away. Otherwise Success
                // opens it and Downloading ignores the tap. Any other status, or no task, starts a
                // download, which does nothing while the task is null.
                if (model.getModel().getBrandId() == 0L) {
                    notifyItemClicked();
                } else {
                    DownloadManager downloadTask = ModelListViewHolder.this.downloadTask;
                    Status status = null;
                    if (downloadTask != null) status = downloadTask.currentStatus();
                    if (status != null) {
                        switch (status) {
                            case Success:
                                notifyItemClicked();
                                return;
                            case Downloading:
                                return;
                        }
                    }
                    startDownload();
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DownloadManager downloadTask = ModelListViewHolder.this.downloadTask;
                Status status = null;
                if (downloadTask != null) status = downloadTask.currentStatus();
                // A row tap only opens the model once its download has succeeded; with no task the
                // tap does nothing.
                if (status == Status.Success) {
                    notifyItemClicked();
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                if (model.getModel().getBrandId() == 0L) {
                    openModelDetail();
                } else {
                    DownloadManager downloadTask = ModelListViewHolder.this.downloadTask;
                    Status status = null;
                    if (downloadTask != null) status = downloadTask.currentStatus();
                    if (status == Status.Success) {
                        showCancelDialog();
                    }
                }
                // The long press is always consumed, even when no action was taken, so no normal
                // click follows it.
                return true;
            }
        });
    }

    public final void releaseDownloadTask() {
        DownloadManager downloadTask = this.downloadTask;
        if (downloadTask != null) {
            // Clearing on detach pairs with the task created on attach.
            downloadTask.clear();
        }
        LogUtils.d();
    }
}
