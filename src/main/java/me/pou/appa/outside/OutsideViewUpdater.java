package me.pou.appa.outside;

class OutsideViewUpdater implements Runnable {
    final OutsideView view;

    OutsideViewUpdater(OutsideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Refreshes backdrop and particle images, and re-places the wall only for scene2 5 with
        // subScene 3.
        view.backdrop.setBitmap(view.gameState.trophies.image);
        view.particles.setBitmap(view.gameState.collectibles.image);

        if (view.scene2 == 5 && view.subScene == 3) {
            view.placeWall();
        }
    }
}
