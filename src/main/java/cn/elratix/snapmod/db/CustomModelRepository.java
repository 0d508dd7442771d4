package cn.elratix.snapmod.db;

import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;

/**
 * Stores the custom models of the model editor: brand 0, sizes given as the form's text. A new
 * model or frame takes an id below every stored one, so custom ids never meet catalogue ids; a
 * model's id is also below -1, the "no model" id of the studio and ConfigPrefs.
 */
public final class CustomModelRepository {

    private final AppDatabase db = AppDatabase.getInstance();

    /**
     * @return the model's id: the given one when editing, a new one when id is null.
     */
    public long addModel(@Nullable Long id, String name, String screenW, String screenH) {
        long modelId = id != null ? id : Math.min(db.model().loadMinId(), -1L) - 1;
        db.model().insert(new Model(modelId, "", name, 0L, "", Integer.parseInt(screenW), Integer.parseInt(screenH)));
        return modelId;
    }

    /**
     * The frame's own width and height are read from its image file.
     */
    public void addFrame(@Nullable Long frameId, String image, String x, String y, String w, String h, long modelId) {
        long id = frameId != null ? frameId : Math.min(db.frame().loadMinId(), 0L) - 1;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, bounds);
        db.frame().insert(new Frame(id, image, bounds.outWidth, bounds.outHeight,
                Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(w), Integer.parseInt(h), modelId));
    }
}
