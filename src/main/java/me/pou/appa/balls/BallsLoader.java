/*
 * Background thread that calls refreshBall on each button of a freshly built balls menu. The cast
 * means every element in the list must be a BallPackButton.
 */
package me.pou.appa.balls;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class BallsLoader extends Thread {
    private final ArrayList items;
    final BallsMenu menu;

    BallsLoader(BallsMenu ballsMenu, ArrayList items) {
        this.menu = ballsMenu;
        this.items = items;
    }

    @Override
    public void run() {
        for (Element element : (ArrayList<Element>) items) {
            ((BallPackButton) element).refreshBall();
        }
    }
}
