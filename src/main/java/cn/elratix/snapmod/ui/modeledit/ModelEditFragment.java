/*
 * Screen that creates or edits a custom model: a name, a screen size and frames, each with an
 * image and a screenshot rectangle. With a model id in its arguments it loads and binds that model
 * and offers save, delete and export; without one it offers save and import, where an imported
 * file only fills the form. Saving checks every field, collects the extra frame cards, writes
 * through the repository on the io scheduler and closes the activity with RESULT_OK. The saving
 * flag stops a second save or delete while one runs.
 */
package cn.elratix.snapmod.ui.modeledit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import app.activity.tracker.LoadingExtensionsKt;
import app.ui.base.BaseFragment;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.ViewResourceIds;
import cn.elratix.snapmod.catalog.ImagePicker;
import cn.elratix.snapmod.catalog.ModelExporter;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.db.CustomModelRepository;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.proto.CustomFrame;
import cn.elratix.snapmod.proto.CustomModel;
import cn.elratix.snapmod.widget.FrameInfoEditCardView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.files.DialogFileChooserExtKt;
import com.afollestad.materialdialogs.files.DialogFolderChooserExtKt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okio.ByteString;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ModelEditFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    /**
     * Passed to ImagePicker both when starting an image pick and when matching its result, so the
     * two must stay equal.
     */
    private static final int REQUEST_CODE_IMPORT = 102;

    /**
     * Present only when newInstance got a non-null id; its presence alone picks edit mode in
     * onActivityCreated and onCreateOptionsMenu.
     */
    private static final String ARGS_MODEL_ID = "args_model_id";

    /**
     * Both stay null until bindModel(ModelWithFrame) runs; while modelId is null deleteModel does
     * nothing and saveModel passes null to addModel.
     */
    private Long modelId;
    private Long frameId;

    /**
     * Set when a save or delete starts and cleared on its success or error, so a repeated menu tap
     * while one runs is ignored.
     */
    private boolean saving;

    /**
     * Set only by bindModel(ModelWithFrame); showExportDialog does nothing while it is null.
     */
    private ModelWithFrame model;

    /**
     * The card that last asked for an image; onActivityResult gives it the picked one.
     */
    private FrameInfoEditCardView imageCard;

    @SuppressLint("CheckResult")
    private void loadModel(long modelId) {
        // The database read runs on the io scheduler and binding runs on the main thread, because
        // bindModel touches views.
        Observable.just(Long.valueOf(modelId))
                .map(LoadModelFunction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindModel, IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Fills the form from a stored model and records its ids so a later save updates it; only the
     * first frame is shown, and an empty frame list makes first() throw.
     */
    private void bindModel(ModelWithFrame modelWithFrame) {
        model = modelWithFrame;

        modelId = modelWithFrame.getModel().getId();
        frameId = CollectionsKt.first(modelWithFrame.getFrames()).getId();

        ActionBar actionBar = getActionBarOrNull();
        if (actionBar != null) {
            actionBar.setTitle(ResourceStrings.INSTANCE.getEditCustomModelTitle());
        }

        TextInputEditText etName = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_name);
        etName.setText(modelWithFrame.getModel().getName());

        TextInputEditText etScreenW = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_w);
        TextInputEditText etScreenH = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_h);
        etScreenW.setText(String.valueOf(modelWithFrame.getModel().getScreenW()));
        etScreenH.setText(String.valueOf(modelWithFrame.getModel().getScreenH()));

        FrameInfoEditCardView frameView = (FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info);
        frameView.setFrameImage(CollectionsKt.first(modelWithFrame.getFrames()).filePath());
        frameView.setFrameScreenX(CollectionsKt.first(modelWithFrame.getFrames()).getScreenshotX());
        frameView.setFrameScreenY(CollectionsKt.first(modelWithFrame.getFrames()).getScreenshotY());
        frameView.setFrameScreenW(CollectionsKt.first(modelWithFrame.getFrames()).getScreenshotW());
        frameView.setFrameScreenH(CollectionsKt.first(modelWithFrame.getFrames()).getScreenshotH());
    }

    /**
     * Fills the form from an imported model without touching model, modelId or frameId, so a later
     * save still uses whatever ids the fragment held before the import.
     */
    private void bindModel(CustomModel customModel) {
        TextInputEditText etName = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_name);
        etName.setText(customModel.getName());

        TextInputEditText etScreenW = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_w);
        TextInputEditText etScreenH = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_h);
        etScreenW.setText(String.valueOf(customModel.getScreenW()));
        etScreenH.setText(String.valueOf(customModel.getScreenH()));

        CustomFrame frame = CollectionsKt.first(customModel.getFrames());

        FrameInfoEditCardView frameView = (FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info);
        // The frame image arrives as bytes, so it is written to a new file and the card gets that
        // file's path.
        frameView.setFrameImage(saveBytesToFile(frame.getImage()));
        frameView.setFrameScreenX(frame.getScreenshotX());
        frameView.setFrameScreenY(frame.getScreenshotY());
        frameView.setFrameScreenW(frame.getScreenshotW());
        frameView.setFrameScreenH(frame.getScreenshotH());
    }

    /**
     * Copies the picked content into the custom model folder and returns the copy's path, or ""
     * when there is no context or content resolver.
     */
    private String saveUriToFile(Uri uri) {
        try {
            Context context = getContext();
            if (context == null) {
                return "";
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return "";
            }
            InputStream stream = contentResolver.openInputStream(uri);

            File customModelDir = StoragePaths.INSTANCE.getCustomModelDir();
            if (!customModelDir.exists()) {
                customModelDir.mkdirs();
            }
            // The file name is the MD5 hex string of the current time in milliseconds.
            File file = new File(StoragePaths.INSTANCE.getCustomModelDir(),
                    EncryptUtils.encryptMD5ToString(String.valueOf(System.currentTimeMillis())));

            FileIOUtils.writeFileFromIS(file, stream);

            return file.getAbsolutePath();
        } catch (Throwable e) {
            // Checked exceptions such as a failed openInputStream leave this method unwrapped; the
            // throw keyword only satisfies the compiler, as sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the bytes to a file in the custom model folder, named the same way as in
     * saveUriToFile, and returns its absolute path.
     */
    private String saveBytesToFile(ByteString byteStr) {
        File file = new File(StoragePaths.INSTANCE.getCustomModelDir(),
                EncryptUtils.encryptMD5ToString(String.valueOf(System.currentTimeMillis())));
        FileIOUtils.writeFileFromBytesByStream(file, byteStr.toByteArray());

        return file.getAbsolutePath();
    }

    @SuppressLint("CheckResult")
    private void deleteModel() {
        if (modelId == null) {
            return;
        }
        if (saving) {
            return;
        }
        saving = true;

        // Copied into a final local so the background work deletes the id held when the menu item
        // was tapped.
        final long modelId = this.modelId;
        Observable<Unit> postDelete = Observable.just(Long.valueOf(modelId))
                .map(new DeleteModelAction(modelId));
        // On success the activity closes with RESULT_OK; on error only the flag is cleared and the
        // screen stays open.
        LoadingExtensionsKt.withLoading(postDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    saving = false;
                    finishActivityWithResult();
                }, it -> {
                    saving = false;
                });
    }

    /**
     * Opens a folder chooser starting at the public Downloads folder; the chosen folder goes to
     * ExportModelAction, which exports the loaded model.
     */
    private void showExportDialog() {
        ModelWithFrame modelWithFrame = model;
        if (modelWithFrame == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            // Intrinsics.throwNpe() throws a NullPointerException
            Intrinsics.throwNpe();
            return;
        }
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        String downloadPath = PathUtils.getExternalDownloadsPath();
        // The library defaults: no filter, wait for the positive button, default empty text,
        // no folder creation.
        DialogFolderChooserExtKt.folderChooser(dialog, context, new File(downloadPath),
                null, true, com.afollestad.materialdialogs.files.R.string.files_default_empty_text, false,
                null, new ExportModelAction(modelWithFrame));
        dialog.show();
    }

    /**
     * Opens a file chooser at the public Downloads folder showing folders and .mod files; the
     * chosen file goes to ImportCallback.
     */
    private void showImportDialog() {
        Context context = getContext();
        if (context == null) {
            // Intrinsics.throwNpe() throws a NullPointerException
            Intrinsics.throwNpe();
            return;
        }
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        String downloadPath = PathUtils.getExternalDownloadsPath();
        // The library defaults: wait for the positive button, default empty text, no folder
        // creation.
        DialogFileChooserExtKt.fileChooser(dialog, context,
                new File(downloadPath), ModFileFilter.INSTANCE, true, com.afollestad.materialdialogs.files.R.string.files_default_empty_text, false,
                null, new ImportCallback());
        dialog.show();
    }

    /**
     * Each field is checked in turn and the first blank one ends the save silently; only the three
     * text fields also get focus, through validateField.
     */
    @SuppressLint("CheckResult")
    private synchronized void saveModel() {
        TextInputEditText etName = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_name);
        TextInputLayout tilName = (TextInputLayout) findCachedView(ViewResourceIds.til_model_name);
        String name = validateField(etName, tilName);
        if (StringUtils.isTrimEmpty(name)) {
            return;
        }

        TextInputEditText etScreenW = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_w);
        TextInputLayout tilScreenW = (TextInputLayout) findCachedView(ViewResourceIds.til_model_screen_w);
        String screenW = validateField(etScreenW, tilScreenW);
        if (StringUtils.isTrimEmpty(screenW)) {
            return;
        }

        TextInputEditText etScreenH = (TextInputEditText) findCachedView(ViewResourceIds.edit_model_h);
        TextInputLayout tilScreenH = (TextInputLayout) findCachedView(ViewResourceIds.til_model_screen_h);
        String screenH = validateField(etScreenH, tilScreenH);
        if (StringUtils.isTrimEmpty(screenH)) {
            return;
        }

        String frameW = ((FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).getFrameScreenW();
        if (StringUtils.isTrimEmpty(frameW)) {
            return;
        }

        String frameH = ((FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).getFrameScreenH();
        if (StringUtils.isTrimEmpty(frameH)) {
            return;
        }

        String frameX = ((FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).getFrameScreenX();
        if (StringUtils.isTrimEmpty(frameX)) {
            return;
        }

        String frameY = ((FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).getFrameScreenY();
        if (StringUtils.isTrimEmpty(frameY)) {
            return;
        }

        String frameImage = ((FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).getFrameImage();
        if (StringUtils.isTrimEmpty(frameImage)) {
            return;
        }

        // Each card added with btn_add_frame is checked the same way and saved as a further frame.
        final List<String[]> addedFrames = new ArrayList<>();
        LinearLayout llContainer = (LinearLayout) findCachedView(ViewResourceIds.ll_frame_info);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View child = llContainer.getChildAt(i);
            // The id test keeps out the first card, which was already read above.
            if (child instanceof FrameInfoEditCardView && child.getId() != ViewResourceIds.frame_info) {
                FrameInfoEditCardView card = (FrameInfoEditCardView) child;
                // Kept in addFrame's order (image, x, y, w, h), read in the first card's order
                // (w, h, x, y, image); the first blank one stops the save.
                String[] added = new String[5];
                // For a card with w 100, h 200, x 10, y 20 and image /p, added becomes ["/p",
                // "10", "20", "100", "200"], the order addFrame takes.
                if (StringUtils.isTrimEmpty(added[3] = card.getFrameScreenW())
                        || StringUtils.isTrimEmpty(added[4] = card.getFrameScreenH())
                        || StringUtils.isTrimEmpty(added[1] = card.getFrameScreenX())
                        || StringUtils.isTrimEmpty(added[2] = card.getFrameScreenY())
                        || StringUtils.isTrimEmpty(added[0] = card.getFrameImage())) {
                    return;
                }
                addedFrames.add(added);
            }
        }

        // Checked after validation, so a save rejected for a blank field never sets the flag.
        if (saving) {
            return;
        }
        saving = true;

        // The emitted empty string is ignored; the map step does all the writing on the io
        // scheduler.
        Observable<Unit> postLoad = Observable.just("")
                .map(it -> {
                    CustomModelRepository repository = new CustomModelRepository();
                    // In add mode this.modelId is null; the returned id links every frame below to
                    // the model.
                    long modelId = repository.addModel(this.modelId, name, screenW, screenH);

                    // The first card reuses frameId from the loaded model, while each added card
                    // passes null as its frame id.
                    repository.addFrame(frameId, frameImage, frameX, frameY, frameW, frameH, modelId);
                    for (String[] added : addedFrames) {
                        repository.addFrame(null, added[0], added[1], added[2], added[3], added[4], modelId);
                    }
                    return Unit.INSTANCE;
                });
        LoadingExtensionsKt.withLoading(postLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    saving = false;
                    finishActivityWithResult();
                }, it -> {
                    saving = false;
                });
    }

    /**
     * Lets the starting screen see that the model changed; nothing happens once the fragment is
     * detached.
     */
    private void finishActivityWithResult() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    /**
     * Returns the raw text, not trimmed; a blank value only moves focus to the field, and a filled
     * one clears any error shown on its layout.
     */
    private String validateField(EditText editText, TextInputLayout layout) {
        String value = editText.getEditableText().toString();
        if (StringUtils.isTrimEmpty(value)) {
            editText.requestFocus();
        } else {
            layout.setError(null);
        }
        return value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_model_add;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = getActionBarOrNull();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle arguments = getArguments();
        // Edit mode starts loading the model, which later sets the edit title; add mode sets the
        // add title at once.
        if (arguments != null && arguments.containsKey(ARGS_MODEL_ID)) {
            Bundle args = getArguments();
            if (args == null) {
                return;
            }
            long modelId = args.getLong(ARGS_MODEL_ID);
            loadModel(modelId);
        } else {
            ActionBar supportActionBar = getActionBarOrNull();
            if (supportActionBar != null) {
                supportActionBar.setTitle(ResourceStrings.INSTANCE.getAddCustomModelTitle());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScreenshotsBean result = ImagePicker.INSTANCE.handleResult(requestCode, resultCode, data, REQUEST_CODE_IMPORT);
        // A non-null result is a picked image. It is copied into app storage, and the card that
        // asked for it (the first card after a restore) shows the path of the copy.
        if (result != null) {
            // The copy runs on the main thread, inside onActivityResult.
            String filePath = saveUriToFile(result.getUri());
            (imageCard != null ? imageCard : (FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info)).setFrameImage(filePath);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);

        Bundle arguments = getArguments();
        // Same test as in onActivityCreated: delete and export only in edit mode, import only in
        // add mode.
        if (arguments != null && arguments.containsKey(ARGS_MODEL_ID)) {
            inflater.inflate(R.menu.menu_delete, menu);
            inflater.inflate(R.menu.menu_export, menu);
        } else {
            inflater.inflate(R.menu.menu_improt, menu);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views of the destroyed layout from being returned after the
        // view is recreated.
        releaseViews();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveModel();
                return true;
            case R.id.action_delete:
                deleteModel();
                return true;
            case R.id.action_import: {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    // Intrinsics.throwNpe() throws a NullPointerException
                    Intrinsics.throwNpe();
                    return true;
                }
                RxPermissions permissions = new RxPermissions(activity);
                // The file dialog opens only when the result's granted flag is set; otherwise
                // nothing happens.
                permissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                showImportDialog();
                            }
                        });
                return true;
            }
            case R.id.action_export: {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    // Intrinsics.throwNpe() throws a NullPointerException
                    Intrinsics.throwNpe();
                    return true;
                }
                RxPermissions permissions = new RxPermissions(activity);
                // Export follows the same permission flow as import and opens its dialog only when
                // access is granted.
                permissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                showExportDialog();
                            }
                        });
                return true;
            }
            default:
                break;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView btnAddFrame = (TextView) findCachedView(ViewResourceIds.btn_add_frame);
        // Each tap adds a new empty card whose image request is routed to that same card.
        btnAddFrame.setOnClickListener(v -> {
            LinearLayout llContainer = (LinearLayout) findCachedView(ViewResourceIds.ll_frame_info);
            FrameInfoEditCardView cardView = new FrameInfoEditCardView(getContext());
            cardView.setListener(() -> pickImage(cardView));
            llContainer.addView(cardView);
        });

        FrameInfoEditCardView cardView = (FrameInfoEditCardView) findCachedView(ViewResourceIds.frame_info);
        cardView.setListener(new FrameInfoEditCardView.Listener() {
            @Override
            public void onAddImageRequested() {
                pickImage(cardView);
            }
        });
    }

    /**
     * The card must be recorded before the picker starts, because the result arrives later in
     * onActivityResult.
     */
    private void pickImage(FrameInfoEditCardView card) {
        imageCard = card;
        ImagePicker.INSTANCE.pickImage(getActivity(), this, REQUEST_CODE_IMPORT, true);
    }

    @Override
    public void releaseViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Maps a view id to its view; it is filled lazily by findCachedView and emptied in
     * releaseViews.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the cache first, else finds the view in the fragment's root and stores
     * it; returns null while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception leaves as it is.
        throw (T) thrown;
    }

    /**
     * An inner class so the import result can call the fragment's bindModel; the dialog argument
     * is not used.
     */
    private final class ImportCallback extends Lambda implements Function2 {
        ImportCallback() {
            super(2);
        }

        public final void importFromFile(MaterialDialog dialog, File file) {
            // The file is read on the io scheduler; on success the form is filled on the main
            // thread, and on failure the error is shown as a long toast.
            LoadingExtensionsKt.withLoading(ModelExporter.INSTANCE.importModel(file))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customModel -> bindModel(customModel), ErrorLongToastConsumer.INSTANCE);
        }

        @Override
        public Object invoke(Object dialog, Object file) {
            importFromFile((MaterialDialog) dialog, (File) file);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null id leaves the bundle empty, which opens the screen in add mode.
         */
        public final ModelEditFragment newInstance(@Nullable Long modelId) {
            ModelEditFragment fragment = new ModelEditFragment();
            Bundle args = new Bundle();
            if (modelId != null) {
                args.putLong(ARGS_MODEL_ID, modelId);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }

}
