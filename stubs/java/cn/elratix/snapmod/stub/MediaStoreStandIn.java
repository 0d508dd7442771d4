/*
 * Stand-in for the device's media store: the system MediaProvider that answers the authority
 * "media" (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content://media/external/images/media).
 * On a device the real media store answers, so this class is in no manifest; a Robolectric test
 * registers it for "media" (Robolectric.setupContentProvider(MediaStoreStandIn.class, "media")).
 * It indexes the image files under the external storage folder, as the media scanner does, into
 * an SQLite table with the MediaStore.Images columns, filled with real values read from each file
 * (size, mtime, BitmapFactory bounds and type), and answers queries on it with the caller's
 * projection, selection and sort ("datetaken DESC limit 1" included, as SQLite takes it).
 * A file written later is added by insert() with its path in _data (as the system's screenshot
 * taker does), which notifies the content observers. Rows whose file is gone are dropped.
 */
package cn.elratix.snapmod.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0)");
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            index(file);
        }
        return true;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif)")) {
                out.add(child);
            }
        }
    }

    /** Reads the file's facts into a row; answers the row's id. */
    private long index(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("mime_type", bounds.outMimeType);
        values.put("_size", file.length());
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("width", Math.max(bounds.outWidth, 0));
        values.put("height", Math.max(bounds.outHeight, 0));
        return db.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Drops the rows whose file is gone (the media scanner does so on its next pass). */
    private void dropMissing() {
        List<String> gone = new ArrayList<>();
        try (Cursor rows = db.query("images", new String[]{"_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(0)).exists()) {
                    gone.add(rows.getString(0));
                }
            }
        }
        for (String path : gone) {
            db.delete("images", "_data=?", new String[]{path});
        }
    }

    private static boolean isImages(Uri uri) {
        return uri.getPath() != null && uri.getPath().startsWith(IMAGES.getPath());
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() > IMAGES.getPathSegments().size();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isImages(uri)) {
            return null;
        }
        dropMissing();
        if (isItem(uri)) {
            selection = selection == null ? "_id=?" : "(" + selection + ") AND _id=?";
            selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = String.valueOf(ContentUris.parseId(uri));
        }
        Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString(MediaStore.Images.Media.DATA);
        if (!isImages(uri) || path == null) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(IMAGES, index(new File(path)));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (row == null || !row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return "vnd.android.cursor.dir/image";
        }
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row != null && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
