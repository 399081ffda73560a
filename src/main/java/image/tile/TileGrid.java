/*
 * Splits an image into a grid of tiles, each a TileLoader reading its own asset, and draws the
 * part of the grid inside a source rectangle into a destination rectangle. Each draw marks which
 * tiles are visible and asks missing ones to load; decoding runs on a shared three-thread pool and
 * results return on the main thread. A loaded tile notifies every grid listener, and an
 * out-of-memory failure releases tiles outside the last draw before retrying.
 */
package image.tile;

import com.google.common.collect.Sets;

import com.google.common.base.Preconditions;
import util.LogTags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TileGrid
        implements Closeable {
    private final Context context;
    private final int tileWidth;
    private final int tileHeight;
    private final int columns;
    private final int rows;
    private final int gridWidth;
    private final int gridHeight;
    private final int tileCount;
    private final int tileByteCount;
    private final ExecutorService executor;
    private final Handler handler;
    private final TileLoader[] tiles;
    private final Paint paint;
    private final RectF tileBounds = new RectF();
    private final Set<GridListener> listeners = Sets.newHashSet();
    private final TileLoader.TileListener tileListener;
    private static final String TAG = LogTags.forClass(TileGrid.class);

    public TileGrid(Context context, String assetPathPattern, int tileWidth, int tileHeight, int columns, int rows) {
        // Loaded tiles notify grid listeners; a failed tile, which TileLoader reports after an
        // out-of-memory error, goes through refreshTile. The listener is set before createTiles
        // because every TileLoader requires a non-null listener.
        this.tileListener = new TileLoader.TileListener() {
            @Override
            public void onTileLoaded(TileLoader tile) {
                notifyListeners(tile);
            }

            @Override
            public void onTileFailed(TileLoader tile) {
                refreshTile(tile);
            }
        };
        this.context = Preconditions.checkNotNull(context);
        Preconditions.checkArgument(tileWidth > 0);
        Preconditions.checkArgument(tileHeight > 0);
        Preconditions.checkArgument(columns > 0);
        Preconditions.checkArgument(rows > 0);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.columns = columns;
        this.rows = rows;
        this.gridWidth = tileWidth * columns;
        this.gridHeight = tileHeight * rows;
        this.tileCount = columns * rows;
        this.tileByteCount = tileWidth * tileHeight * 3;
        // All tiles share this pool for decoding, and TileLoader posts results to the main-looper
        // handler, so tile state changes happen on the main thread.
        this.executor = Executors.newFixedThreadPool(3);
        this.handler = new Handler(Looper.getMainLooper());
        this.tiles = new TileLoader[this.tileCount];
        this.createTiles(assetPathPattern);
        this.paint = new Paint();
        this.paint.setColor(0xFF003366);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private void createTiles(String assetPathPattern) {
        var index = 0;

        while (index < this.tileCount) {
            // Asset numbers start at 1: with the pattern tile_%d.png, index 0 reads tile_1.png;
            // indices run row by row, matching columns * row + column in draw.
            var assetPath = String.format(assetPathPattern, index + 1);
            var tile = new TileLoader(index, this.tileListener, this.context, assetPath, this.executor, this.handler);
            this.tiles[index] = tile;
            index = index + 1;
        }
    }

    /**
     * By now the out-of-memory failure has put the tile back in idle: bitmaps of tiles outside the
     * last draw are freed first, then the request moves the tile to loading again.
     */
    private void refreshTile(TileLoader tile) {
        this.releaseInvisibleTiles();
        tile.startLoading();
    }

    private void notifyListeners(TileLoader tile) {
        var listener = this.listeners.iterator();

        while (listener.hasNext()) {
            listener.next().onGridChanged(this);
        }
    }

    public void draw(Canvas canvas, Rect source, Rect destination, Paint clearPaint) {
        // Filling the destination first leaves this colour wherever a tile has no bitmap yet.
        canvas.drawRect(destination, this.paint);
        // Example: with tile width 256, source left 300 and right 700, startTileX is 1 and
        // endTileX is ceil(2.73) = 3. The right and bottom edges are exclusive, so the loops stop
        // before the end tiles, and indices past the grid are skipped by the bounds checks.
        var startTileX = (int) Math.floor((float) source.left / this.tileWidth);
        var startTileY = (int) Math.floor((float) source.top / this.tileHeight);
        var endTileX = (int) Math.ceil((float) source.right / this.tileWidth);
        var endTileY = (int) Math.ceil((float) source.bottom / this.tileHeight);
        // Offset of the first tile's left edge from the source edge, zero or negative: with tile
        // width 256, source left 300 and a source 400 wide drawn 800 wide, it is -44, scaleX is 2,
        // tiles render 512 wide and start 88 pixels left of destination.left.
        var sourceLocalLeft = this.tileWidth * startTileX - source.left;
        var sourceLocalTop = this.tileHeight * startTileY - source.top;
        var scaleX = destination.width() / (float) source.width();
        var scaleY = destination.height() / (float) source.height();
        var tileRenderWidth = this.tileWidth * scaleX;
        var tileRenderHeight = this.tileHeight * scaleY;
        var renderOffsetX = sourceLocalLeft * scaleX;
        var renderOffsetY = sourceLocalTop * scaleY;

        // Clearing every flag before marking the tiles in range makes visibility reflect only this
        // draw, which releaseInvisibleTiles relies on.
        for (var tile : this.tiles) {
            tile.hide();
        }

        var tileY = startTileY;

        while (tileY < endTileY) {
            var row = tileY;

            if (row >= 0 && row < this.rows) {
                var tileX = startTileX;

                while (tileX < endTileX) {
                    var column = tileX;

                    if (column >= 0 && column < this.columns) {
                        var index = this.columns * row + column;
                        var renderTile = this.tiles[index];
                        renderTile.show();
                        var bitmap = renderTile.getBitmap();

                        if (bitmap != null) {
                            this.tileBounds.left = destination.left + (column - startTileX) * tileRenderWidth + renderOffsetX;
                            this.tileBounds.top = destination.top + (row - startTileY) * tileRenderHeight + renderOffsetY;
                            // Each bitmap is drawn 2 pixels wider and taller than its slot, so it
                            // overlaps its right and lower neighbours.
                            this.tileBounds.right = this.tileBounds.left + tileRenderWidth + 2;
                            this.tileBounds.bottom = this.tileBounds.top + tileRenderHeight + 2;
                            canvas.drawBitmap(bitmap, null, this.tileBounds, clearPaint);
                        } else {
                            // Only an idle tile starts a load; loading, loaded and error tiles
                            // ignore the request, so repeated draws queue no extra loads.
                            renderTile.startLoading();
                        }
                    }

                    tileX = column + 1;
                }
            }

            tileY = tileY + 1;
        }
    }

    public int getHeight() {
        return this.gridHeight;
    }

    @Override
    public void close() {
        // shutdownNow drops queued decodes and interrupts running ones; releasing then recycles
        // loaded bitmaps and marks loading tiles so a late result drops back to idle.
        this.listeners.clear();
        this.executor.shutdownNow();

        for (var tile : this.tiles) {
            tile.release();
        }
    }

    public void addListener(GridListener listener) {
        this.listeners.add(listener);
    }

    public int getWidth() {
        return this.gridWidth;
    }

    public void releaseInvisibleTiles() {
        for (TileLoader tile : this.tiles) {
            if (!tile.isVisible()) {
                tile.release();
            }
        }
    }

    public void removeListener(GridListener listener) {
        this.listeners.remove(listener);
    }

    public interface GridListener {
        void onGridChanged(TileGrid grid);
    }
}
