/*
 * Tile state while a decode runs: entering queues the load on the tile's executor, and a release
 * only sets the flag LoadedState checks on entry.
 */
package image.tile;

class LoadingState extends TileLoader.TileState {
    final TileLoader loader;

    LoadingState(TileLoader tileLoader) {
        tileLoader.super();
        loader = tileLoader;
    }

    @Override
    void request() {
    }

    @Override
    void enter() {
        TileLoader.peekExecutor(loader).execute(() -> TileLoader.startLoad(loader));
    }

    @Override
    void exit() {
    }

    @Override
    boolean release() {
        TileLoader.storeLoadRequested(loader, true);
        return true;
    }
}
