/*
 * Holds one Model row and its Frame rows as a Room relation result. Room fills model from the
 * embedded columns and frames with every Frame whose model_id equals the model's _id. The getters
 * throw instead of returning null when a field is unset, and the setters reject null.
 */
package cn.elratix.snapmod.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ModelWithFrame {
        @Embedded
        public Model model;
        @Relation(parentColumn = "_id", entityColumn = "model_id", entity =
                Frame.class)
        public List<Frame> frames;

        public final List<Frame> getFrames() {
            List<Frame> list = this.frames;
            if (list != null) {
                return list;
            }
            // Reached when frames is still null, for example on an instance made by hand before
            // setFrames; this call throws, so the throw null below never runs.
            Intrinsics.throwUninitializedPropertyAccessException("frames");
            throw null;
        }

        public final Model getModel() {
            Model model = this.model;
            if (model != null) {
                return model;
            }
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }

        public final void setFrames(List<Frame> list) {
            Intrinsics.checkParameterIsNotNull(list, "<set-?>");
            this.frames = list;
        }

        public final void setModel(Model model) {
            Intrinsics.checkParameterIsNotNull(model, "<set-?>");
            this.model = model;
        }
}
