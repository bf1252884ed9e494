package me.pou.appa.games;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

/**
 * Thread started by PlotListScreen.createItems that sets each button's icon and caption in list
 * order. Every item must be a PlotButton, or the cast throws.
 */
class PlotLoader extends Thread
{
    final PlotListScreen owner;
    private final ArrayList items;
    
    PlotLoader(final PlotListScreen owner, final ArrayList items) {
        super();
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public void run() {
        for (final Element element : (ArrayList<Element>) this.items) {
            ((PlotButton) element).addButtons();
        }
    }
}
