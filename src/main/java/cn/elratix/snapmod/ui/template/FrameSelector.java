/*
 * Rx mapping step that picks, from a model's frames, the one whose id equals the frame id
 * ConfigPrefs holds for that model.
 */
package cn.elratix.snapmod.ui.template;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.catalog.ConfigPrefs;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

final class FrameSelector implements Function {
    public static final FrameSelector INSTANCE = new FrameSelector();

    FrameSelector() {
    }

    // the frame saved for this model, or null when none matches
    public final Frame apply(ModelWithFrame it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        long frameId = ConfigPrefs.INSTANCE.getModelFrameId(it.getModel().getId());
        // Linear scan where the first match wins, so if frame ids repeat the earlier frame is
        // returned.
        Iterator<Frame> it2 = it.getFrames().iterator();
        while (it2.hasNext()) {
            Frame next = it2.next();
            if (next.getId() == frameId) {
                return next;
            }
        }
        // An RxJava map that returns null makes the stream signal a NullPointerException error
        // instead of emitting anything.
        return null;
    }

    @Override
    public Object apply(Object obj) {
        return apply((ModelWithFrame) obj);
    }
}
