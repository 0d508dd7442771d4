/*
 * Form for creating a custom model or editing a stored one, made of three text fields plus one
 * main frame card and any number of added frame cards. When ARGS_MODEL_ID is present, loadModel
 * reads the model on the IO thread and handleModel fills the form and records modelId and frameId,
 * which a later save passes back to the repository. doSave validates every field, then writes the
 * model and all frames on the IO thread, while doDelete removes the model and its frames. Both
 * finish the activity with RESULT_OK, and isSaving keeps them from overlapping. chooseImage stores
 * the requesting card in imageCard, and onActivityResult hands the picked file to that card.
 */
package cn.elratix.snapmod.ui.custom.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.CustomModelRepository
import cn.elratix.snapmod.db.entity.ModelWithFrame
import cn.elratix.snapmod.util.ChooseFileUtils
import cn.elratix.snapmod.util.DisplayText
import cn.elratix.snapmod.widget.FrameInfoEditCardView
import cn.quickits.arch.mvvm.base.BaseFragment
import cn.quickits.halia.loading
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_custom_model_add.view.*

class AddCustomModelFragment : BaseFragment() {

    // Null until handleModel runs. It is passed to addModel on save, and doDelete does nothing
    // while it is null.
    private var modelId: Long? = null
    // Id of the loaded model's first frame. It goes to addFrame for the main card and stays null
    // for a new model.
    private var frameId: Long? = null

    // Set before a save or delete stream starts and cleared in both its success and error
    // consumers. A second tap while a stream is running therefore returns early.
    private var isSaving: Boolean = false

    // The card that last asked for an image; onActivityResult gives it the picked one.
    private var imageCard: FrameInfoEditCardView? = null

