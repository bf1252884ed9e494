package me.pou.appa.outside;

class FriendOutsideViewUpdater implements Runnable {
    final FriendOutsideView view;

    FriendOutsideViewUpdater(FriendOutsideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Loads the friend's car and companion looks; note rightSpring reads from view.game, not
        // view.gameState.
        view.sideBall.setCar(view.gameState.trophies.car);
        view.leftSpring.applyAppearance(view.gameState.collectibles.pet);
        view.rightSpring.applyAppearance(view.game.collectibles.pet);
    }
}
