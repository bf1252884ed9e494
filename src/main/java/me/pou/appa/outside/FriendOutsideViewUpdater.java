package me.pou.appa.outside;

class FriendOutsideViewUpdater implements Runnable {
    final FriendOutsideView view;

    FriendOutsideViewUpdater(FriendOutsideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Copies the current images onto the friend view's sprites; note rightSpring reads from
        // view.game, not view.gameState.
        view.sideBall.setBitmap(view.gameState.trophies.image);
        view.leftSpring.setBitmap(view.gameState.collectibles.image);
        view.rightSpring.setBitmap(view.game.collectibles.image);
    }
}