    companion object {
        /**
         * Passed to the picker and matched again in onActivityResult, so other results are
         * ignored.
         */
        private const val ATTACHMENT_FILE_CHOOSER_RESULT_CODE = 102
        const val ARGS_MODEL_ID = "args_model_id"

        /**
         * With a null modelId no argument is stored. The containsKey checks then choose add mode,
         * and any id at all, even 0, chooses edit mode.
         */
        fun newInstance(modelId: Long? = null): AddCustomModelFragment {
            val fragment = AddCustomModelFragment()
            val args = Bundle()
            modelId?.let {
                args.putLong(ARGS_MODEL_ID, it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun bindLayoutId(): Int {
        return R.layout.fragment_custom_model_add
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // containsKey is needed because getLong gives 0 for a missing key, which could not be told
        // apart from a real id.
        if (arguments?.containsKey(ARGS_MODEL_ID) == true) {
            val id = arguments?.getLong(ARGS_MODEL_ID)
            id?.let {
                loadModel(it)
            }
        } else {
            // In edit mode the title is set later, in handleModel, once the load succeeds.
            supportActionBar?.title = DisplayText.pageAddCustomModel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val chooseImageResult = ChooseFileUtils.getChooseImageResult(
                requestCode, resultCode, data, ATTACHMENT_FILE_CHOOSER_RESULT_CODE)
        if (chooseImageResult != null) {
            (imageCard ?: requireView().frame_info).setFrameImage(chooseImageResult.filePath ?: "")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_save, menu)

        // The delete item is offered only in edit mode.
        if (arguments?.containsKey(ARGS_MODEL_ID) == true) {
            inflater.inflate(R.menu.menu_delete, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                doSave()
                true
            }
            R.id.action_delete -> {
                doDelete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap appends a fresh card. Its listener captures that card, so the picked image goes
        // back to the card that asked for it.
        requireView().btn_add_frame.setOnClickListener {
            val card = FrameInfoEditCardView(context)
            card.setListener(object : FrameInfoEditCardView.Listener {
                override fun onAddFrameImageClick() {
                    chooseImage(card)
                }
            })
            requireView().ll_frame_info.addView(card)
        }

        requireView().frame_info.setListener(object : FrameInfoEditCardView.Listener {
            override fun onAddFrameImageClick() {
                chooseImage(requireView().frame_info)
            }
        })
    }

    private fun chooseImage(card: FrameInfoEditCardView) {
        // Stored before the picker opens, because the result only arrives later in
        // onActivityResult.
        imageCard = card
        ChooseFileUtils.chooseImage(
                activity as Activity, this@AddCustomModelFragment,
                ATTACHMENT_FILE_CHOOSER_RESULT_CODE, true)
    }

    // Locks on the fragment instance, so doSave cannot run twice at the same moment.
    @Synchronized
    private fun doSave() {
        // Checks run in the order name, width, height, then the main card's W, H, X, Y and image.
        // The first empty value stops the save without a message, and getEditTextValue moves focus
        // to an empty text field.
        val modelName = getEditTextValue(
                requireView().edit_model_name, requireView().til_model_name)
        if (StringUtils.isTrimEmpty(modelName)) {
            return
        }

        val modelScreenW = getEditTextValue(
                requireView().edit_model_w, requireView().til_model_screen_w)
        if (StringUtils.isTrimEmpty(modelScreenW)) {
            return
        }

        val modelScreenH = getEditTextValue(
                requireView().edit_model_h, requireView().til_model_screen_h)
        if (StringUtils.isTrimEmpty(modelScreenH)) {
            return
        }

        val frameScreenW = requireView().frame_info.frameScreenW
        if (StringUtils.isTrimEmpty(frameScreenW)) {
            return
        }

        val frameScreenH = requireView().frame_info.frameScreenH
        if (StringUtils.isTrimEmpty(frameScreenH)) {
            return
        }

        val frameScreenX = requireView().frame_info.frameScreenX
        if (StringUtils.isTrimEmpty(frameScreenX)) {
            return
        }

        val frameScreenY = requireView().frame_info.frameScreenY
        if (StringUtils.isTrimEmpty(frameScreenY)) {
            return
        }

        val frameImagePath = requireView().frame_info.frameImage
        if (StringUtils.isTrimEmpty(frameImagePath)) {
            return
        }

        // Each card added with btn_add_frame is checked the same way and saved as a further frame.
        val addedFrames = mutableListOf<Array<String>>()
        for (child in requireView().ll_frame_info.children) {
            // Skips children that are not cards, and skips the main card, which was already read
            // above.
            if (child !is FrameInfoEditCardView || child.id == R.id.frame_info) continue
            // Stored in the order W, H, X, Y, image, so that addFrame can later pick index 4, then
            // 2, 3, 0, 1.
            val added = arrayOf(child.frameScreenW, child.frameScreenH,
                    child.frameScreenX, child.frameScreenY, child.frameImage ?: "")
            // One empty field in any added card cancels the whole save before anything is written.
            if (added.any { StringUtils.isTrimEmpty(it) }) return
            addedFrames.add(added)
        }

        // Checked only after validation passes, so a rejected form never leaves the flag set.
        if (isSaving) return
        isSaving = true
        // The emitted value is only a trigger. Because of subscribeOn, the repository writes in
        // map run on the IO thread.
        Observable.just("")
                .map {
                    val modelRepository = CustomModelRepository()
                    // The returned model is passed to every addFrame call, which links each frame
                    // to it.
                    val model = modelRepository.addModel(
                            modelId, modelName, modelScreenW, modelScreenH)
                    modelRepository.addFrame(
                            frameId, frameImagePath!!,
                            frameScreenX, frameScreenY,
                            frameScreenW, frameScreenH,
                            model)
                    for (added in addedFrames) {
                        // Added cards always pass a null id. For example, the card array [W, H, X,
                        // Y, path] is passed as (path, X, Y, W, H).
                        modelRepository.addFrame(null, added[4], added[2], added[3],
                                added[0], added[1], model)
                    }
                }
                .loading()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Runs on the main thread and ends the screen with RESULT_OK so the list page
                    // reloads.
                    isSaving = false
                    finishForResult()
                }, Consumer {
                    // On failure only the flag is cleared, and the form stays open so the user can
                    // save again.
                    isSaving = false
                })
    }

    private fun finishForResult() {
        // The fragment may be detached by the time a stream completes. In that case no result is
        // set.
        val activity = activity
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }
    }

    private fun getEditTextValue(edit: EditText, textInputLayout: TextInputLayout): String {
        val value = edit.editableText.toString()
        // An empty value takes focus, while a non-empty one clears any error shown on its
        // TextInputLayout.
        if (StringUtils.isTrimEmpty(value)) {
            edit.requestFocus()
        } else {
            textInputLayout.error = null
        }
        return value
    }

    private fun doDelete() {
        // Stays null until the load finishes, so a delete tapped before then does nothing.
        val modelId = this.modelId ?: return

        if (isSaving) return
        isSaving = true
        Observable.just(modelId)
                .map {
                    // The model row is removed first and then its frames, both inside one map call
                    // on the IO thread.
                    AppDatabase.getInstance().model().delete(modelId)
                    AppDatabase.getInstance().frame().deleteByModelId(modelId)
                }.loading()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    isSaving = false
                    finishForResult()
                }, Consumer {
                    isSaving = false
                })
    }

    private fun loadModel(modelId: Long) {
        Observable.just(modelId)
                .map {
                    // There is no loading indicator or isSaving guard here. The result is handed
                    // to handleModel on the main thread.
                    return@map AppDatabase.getInstance().model().load(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    handleModel(it)
                }, Consumer {
                    // load errors are ignored
                })
    }

    private fun handleModel(modelWithFrame: ModelWithFrame) {
        modelId = modelWithFrame.model.id
        // Only the first frame is shown in the main card, and only its id is kept for the next
        // save.
        frameId = modelWithFrame.frames.first().id

        supportActionBar?.title = DisplayText.pageEditCustomModel()

        requireView().edit_model_name.setText(modelWithFrame.model.name)
        requireView().edit_model_w.setText(modelWithFrame.model.screenW.toString())
        requireView().edit_model_h.setText(modelWithFrame.model.screenH.toString())

        requireView().frame_info.setFrameImage(modelWithFrame.frames.first().filePath())
        requireView().frame_info.setFrameScreenX(modelWithFrame.frames.first().screenshotX)
        requireView().frame_info.setFrameScreenY(modelWithFrame.frames.first().screenshotY)
        requireView().frame_info.setFrameScreenW(modelWithFrame.frames.first().screenshotW)
        requireView().frame_info.setFrameScreenH(modelWithFrame.frames.first().screenshotH)
    }
}
