package image.tile;

class IdleState extends TileLoader.TileState {
    final TileLoader loader;

    IdleState(TileLoader tileLoader) {
        tileLoader.super();
        loader = tileLoader;
    }

    @Override
    void request() {
        TileLoader loader2;
        loader2 = loader;
        // Entering the loading state submits the decode, so a repeated request while loading
        // submits nothing.
        TileLoader.applyState(loader2, TileLoader.peekLoadingState(loader2));
    }

    @Override
    void enter() {
    }

    @Override
    void exit() {
    }

    @Override
    boolean isReadyState() {
        return false;
    }
}
