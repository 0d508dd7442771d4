/*
 * Drives the model list screen under Robolectric, with StubServer running, to check how a model's
 * frame files are downloaded, shown as ready, opened and deleted. Each test opens the list through
 * openModels and finds a model's row with row, which scrolls the shown RecyclerView until the name
 * appears. It then clicks the row's download button and polls the button label with waitForButton
 * until the label reaches the expected state. Frame files are then checked on disk under the
 * models directory, so each step is seen both in the label and in the files. setUp must run first:
 * it resets AppState, starts the server and sets the device manufacturer.
 */
package cn.elratix.snapmod.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.ui.ContainerActivity;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.widget.PreviewView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadTest {

    private ContainerWithAppbarActivity activity;
    /**
     * Frames are kept in the frame subdirectory of the model directory. The path is taken when the
     * test instance is built, and JUnit builds one instance per test.
     */
    private final File models = new File(StoragePaths.INSTANCE.getModelDir(), "frame");

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        StubServer.start();
        // ModelListTest shows that the device's brand comes first among the tabs, so with this
        // manufacturer row searches that brand's page.
        ShadowBuild.setManufacturer("Google");
    }

    private void openModels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerWithAppbarActivity.class)
                .setAction("intent_action_model_list_fragment");
        // setup drives the activity through create, start and resume, so its fragment and list
        // exist by the time row looks for them.
        activity = Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup().get();
    }

    /** The Google page's row that shows the model's name, scrolled into view. */
    private View row(String name) {
        // One-element arrays let the lambdas passed to Waits.until hand values back, since a
        // lambda may only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // The list must be shown and hold at least one child, so lists that are not shown are
        // skipped and an empty list is waited on.
        Waits.until(() -> (list[0] = Views.find(activity.getWindow().getDecorView(), RecyclerView.class, View::isShown)) != null
                && list[0].getChildCount() > 0);
        View[] row = new View[1];
        Waits.until(() -> {
            for (int i = 0; i < list[0].getChildCount(); i++) {
                // contentEquals compares against the CharSequence the TextView holds. A child
                // without tv_model_name would throw here.
                if (name.contentEquals(((TextView) list[0].getChildAt(i).findViewById(R.id.tv_model_name)).getText())) {
                    row[0] = list[0].getChildAt(i);
                    return true;
                }
            }
            // Only bound children are checked, so each pass that misses scrolls 100 pixels further
            // down until the wanted row is bound and its name matches.
            list[0].scrollBy(0, 100);
            return false;
        });
        return row[0];
    }

    private static void waitForButton(View row, String text) {
        TextView button = row.findViewById(R.id.btn_download);
        // The label is read afresh on each poll, so this waits through intermediate labels until
        // the given one shows.
        Waits.until(() -> text.contentEquals(button.getText()));
    }

    @Test
    public void downloadThenOpenInStudioThenLongPressDeletes() {
        openModels();
        View row = row("Nexus 5");
        File frame = new File(models, "google_nexus5_black.png");
        // In a fresh state there is no frame file, so the button starts with the download label.
        waitForButton(row, "Download");

        row.findViewById(R.id.btn_download).performClick();
        // The label passes through downloading to the look label once the frame is written, and
        // the file must then be non-empty.
        waitForButton(row, activity.getString(R.string.download_btn_text_downloading));
        waitForButton(row, activity.getString(R.string.download_btn_text_look));
        assertTrue(frame.length() > 0);

        // Once the model is downloaded, the same button opens the studio instead of downloading
        // again.
        row.findViewById(R.id.btn_download).performClick();
        Intent studio = shadowOf(activity).getNextStartedActivity();
        assertEquals("intent_action_studio_fragment", studio.getAction());
        // Robolectric does not start the next activity by itself, so the activity is built from
        // the captured intent.
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, studio).setup().get();
        PreviewView preview = Views.find(container.getWindow().getDecorView(), PreviewView.class, view -> true);
        // The preview loads its model asynchronously, so the model is polled before its name is
        // checked.
        Waits.until(() -> preview.getModel() != null);
        assertEquals("Nexus 5", preview.getModel().getName());

        // A long press asks for deletion through a dialog. Confirming it returns the button to the
        // download label and removes the frame file.
        row.performLongClick();
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done").performClick();
        waitForButton(row, "Download");
        assertFalse(frame.exists());
    }

    @Test
    public void aModelTheServerLacksStaysDownloadable() {
        // The server has no file for this model, so the download fails. The label falls back from
        // downloading to download, and no file is left on disk.
        openModels();
        View row = row("Nexus 5X");
        waitForButton(row, "Download");
        row.findViewById(R.id.btn_download).performClick();
        waitForButton(row, activity.getString(R.string.download_btn_text_downloading));
        waitForButton(row, "Download");
        assertFalse(new File(models, "google_nexus_5x_black.png").exists());
    }

    @Test
    public void aModelIsReadyOnlyWithAllItsFrames() throws Exception {
        // Nexus 5's one frame is on disk; of the Pixel 2 XL's two frames only the black one.
        File source = new File("stubs/server/files/snapmod/frame");
        // mkdirs is needed because Files.copy does not create missing parent directories.
        models.mkdirs();
        Files.copy(new File(source, "google_nexus5_black.png").toPath(), new File(models, "google_nexus5_black.png").toPath());
        Files.copy(new File(source, "google_pixel_2_xl_black.png").toPath(), new File(models, "google_pixel_2_xl_black.png").toPath());
        openModels();

        // A model whose only frame is already present shows the look label at once, without a
        // click.
        waitForButton(row("Nexus 5"), activity.getString(R.string.download_btn_text_look));
        View pixel = row("Pixel 2 XL");
        // With one of its two frames present, the model still offers a download, and completing
        // the download writes the missing white frame.
        waitForButton(pixel, "Download");
        pixel.findViewById(R.id.btn_download).performClick();
        waitForButton(pixel, activity.getString(R.string.download_btn_text_look));
        assertTrue(new File(models, "google_pixel_2_xl_white.png").length() > 0);
    }
}
