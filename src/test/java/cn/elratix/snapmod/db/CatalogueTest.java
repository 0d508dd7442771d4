/*
 * Checks that the first open of the database fills the catalogue. Each brand group appears once,
 * brands 1 and 9 are present, brand 1's models are all Google, and model 3 has eight frames, each
 * with a screenshot width of 1080. AppState.reset before each test closes the previous database,
 * so the first query here opens and seeds a fresh one.
 */
package cn.elratix.snapmod.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    /** Room refuses queries on the main thread, as the app's own callers avoid. */
    private static <T> T offMain(Callable<T> query) throws Exception {
        // get blocks the test until the query ends. A failing query surfaces as an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    @Test
    public void firstOpenFillsTheCatalogue() throws Exception {
        List<Model> groups = offMain(() -> AppDatabase.Companion.getInstance().model().loadGroupByBrand());
        Set<Long> brands = new HashSet<>();
        for (Model model : groups) {
            // Set.add returns false on a repeat, so this asserts one group row per brand.
            assertTrue(brands.add(model.getBrandId()));
        }
        assertTrue(brands.contains(1L) && brands.contains(9L));

        List<ModelWithFrame> google = offMain(() -> AppDatabase.getInstance().model().loadByBrand(1L));
        assertTrue(google.size() >= 2);
        for (ModelWithFrame item : google) {
            assertEquals("Google", item.getModel().getBrandName());
        }

        // The Mi 8 (model 3) has eight frames: four colours, each also in a second variant.
        ModelWithFrame mi8 = offMain(() -> AppDatabase.getInstance().model().load(3L));
        // Eight, so the loop below checks every frame of the model.
        assertEquals(8, mi8.getFrames().size());
        for (Frame frame : mi8.getFrames()) {
            assertEquals(3L, frame.getModelId());
            assertEquals(1080, frame.getScreenshotW());
        }
    }
}
