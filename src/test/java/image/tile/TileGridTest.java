/*
 * Tests TileGrid and TileLoader with tile images read from assets. The grid has 4 columns by 2
 * rows of 64-pixel tiles. Drawing marks the tiles under the source rectangle visible and starts
 * loading any that are missing. Each finished load calls the grid listener, which is counted in
 * changes. Hidden tiles are recycled on request or after a load runs out of memory, and close
 * recycles the visible ones too. The context fakes running out of memory by throwing from
 * getAssets.
 */
package image.tile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TileGridTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger outOfMemory = new AtomicInteger();
    private final ContextWrapper context = new ContextWrapper(app) {
        @Override
        public AssetManager getAssets() {
            // getAndDecrement makes a count of n throw on exactly the next n calls.
            if (outOfMemory.getAndDecrement() > 0) {
                throw new OutOfMemoryError();
            }
            return super.getAssets();
        }
    };
    private final List<Bitmap> drawn = new ArrayList<>();
    /**
     * Records each bitmap instead of drawing it, so the tests can see which tiles were drawn.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            drawn.add(bitmap);
        }
    };
    private final List<String> events = new ArrayList<>();
    private int changes;

    private List<Bitmap> draw(TileGrid grid, int left, int top) {
        drawn.clear();
        // The source is a 64 by 64 window at left and top, and the destination is fixed.
        grid.draw(canvas, new Rect(left, top, left + 64, top + 64), new Rect(0, 0, 64, 64), null);
        return new ArrayList<>(drawn);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times at 5 ms, about five seconds, idling the main looper so that
        // posted load callbacks can run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private TileGrid grid() {
        TileGrid grid = new TileGrid(context, "tiles/tile_%d.png", 64, 64, 4, 2);
        grid.addListener(g -> changes++);
        return grid;
    }

    @Test
    public void tilesLoadWhenDrawnAndHiddenOnesAreReleased() throws Exception {
        TileGrid grid = grid();
        // Columns 0..1 of rows 0..1.
        assertTrue(draw(grid, 32, 32).isEmpty());
        // Four tiles were loaded, so the listener fired four times.
        await(() -> changes == 4);
        List<Bitmap> left = draw(grid, 32, 32);
        assertEquals(4, left.size());
        // Each loaded tile's bitmap is a full tile wide.
        assertEquals(64, left.get(0).getWidth());

        // A source on tile edges takes only the tile inside them: column 2 of row 0.
        draw(grid, 128, 0);
        // The array is indexed row * 4 + column, so tiles[3] is column 3 of row 0 and tiles[6] is
        // column 2 of row 1.
        TileLoader[] tiles = ReflectionHelpers.getField(grid, "tiles");
        assertTrue(tiles[2].isVisible());
        assertFalse(tiles[3].isVisible() || tiles[6].isVisible());
        await(() -> changes == 5);
        // The four left tiles are now hidden, so their bitmaps are recycled.
        grid.releaseInvisibleTiles();
        left.forEach(bitmap -> assertTrue(bitmap.isRecycled()));
        List<Bitmap> right = draw(grid, 128, 0);
        assertEquals(1, right.size());
        right.forEach(bitmap -> assertFalse(bitmap.isRecycled()));
        // Closing also recycles the tile that is still visible.
        grid.close();
        right.forEach(bitmap -> assertTrue(bitmap.isRecycled()));
    }

    @Test
    public void outOfMemoryReleasesHiddenTilesAndLoadsAgain() throws Exception {
        TileGrid grid = grid();
        draw(grid, 32, 32);
        await(() -> changes == 4);
        List<Bitmap> left = draw(grid, 32, 32);
        // The next load to call getAssets throws once.
        outOfMemory.set(1);
        // x 160 to 224 covers columns 2 and 3, and y 32 to 96 covers rows 0 and 1, so four new
        // tiles are needed.
        draw(grid, 160, 32);
        // Eight changes mean all four new tiles loaded despite the failure, and the hidden left
        // tiles were released along the way.
        await(() -> changes == 8);
        left.forEach(bitmap -> assertTrue(bitmap.isRecycled()));
        assertEquals(4, draw(grid, 160, 32).size());
        grid.close();
    }

    private TileLoader loader(String assetPath, List<Runnable> queue) {
        // Load tasks go into the given queue instead of running, so the test decides when each
        // load happens. Results are posted to the main looper.
        return new TileLoader(0, new TileLoader.TileListener() {
            @Override
            public void onTileLoaded(TileLoader tile) {
                events.add("loaded");
            }

            @Override
            public void onTileFailed(TileLoader tile) {
                events.add("failed");
            }
        }, app, assetPath, queue::add, new Handler(Looper.getMainLooper()));
    }

    /**
     * Runs the oldest queued load, then idles the main looper so the posted result reaches the
     * tile.
     */
    private static void runQueued(List<Runnable> queue) {
        queue.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void releaseDuringLoadDropsTheBitmapAndFailedTilesStayFailed() {
        List<Runnable> queue = new ArrayList<>();
        TileLoader tile = loader("tiles/tile_1.png", queue);
        tile.startLoading();
        // A second start while a load is pending queues nothing.
        tile.startLoading();
        assertEquals(1, queue.size());
        // Releasing during the load returns true, and the bitmap is dropped when the load
        // finishes, though "loaded" is still reported.
        assertTrue(tile.release());
        runQueued(queue);
        assertNull(tile.getBitmap());
        assertEquals(List.of("loaded"), events);
        // After that release, starting again queues a new load that keeps its bitmap.
        tile.startLoading();
        runQueued(queue);
        assertNotNull(tile.getBitmap());

        TileLoader missing = loader("tiles/none.png", queue);
        missing.startLoading();
        runQueued(queue);
        // A tile whose asset is missing is not queued again.
        missing.startLoading();
        assertTrue(queue.isEmpty());
        // Release returns false for the failed tile, which holds no bitmap.
        assertFalse(missing.release());
        assertEquals(List.of("loaded", "loaded"), events);
    }
}
