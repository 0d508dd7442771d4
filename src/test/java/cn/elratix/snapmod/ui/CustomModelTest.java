/*
 * Exercises user-made device models under Robolectric: the custom-model list, the add and edit
 * form, frame images picked through the in-app chooser, and the studio preview. Each screen is a
 * container activity built from the intent the previous screen started, found by its action
 * string. Activity results are handed back by hand with receiveResult: the list gets the form's
 * result, and the form gets the chooser's. Database reads run on a separate thread through offMain
 * and block until done. cleanUp runs both before and after each test, deleting every model stored
 * under brand 0 and resetting the default model and first-launch preferences.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.ui.brand.AddBrandFragment;
import cn.elratix.snapmod.widget.PreviewView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomModelTest {

    /**
     * Intent action of the model form, which both action_add and a long press on a row start.
     */
    static final String ADD = "intent_action_custom_model_add_fragment";

    /**
     * Storage permissions are granted before any screen touches files; first launch is set false
     * only after cleanUp, because cleanUp sets it true.
     */
    @Before
    public void setUp() throws Exception {
        AppState.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cleanUp();
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
    }

    /** AppDatabase and the prefs outlive a test in this JVM: leave no custom model and no default. */
    @After
    public void cleanUp() throws Exception {
        // Restores the preferences a test may change: first launch back to true and the default
        // model id to -1.
        ConfigPrefs.INSTANCE.setFirstLaunch(true);
        ConfigPrefs.INSTANCE.setDefaultModelId(-1L);
        offMain(() -> {
            // Custom models are the ones stored under brand id 0; each is deleted by its own id.
            for (ModelWithFrame model : AppDatabase.getInstance().model().loadByBrand(0L)) {
                AppDatabase.getInstance().model().delete(model.getModel().getId());
            }
            return null;
        });
    }

    /**
     * Submits the query to a new single-thread executor and blocks on get, so a failing query
     * surfaces here as an ExecutionException.
     */
    static <T> T offMain(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** Runs a menu item of the activity's toolbar as a tap on it does. */
    static void tapMenu(Activity activity, int itemId) {
        // Takes the first Toolbar whose menu holds the item; the assertion fails when
        // performIdentifierAction reports the item unhandled.
        Toolbar toolbar = Views.find(activity.getWindow().getDecorView(), Toolbar.class,
                bar -> bar.getMenu().findItem(itemId) != null);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    /** The next activity started (for a result or not) with this action, skipping others. */
    static Intent started(Activity from, String action) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] next = new Intent[1];
        // Each poll takes one queued start off the shadow, so starts with another action are
        // dropped, and the wait ends only at one with the wanted action.
        Waits.until(() -> {
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            next[0] = started != null ? started.intent : null;
            return next[0] != null && action.equals(next[0].getAction());
        });
        return next[0];
    }

    static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /** Opens the custom-model list as the studio drawer's item does. */
    static ActivityController<ContainerWithAppbarActivity> openCustomModels() {
        // Main is set up first so its drawer can start the list's intent, which then builds the
        // list screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = Views.find(main.get().getWindow().getDecorView(), NavigationView.class, view -> true);
        drawer.getMenu().performIdentifierAction(R.id.action_custom_model, 0);
        Intent intent = started(main.get(), "intent_action_custom_model_fragment");
        return Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup();
    }

    /** The card's frame image, as the in-app chooser answers with it: a ScreenshotsBean. */
    static void pickFrame(Activity edit, View card, String png) throws Exception {
        // A frame PNG from the stub server's files is copied into the app cache to stand as the
        // picked image; REPLACE_EXISTING allows the same name to be picked again.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), png);
        Files.copy(new File("stubs/server/files/snapmod/frame", png).toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The button on the given card is clicked, so the chooser's answer belongs to that card.
        card.findViewById(R.id.btn_add_frame_image).performClick();
        Intent chooser = started(edit, "intent_action_screenshots_chooser_fragment");
        // ScreenshotsBean is built from the picked file's uri, name, length in bytes and path.
        Intent result = new Intent().putExtra("EXTRA_RESULT_SCREENSHOTS",
                new ScreenshotsBean(Uri.fromFile(picked), png, picked.length(), picked.getPath()));
        // The bean is delivered to the form as the chooser intent's OK result.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, result);
    }

    static boolean hasMenu(Activity activity, int itemId) {
        return Views.find(activity.getWindow().getDecorView(), Toolbar.class, bar -> bar.getMenu().findItem(itemId) != null) != null;
    }

    /** Taps action_save or action_delete; the screen finishes with RESULT_OK, which the list gets. */
    static void finishWith(ActivityController<ContainerWithAppbarActivity> list, Activity edit, int itemId) {
        tapMenu(edit, itemId);
        // The form finishes after a handled save or delete, and only then is its result code
        // checked.
        Waits.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not pass the result on by itself, so it is fed to the list as the
        // answer to the form's own intent.
        shadowOf(list.get()).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    /** A long press on the model's row opens it for editing; waits for the form to show it. */
    static Activity longPress(Activity list, String name) {
        row(list, name).performLongClick();
        Activity edit = Robolectric.buildActivity(ContainerWithAppbarActivity.class, started(list, ADD)).setup().get();
        // The form loads the model after it opens; the wait ends once the name field shows it.
        Waits.until(() -> name.contentEquals(((EditText) edit.findViewById(R.id.edit_model_name)).getText()));
        return edit;
    }

    /** action_add, the form filled in, action_save. */
    static void addModel(ActivityController<ContainerWithAppbarActivity> list, String name, String png) throws Exception {
        tapMenu(list.get(), R.id.action_add);
        Activity edit = Robolectric.buildActivity(ContainerWithAppbarActivity.class, started(list.get(), ADD)).setup().get();
        type(edit, R.id.edit_model_name, name);
        type(edit, R.id.edit_model_w, "1080");
        type(edit, R.id.edit_model_h, "1920");
        // frame_info is the form's first frame card.
        pickFrame(edit, edit.findViewById(R.id.frame_info), png);
        type(edit, R.id.edit_frame_screen_x, "10");
        type(edit, R.id.edit_frame_screen_y, "20");
        type(edit, R.id.edit_frame_screen_w, "100");
        type(edit, R.id.edit_frame_screen_h, "200");
        // Saving hands the form's result to the list before the next model is added.
        finishWith(list, edit, R.id.action_save);
    }

    static View row(Activity list, String name) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        View[] found = new View[1];
        Waits.until(() -> (found[0] = Views.withText(rows, name)) != null);
        // Waits until the name shows inside the recycler, then returns the whole row item that
        // contains that text.
        return rows.findContainingItemView(found[0]);
    }

    @Test
    public void addListEditAndDeleteCustomModels() throws Exception {
        ActivityController<ContainerWithAppbarActivity> list = openCustomModels();
        // The custom-model list is shown by an AddBrandFragment in the container.
        assertTrue(list.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddBrandFragment);

        // An empty name is refused: the add screen stays open and stores nothing.
        tapMenu(list.get(), R.id.action_add);
        Activity blank = Robolectric.buildActivity(ContainerWithAppbarActivity.class,
                started(list.get(), ADD)).setup().get();
        type(blank, R.id.edit_model_w, "1080");
        // A new form offers import but no delete.
        assertTrue(hasMenu(blank, R.id.action_import) && !hasMenu(blank, R.id.action_delete));
        tapMenu(blank, R.id.action_save);
        // With an empty name, save leaves the form open.
        assertFalse(blank.isFinishing());

        addModel(list, "Pixel Mine", "google_nexus5_black.png");
        addModel(list, "Another", "google_nexus_6p_black.png");
        // Waits for the second model's row, so both saves have reached the list before the
        // database is read.
        row(list.get(), "Another");
        List<ModelWithFrame> stored = offMain(() -> AppDatabase.getInstance().model().loadByBrand(0L));
        assertEquals(2, stored.size());
        // Index 1 holds the first-added model in loadByBrand's order, which the name check
        // confirms.
        ModelWithFrame mine = stored.get(1);
        assertEquals("Pixel Mine", mine.getModel().getName());
        File image = mine.getFrames().get(0).file();
        // The picked image was copied into the custom-model directory, not kept in the cache.
        assertEquals(StoragePaths.INSTANCE.getCustomModelDir(), image.getParentFile());
        assertTrue(image.exists());
        // X is 10, as typed into the first card.
        assertEquals(10, mine.getFrames().get(0).getScreenshotX());

        // A long press opens a model for editing: a save keeps its id and frame.
        Activity edit = longPress(list.get(), "Another");
        // The form reloads saved values: height 200 from addModel.
        assertEquals("200", ((EditText) edit.findViewById(R.id.edit_frame_screen_h)).getText().toString());
        // An existing model offers export instead of import.
        assertTrue(hasMenu(edit, R.id.action_export) && !hasMenu(edit, R.id.action_import));
        type(edit, R.id.edit_model_name, "Another 2");
        finishWith(list, edit, R.id.action_save);
        row(list.get(), "Another 2");
        // Index 0 is "Another"; loading it by its old id proves the rename kept the id, and equal
        // frame lists prove the frame was kept.
        ModelWithFrame renamed = offMain(() -> AppDatabase.getInstance().model().load(stored.get(0).getModel().getId()));
        assertEquals("Another 2", renamed.getModel().getName());
        assertEquals(stored.get(0).getFrames(), renamed.getFrames());

        // action_delete removes the model and its frames.
        finishWith(list, longPress(list.get(), "Pixel Mine"), R.id.action_delete);
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // After the delete the list drops from two rows to one.
        Waits.until(() -> rows.getAdapter().getItemCount() == 1);
        long id = mine.getModel().getId();
        assertNull(offMain(() -> AppDatabase.getInstance().model().load(id)));
        assertEquals(0, (int) offMain(() -> {
            // A raw query on the frames table checks that the deleted model's frames are gone too,
            // not just the model row.
            try (Cursor frames = AppDatabase.getInstance().query("SELECT * FROM frames WHERE model_id = ?", new Object[] {id})) {
                return frames.getCount();
            }
        }));
    }

    @Test
    public void aFrameCardAddedToTheFormIsSavedAsAFurtherFrame() throws Exception {
        // The form always takes the in-app chooser, whose answer counts with the system one set.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("default_enable_system_image_chooser", true).commit();
        ActivityController<ContainerWithAppbarActivity> list = openCustomModels();
        tapMenu(list.get(), R.id.action_add);
        Activity edit = Robolectric.buildActivity(ContainerWithAppbarActivity.class, started(list.get(), ADD)).setup().get();
        type(edit, R.id.edit_model_name, "Two Frames");
        type(edit, R.id.edit_model_w, "1080");
        type(edit, R.id.edit_model_h, "1920");
        pickFrame(edit, edit.findViewById(R.id.frame_info), "google_nexus5_black.png");
        String[] first = {"10", "20", "100", "200"};
        String[] second = {"30", "40", "300", "400"};
        int[] fields = {R.id.edit_frame_screen_x, R.id.edit_frame_screen_y, R.id.edit_frame_screen_w, R.id.edit_frame_screen_h};
        // A second frame card is added as child 1 of ll_frame_info.
        edit.findViewById(R.id.btn_add_frame).performClick();
        View card = ((ViewGroup) edit.findViewById(R.id.ll_frame_info)).getChildAt(1);
        pickFrame(edit, card, "google_nexus_6p_black.png");
        // type finds a field through the activity, which gives the first card's field, while
        // card.findViewById reaches the second card's field of the same id.
        for (int i = 0; i < fields.length; i++) {
            type(edit, fields[i], first[i]);
            ((EditText) card.findViewById(fields[i])).setText(second[i]);
        }
        finishWith(list, edit, R.id.action_save);

        List<Frame> frames = offMain(() -> AppDatabase.getInstance().model().loadByBrand(0L)).get(0).getFrames();
        assertEquals(2, frames.size());
        // The test does not fix the order of stored frames, so the added frame is found by its X
        // of 30.
        Frame added = frames.get(0).getScreenshotX() == 30 ? frames.get(0) : frames.get(1);
        assertEquals(Arrays.asList(30, 40, 300, 400), Arrays.asList(added.getScreenshotX(),
                added.getScreenshotY(), added.getScreenshotW(), added.getScreenshotH()));
        assertTrue(added.file().exists());
    }

    @Test
    public void customModelShowsInTheStudioAndBecomesTheDefault() throws Exception {
        ActivityController<ContainerWithAppbarActivity> list = openCustomModels();
        addModel(list, "Pixel Mine", "google_nexus5_black.png");
        // The row's button opens the studio in model mode; its star makes the model the default.
        row(list.get(), "Pixel Mine").findViewById(R.id.btn_download).performClick();
        Intent studio = started(list.get(), "intent_action_studio_fragment");
        // The studio runs in a ContainerActivity, without the app bar container.
        Activity look = Robolectric.buildActivity(ContainerActivity.class, studio).setup().get();
        PreviewView preview = Views.find(look.getWindow().getDecorView(), PreviewView.class, view -> true);
        // The preview gets its model later, so the wait ends once it is set.
        Waits.until(() -> preview.getModel() != null);
        long id = preview.getModel().getId();
        assertEquals("Pixel Mine", preview.getModel().getName());
        // Before the star is tapped, the new model is not the default.
        assertNotEquals(id, ConfigPrefs.INSTANCE.getDefaultModelId());
        tapMenu(look, R.id.action_star);
        assertEquals(id, ConfigPrefs.INSTANCE.getDefaultModelId());

        // A freshly started main screen previews the default model, now the custom one.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewView shown = Views.find(main.getWindow().getDecorView(), PreviewView.class, view -> true);
        Waits.until(() -> shown.getModel() != null);
        assertEquals(id, shown.getModel().getId());
    }
}
