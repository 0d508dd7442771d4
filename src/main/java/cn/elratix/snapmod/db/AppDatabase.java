/*
 * Holds one lazily built Room database for the process, with DAOs for models and frames. Room's
 * onCreate callback, which runs only when the database file is first created, seeds the catalogue
 * from PresetCatalog. Callers reach it through the static getInstance or the Companion's
 * getInstance, which forwards to it. Between tests, AppState closes the open instance and sets
 * this field back to null by reflection, so the next call builds a fresh database.
 */
package cn.elratix.snapmod.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.elratix.snapmod.catalog.PresetCatalog;
import cn.elratix.snapmod.db.dao.FrameDao;
import cn.elratix.snapmod.db.dao.ModelDao;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;

import com.blankj.utilcode.util.Utils;


/**
 * The app's database: the model catalogue and the custom models (brand 0) with their frames.
 * Created once; when the file is first created it is filled from PresetCatalog.
 */
@Database(entities = {Model.class, Frame.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Null until the first getInstance call. It is volatile so that the double-checked locking
    // below publishes a fully built database to every thread.
    private static volatile AppDatabase instance;

    public abstract ModelDao model();

    public abstract FrameDao frame();

    // The second null check inside the lock keeps two threads that both saw null from building two
    // databases.
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context from Utils.getApp(), so callers pass no
                    // Context, and every instance opens the same file name.
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "snapmod.db")
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    // Catalogue rows are written with plain inserts on the raw
                                    // database handed to the callback, not through the DAOs.
                                    fillCatalogue(db);
                                }
                            })
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside the open that creates the file, so the first query already sees the catalogue.
     */
    private static void fillCatalogue(SupportSQLiteDatabase db) {
        for (Model model : PresetCatalog.instance.getModels()) {
            ContentValues values = new ContentValues();
            // Column names here must match the entity tables, because ContentValues bypasses
            // Room's mapping.
            values.put("_id", model.getId());
            values.put("icon", model.getIcon());
            values.put("name", model.getName());
            values.put("brandId", model.getBrandId());
            values.put("brandName", model.getBrandName());
            values.put("screenW", model.getScreenW());
            values.put("screenH", model.getScreenH());
            // CONFLICT_REPLACE makes a repeated _id overwrite the earlier row instead of failing
            // the whole seed.
            db.insert("models", SQLiteDatabase.CONFLICT_REPLACE, values);
        }
        for (Frame frame : PresetCatalog.instance.getFrames()) {
            ContentValues values = new ContentValues();
            values.put("_id", frame.getId());
            values.put("image", frame.getImage());
            values.put("width", frame.getWidth());
            values.put("height", frame.getHeight());
            values.put("screenshotX", frame.getScreenshotX());
            values.put("screenshotY", frame.getScreenshotY());
            values.put("screenshotW", frame.getScreenshotW());
            values.put("screenshotH", frame.getScreenshotH());
            // model_id ties each frame to a model's _id. Models are inserted first.
            values.put("model_id", frame.getModelId());
            db.insert("frames", SQLiteDatabase.CONFLICT_REPLACE, values);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same singleton as the static getInstance.
         */
        public final AppDatabase getInstance() {
            return AppDatabase.getInstance();
        }
    }
}
