package image.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.google.common.base.Preconditions;
import util.LogTags;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Loads the bitmap of one tile of a {@link TileGrid} from an asset.
 */
class TileLoader {
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        // This one options object is shared by every tile. HARDWARE bitmaps are kept in graphics
        // memory and can't be drawn on a software canvas.
        decodeOptions.inPreferredConfig = Bitmap.Config.HARDWARE;
    }

    private final int index;
    private final String tag;
    private final TileListener listener;
    private final Context context;
    private final String assetPath;
    private final Executor executor;
    private final Handler handler;
    private boolean visible;
    private boolean loadRequested;
    private TileState state;
    private Bitmap bitmap;
    /**
     * state always points at one of these four objects, and it starts as idle.
     */
    private final TileState idleState = new IdleState(this);
    private final TileState loadingState = new LoadingState(this);
    private final TileState loadedState = new LoadedState(this);
    private final TileState errorState = new ErrorState(this);

    TileLoader(
            int index,
            TileListener listener,
            Context context,
            String assetPath,
            Executor executor,
            Handler handler
    ) {
        this.index = index;
        this.listener = Preconditions.checkNotNull(listener);
        this.context = Preconditions.checkNotNull(context);
        this.assetPath = Preconditions.checkNotNull(assetPath);
        this.executor = Preconditions.checkNotNull(executor);
        this.handler = Preconditions.checkNotNull(handler);
        tag = LogTags.forClass(TileLoader.class) + "#" + index;
        state = idleState;
    }

    /**
     * These static accessors let the state classes in other files reach private fields.
     */
    static Bitmap peekBitmap(TileLoader tile) {
        return tile.bitmap;
    }

    static TileState peekIdleState(TileLoader tile) {
        return tile.idleState;
    }

    static Executor peekExecutor(TileLoader tile) {
        return tile.executor;
    }

    static TileState peekLoadingState(TileLoader tile) {
        return tile.loadingState;
    }

    static boolean peekLoadRequested(TileLoader tile) {
        return tile.loadRequested;
    }

    static void storeBitmap(TileLoader tile, Bitmap bitmap) {
        tile.bitmap = bitmap;
    }

    static void storeLoadRequested(TileLoader tile, boolean value) {
        tile.loadRequested = value;
    }

    static void applyState(TileLoader tile, TileState state) {
        tile.setState(state);
    }

    static void startLoad(TileLoader tile) {
        tile.loadBitmap();
    }

    /**
     * The old state exits before the new one enters. enter may itself call setState (LoadedState
     * does), which gives a nested transition.
     */
    private void setState(TileState newState) {
        state.exit();
        state = newState;
        state.enter();
    }

    /**
     * This runs on an executor thread. Results are posted to the handler, so state and bitmap
     * change only on the handler's thread.
     */
    private void loadBitmap() {
        try (var asset = context.getAssets().open(assetPath)) {
            var decoded = BitmapFactory.decodeStream(asset, null, decodeOptions);

            if (decoded == null) {
                // decodeStream returns null for undecodable data; throwing sends that case down
                // the error path.
                throw new IOException("BitmapFactory failed to load " + assetPath);
            }

            handler.post(() -> onLoaded(decoded));
        }
        catch (OutOfMemoryError e) {
            handler.post(() -> onOutOfMemory());
        }
        catch (Throwable e) {
            handler.post(() -> onError());
        }
    }

    /**
     * The bitmap must be stored before the transition, because LoadedState.enter checks that it is
     * not null.
     */
    private void onLoaded(Bitmap decoded) {
        bitmap = decoded;
        setState(loadedState);
        // If a release was requested during loading, the bitmap has already been recycled and
        // cleared by this point.
        listener.onTileLoaded(this);
    }

    private void onOutOfMemory() {
        setState(idleState);
        listener.onTileFailed(this);
    }

    private void onError() {
        setState(errorState);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide() {
        visible = false;
    }

    public void show() {
        visible = true;
    }

    /**
     * In the loaded state this releases the bitmap by going back to idle, and in the loading state
     * it marks the bitmap for release. Idle and error return false.
     */
    public boolean release() {
        return state.release();
    }

    /**
     * Only the idle state acts on this; the other states ignore it.
     */
    public void startLoading() {
        state.request();
    }

    /**
     * Base class for the states of a {@link TileLoader}.
     */
    abstract class TileState {
        /**
         * Requests loading of the bitmap; the idle state moves the loader to the loading state.
         */
        abstract void request();

        /**
         * Called by {@link TileLoader#setState(TileState)} after exiting from another state and
         * entering this state.
         */
        abstract void enter();

        /**
         * Called by {@link TileLoader#setState(TileState)} before entering another state and exiting
         * from this state.
         */
        abstract void exit();

        /**
         * Releases the loaded bitmap, or marks it for release once loading has finished.
         *
         * @return false if this state has nothing to release
         */
        abstract boolean release();
    }

    /**
     * A listener for the results of loading a {@link TileLoader}'s bitmap.
     */
    public interface TileListener {
        void onTileLoaded(TileLoader tile);

        void onTileFailed(TileLoader tile);
    }
}
