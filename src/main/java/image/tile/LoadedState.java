/*
 * Tile state holding a decoded bitmap. Entering requires the bitmap to be set; if a release came
 * during loading, it drops straight to idle. Leaving recycles and clears the bitmap, so release
 * frees it.
 */
package image.tile;

import com.google.common.base.Preconditions;

class LoadedState extends TileLoader.TileState {
    final TileLoader loader;

    LoadedState(TileLoader tileLoader) {
        tileLoader.super();
        loader = tileLoader;
    }

    @Override
    void request() {
    }

    @Override
    void enter() {
        Preconditions.checkState(TileLoader.peekBitmap(loader) != null);
        if (TileLoader.peekLoadRequested(loader)) {
            TileLoader.storeLoadRequested(loader, false);
            TileLoader.applyState(loader, TileLoader.peekIdleState(loader));
        }
    }

    @Override
    void exit() {
        TileLoader.peekBitmap(loader).recycle();
        TileLoader.storeBitmap(loader, null);
    }

    @Override
    boolean release() {
        TileLoader.applyState(loader, TileLoader.peekIdleState(loader));
        return true;
    }
}
