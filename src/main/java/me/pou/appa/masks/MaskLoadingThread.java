/*
 * Prepares a list of MaskEntry rows one after another on its own thread, so rendering the mask
 * images does not hold up MaskMenu.createItems.
 */
package me.pou.appa.masks;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

// Renders the entries' mask images in the background
class MaskLoadingThread extends Thread
{
    final MaskMenu menu;
    private final ArrayList entries;
    
    MaskLoadingThread(final MaskMenu menu, final ArrayList entries) {
        this.menu = menu;
        this.entries = entries;
    }
    
    @Override
    public void run() {
        // Every element in the list MaskMenu passes here is a MaskEntry, so the cast holds.
        for (final Element element : (ArrayList<Element>)this.entries) {
            ((MaskEntry)element).prepare();
        }
    }
}
