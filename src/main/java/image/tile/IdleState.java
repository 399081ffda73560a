/*
 * Starting tile state with no bitmap: a load request moves the tile to loading, and release
 * returns false because nothing is held.
 */
package image.tile;

class IdleState extends TileLoader.TileState {
    final TileLoader loader;

    IdleState(TileLoader tileLoader) {
        tileLoader.super();
        loader = tileLoader;
    }

    @Override
    void request() {
        TileLoader.applyState(loader, TileLoader.peekLoadingState(loader));
    }

    @Override
    void enter() {
    }

    @Override
    void exit() {
    }

    @Override
    boolean release() {
        return false;
    }
}
