/*
 * Background thread that fills in each row's ball picture and name, so opening a pack does not
 * wait for images to be tinted or loaded.
 */
package me.pou.appa.balls;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class BallPackLoader extends Thread
{
    private final ArrayList items;
    final BallPackView owner;
    
    BallPackLoader(final BallPackView owner, final ArrayList items) {
        super();
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public void run() {
        // Expects every element to be a BallChoiceItem. Any other element would fail the cast.
        final Iterator<Element> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((BallChoiceItem)iterator.next()).refreshPreview();
        }
    }
}
