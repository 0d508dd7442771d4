/*
 * Loads every image with a size above zero from the device's media store on an IO thread. It
 * groups the images by parent directory and publishes the groups on the main thread through the
 * inherited data LiveData; failures go to postError instead. Each load is kept in a
 * CompositeDisposable that is cleared with the view model, so a query still running then delivers
 * nothing. Images are read newest first by date taken and directories are ordered by their first
 * image, so the directory holding the newest image comes first.
 */
package cn.elratix.snapmod.ui.chooser;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.base.StateViewModel;

import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.dto.ScreenshotsDirBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ScreenshotsDirViewModel extends StateViewModel<List<? extends ScreenshotsDirBean>> {
  static {
    new Companion(null);
  }

  /**
   * Together with the selection _size>? in the query, this keeps only rows whose size is above
   * zero.
   */
  private static final String[] selectionArgs = new String[]{"0"};
  private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  /**
   * The columns asked for on each row; the loop below reads _id, _size, _data, the display name
   * and the title.
   */
  private static final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA};
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * A linear search by exact path, so each image costs one scan of the directories found so far.
   * Returns null when no directory matches.
   */
  private final ScreenshotsDirBean findDirByPath(List<ScreenshotsDirBean> dirs, String path) {
    for (ScreenshotsDirBean dir : dirs) {
      if (Intrinsics.areEqual(dir.getPath(), path)) {
        return dir;
      }
    }

    return null;
  }

  public static final String[] getProjection() {
    return projection;
  }

  public static final Uri getImageUri() {
    return imageUri;
  }

  public static final String[] getSelectionArgs() {
    return selectionArgs;
  }

  @SuppressLint({"Recycle"})
  public final void loadScreenshots(final Context context) {
    if (context == null) {
      return;
    }

    this.setLoading(false);
    // Flowable.just starts a single-emission chain; its Boolean value only triggers the map and is
    // otherwise ignored.
    Disposable disposable = Flowable.just(false).map(new Function<Boolean, ArrayList<ScreenshotsDirBean>>() {
      @Override
      public final ArrayList<ScreenshotsDirBean> apply(Boolean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ArrayList<ScreenshotsBean> list = new ArrayList<>();
        // Rows come back sorted by date taken, newest first.
        Cursor cursor = context.getContentResolver().query(getImageUri(), getProjection(), "_size>?", getSelectionArgs(), MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
          // A null cursor becomes an exception, which reaches the error consumer instead of the
          // data consumer.
          throw new RuntimeException();
        }
        while (cursor.moveToNext()) {
          long id = cursor.getLong(cursor.getColumnIndex("_id"));
          long size = cursor.getLong(cursor.getColumnIndex("_size"));
          // The content URI is built from the row id, not from the file path.
          Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
          String filePath = cursor.getString(cursor.getColumnIndex("_data"));
          String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
          // The display name is used first, then the title, then an empty string, so no bean gets
          // a null title.
          if (title == null) {
            title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
            if (title == null) {
              title = "";
            }
          }

          Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
          list.add(new ScreenshotsBean(uri, title, size, filePath));
        }

        // Group the screenshots by the directory that holds them
        ArrayList<ScreenshotsDirBean> dirs = new ArrayList<>();
        for (ScreenshotsBean bean : list) {
          // Images with no file path fall into one group whose name and path are both UNKNOWN.
          // Otherwise the group key is the parent folder's absolute path and its label is the
          // folder name: /a/Screenshots/x.png goes to /a/Screenshots, labelled Screenshots.
          String dirName = bean.getFilePath() == null ? "UNKNOWN" : (new File(bean.getFilePath())).getParentFile().getName();
          String dirPath = bean.getFilePath() == null ? "UNKNOWN" : (new File(bean.getFilePath())).getParentFile().getAbsolutePath();
          Intrinsics.checkExpressionValueIsNotNull(dirPath, "dirPath");
          ScreenshotsDirBean dir = ScreenshotsDirViewModel.this.findDirByPath(dirs, dirPath);
          if (dir == null) {
            Intrinsics.checkExpressionValueIsNotNull(dirName, "dirName");
            dir = new ScreenshotsDirBean(dirPath, dirName, new ArrayList<ScreenshotsBean>());
            dirs.add(dir);
          }
          dir.getList().add(bean);
        }
        cursor.close();
        return dirs;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<ScreenshotsDirBean>>() {
      @Override
      public final void accept(ArrayList<ScreenshotsDirBean> dirs) {
        // This runs on the main thread because of observeOn, so setValue can be called directly.
        ScreenshotsDirViewModel.this.getDataLiveData().setValue(dirs);
      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error) {
        Intrinsics.checkExpressionValueIsNotNull(error, "e");
        // Errors from the query or from grouping arrive here, also on the main thread.
        ScreenshotsDirViewModel.this.postError(false, error);
      }
    });
    // Keeping the handle lets onCleared stop a load that is still running.
    disposables.add(disposable);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // clear disposes every pending load but leaves the container usable.
    this.disposables.clear();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
