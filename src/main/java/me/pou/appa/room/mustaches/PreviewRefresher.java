package me.pou.appa.room.mustaches;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

/**
 * Loads and fits the image of every {@link MustachePreview} in the list
 * on a background thread.
 */
class PreviewRefresher extends Thread {
    /**
     * This field is kept, but run never reads it.
     */
    final MustacheList owner;
    private final ArrayList items;

    PreviewRefresher(MustacheList owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // The list is the one returned by createItems; non-preview elements in it are skipped.
        int length = this.items.size();
        for (int i = 0; i < length; i++) {
            Element element = (Element) this.items.get(i);
            if (element instanceof MustachePreview) {
                ((MustachePreview) element).fitToFrame();
            }
        }
    }
}
