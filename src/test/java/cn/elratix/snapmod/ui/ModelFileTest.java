/*
 * Robolectric tests that export custom models to ".mod" files in the Downloads "Exports" folder
 * and import them back through the add screen, and that check that a malformed ".mod" file is
 * refused. setUp clears app state, runs CustomModelTest's own setUp, mounts external storage and
 * creates the folder. tearDown hands cleanup back to CustomModelTest. choose drives the file
 * dialog for both directions, importFile opens a fresh add screen and picks a file through it, and
 * toast reads back the message shown.
 */
package cn.elratix.snapmod.ui;

import static cn.elratix.snapmod.ui.CustomModelTest.ADD;
import static cn.elratix.snapmod.ui.CustomModelTest.started;
import static cn.elratix.snapmod.ui.CustomModelTest.tapMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.PathUtils;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.widget.FrameInfoEditCardView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModelFileTest {

    /**
     * Created in setUp and used both as the export target and as the import source.
     */
    private File exports;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // A throwaway CustomModelTest instance is used only so this class can reuse its setup; its
        // cleanUp runs in tearDown.
        new CustomModelTest().setUp();
        // Reports external storage as mounted, so the Downloads path is treated as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        exports = new File(PathUtils.getExternalDownloadsPath(), "Exports");
        // mkdirs returns false when the folder already exists, so this also requires that nothing
        // from an earlier test is left behind.
        assertTrue(exports.mkdirs());
    }

    /** In the shown files dialog: tap the folder "Exports", then (for a file) the file, then the positive button. */
    private static void choose(Dialog before, String file) {
        // Comparing against the dialog shown before the menu tap keeps the wait from being
        // satisfied by a stale dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The predicate accepts any view, so the first RecyclerView in the dialog's window holds
        // the rows.
        RecyclerView rows = Views.find(dialog.getWindow().getDecorView(), RecyclerView.class, view -> true);
        // An export passes null and only enters the folder. An import enters the folder and then
        // taps the file, e.g. "Exports" and then "Another.mod".
        for (String name : file == null ? new String[] {"Exports"} : new String[] {"Exports", file}) {
            // A one-element array lets the lambda store the row it finds, because captured locals
            // must be effectively final.
            TextView[] row = new TextView[1];
            Waits.until(() -> (row[0] = Views.withText(rows, name)) != null);
            // Clicks the whole item view that contains the matching text, not the TextView itself.
            rows.findContainingItemView(row[0]).performClick();
        }
        TextView title = dialog.getWindow().getDecorView().findViewById(com.afollestad.materialdialogs.R.id.md_text_title);
        // When choosing a folder, confirmation waits until the title reads "Exports", which shows
        // the folder was entered. When choosing a file, this wait passes at once.
        Waits.until(() -> file != null || "Exports".contentEquals(title.getText()));
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when there is no toast. Empty text views are skipped so that the message
        // text is the one found.
        TextView text = toast == null ? null : Views.find(toast.getView(), TextView.class, view -> view.length() > 0);
        return text == null ? null : text.getText().toString();
    }

    /** action_import on a new add screen, picking Exports/<file>. */
    private static Activity importFile(ActivityController<ContainerWithAppbarActivity> list, String file) {
        tapMenu(list.get(), R.id.action_add);
        // The test builds the add screen itself from CustomModelTest.started for ADD, after the
        // list's add action.
        Activity add = Robolectric.buildActivity(ContainerWithAppbarActivity.class, started(list.get(), ADD)).setup().get();
        // Remembered so that choose waits for the dialog the import action opens.
        Dialog before = ShadowDialog.getLatestDialog();
        tapMenu(add, R.id.action_import);
        choose(before, file);
        return add;
    }

    @After
    public void tearDown() throws Exception {
        new CustomModelTest().cleanUp();
    }

    @Test
    public void exportTwoModelsAndImportThemBack() throws Exception {
        ActivityController<ContainerWithAppbarActivity> list = CustomModelTest.openCustomModels();
        CustomModelTest.addModel(list, "Pixel Mine", "google_nexus5_black.png");
        CustomModelTest.addModel(list, "Another", "google_nexus_6p_black.png");

        // Each pass exports one model and then imports it, so models are saved in the order made,
        // copy, made, copy.
        for (String name : new String[] {"Pixel Mine", "Another"}) {
            Activity edit = CustomModelTest.longPress(list.get(), name);
            Dialog before = ShadowDialog.getLatestDialog();
            tapMenu(edit, R.id.action_export);
            choose(before, null);
            // The file is named after the model, e.g. "Pixel Mine.mod".
            Waits.until(() -> new File(exports, name + ".mod").exists());
            Waits.until(() -> toast() != null);
            assertEquals(edit.getString(R.string.tips_save_success), toast());
            // The loading dialog is dismissed from the export's thread, just after the toast.
            Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Without this reset, the next pass's toast wait would be satisfied at once by this
            // pass's toast.
            ShadowToast.reset();

            // Import fills the add form, frame image included; saving stores a copy of the model.
            Activity add = importFile(list, name + ".mod");
            // The import fills the form asynchronously, so the test waits for the name before
            // saving.
            Waits.until(() -> name.contentEquals(((EditText) add.findViewById(R.id.edit_model_name)).getText()));
            CustomModelTest.finishWith(list, add, R.id.action_save);
        }

        List<ModelWithFrame> stored = CustomModelTest.offMain(() -> AppDatabase.getInstance().model().loadByBrand(0L));
        // Two models made and two imported.
        assertEquals(4, stored.size());
        // Pairs index i with i+1, the made model with its copy: i=0 gives Pixel Mine, i=2 gives
        // Another. This pairing needs loadByBrand to return rows in the order they were saved.
        for (int i = 0; i < 4; i += 2) {
            ModelWithFrame made = stored.get(i);
            ModelWithFrame back = stored.get(i + 1);
            assertEquals(made.getModel().getName(), back.getModel().getName());
            assertEquals(made.getModel().getScreenH(), back.getModel().getScreenH());
            Frame madeFrame = made.getFrames().get(0);
            Frame backFrame = back.getFrames().get(0);
            assertEquals(madeFrame.getScreenshotY(), backFrame.getScreenshotY());
            assertEquals(madeFrame.getScreenshotW(), backFrame.getScreenshotW());
            // The image names must differ, so the import stored its own file; the next assertion
            // requires the bytes to be identical.
            assertTrue(!madeFrame.getImage().equals(backFrame.getImage()));
            assertArrayEquals(Files.readAllBytes(madeFrame.file().toPath()), Files.readAllBytes(backFrame.file().toPath()));
        }
    }

    @Test
    public void aModFileMissingTheScreenSizeIsRefusedWithAMessage() throws Exception {
        Buffer bytes = new Buffer();
        // Wire writes field 1 as the string "Broken" and no other field, so the file carries no
        // screen size.
        ProtoAdapter.STRING.encodeWithTag(new ProtoWriter(bytes), 1, "Broken");
        Files.write(new File(exports, "Broken.mod").toPath(), bytes.readByteArray());

        ActivityController<ContainerWithAppbarActivity> list = CustomModelTest.openCustomModels();
        Activity add = importFile(list, "Broken.mod");
        Waits.until(() -> toast() != null);
        // The toast text is passed as the failure message, so a wrong message shows up in the
        // report.
        assertTrue(toast(), toast().contains("screenW"));
        // A refused file leaves the form empty with no frame image, and the add screen stays open.
        assertEquals("", ((EditText) add.findViewById(R.id.edit_model_name)).getText().toString());
        assertNull(((FrameInfoEditCardView) add.findViewById(R.id.frame_info)).getFrameImage());
        assertTrue(!add.isFinishing());
    }
}
