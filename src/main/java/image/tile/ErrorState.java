/*
 * Tile state entered when a load fails with anything but out-of-memory; every method does nothing,
 * so nothing in this state moves the tile on.
 */
package image.tile;

class ErrorState extends TileLoader.TileState {
    final TileLoader loader;

    ErrorState(TileLoader tileLoader) {
        tileLoader.super();
        loader = tileLoader;
    }

    @Override
    void request() {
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
