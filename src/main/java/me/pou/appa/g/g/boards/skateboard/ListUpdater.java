/*
 * Background thread that calls load on each row built by a SkateboardListScreen, so thumbnails
 * render after the list is shown. Each element is cast to BoardRow, so the list must hold only
 * BoardRows.
 */
package me.pou.appa.g.g.boards.skateboard;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class ListUpdater extends Thread {
        final SkateboardListScreen screen;
        private final ArrayList rows;

        ListUpdater(SkateboardListScreen screen, ArrayList rows) {
            this.screen = screen;
            this.rows = rows;
        }

        @Override
        public void run() {
            for (Element row : (ArrayList<Element>) rows) {
                ((BoardRow) row).load();
            }
        }
    }
