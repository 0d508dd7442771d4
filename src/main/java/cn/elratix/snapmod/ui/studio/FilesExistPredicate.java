/*
 * Maps its input to a Boolean that is true only when the model given at construction has frames
 * and each frame's file exists on disk. StudioViewModel runs this check on the IO scheduler before
 * it publishes a loaded model.
 */
package cn.elratix.snapmod.ui.studio;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.functions.Function;

final class FilesExistPredicate<T, R> implements Function<T, R> {

    FilesExistPredicate(ModelWithFrame model) {
        this.model = model;
    }

    final ModelWithFrame model;


    @Override
    public Object apply(Object o) {
        // The argument is cast to ModelWithFrame, so any other input type throws
        // ClassCastException. The boolean result is boxed to Boolean for the downstream
        // Consumer<Boolean>.
        return allFramesExist((ModelWithFrame) o);
    }

    // Checks the frames of the captured model; a model without frames yields false.
    public final boolean allFramesExist(ModelWithFrame it) {
        boolean allExist = false;
        for (Frame frame : model.getFrames()) {
            // Each pass overwrites the flag, and the break stops at the first missing file. For
            // example, frames [present, missing, present] stop at the second frame with false.
            allExist = frame.file().exists();
            if (!allExist) {
                break;
            }
        }
        return allExist;
    }
}
