/*
 * Lists every game as a PlotButton, ordered by one packed integer per game and optionally narrowed
 * by a filter of getLevel() values. The buttons are returned before their images and names are
 * set; a PlotLoader thread fills those in afterwards.
 */
package me.pou.appa.games;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PlotListScreen extends ScrollList
{
    private ArrayList filter;
    
    public PlotListScreen(final App app, final PetState state, final AppView view, final Control list, final ArrayList filter) {
        super(app, state, view, list, true, app.getString(2131231179));
        this.filter = filter;
    }
    
    @Override
    protected ArrayList createItems() {
        final ArrayList items = new ArrayList();
        int sortKey = 0;
        final ArrayList gamTypes = this.state.food.source.getExtraRoots();
        final SparseArray<Plot> plots = new SparseArray<Plot>();
        final ArrayList<Integer> keys = new ArrayList<Integer>();
        for (int count = gamTypes.size(), i = 0; i < count; ++i) {
            final GameType type = (GameType)gamTypes.get(i);
            final Plot plot = (Plot)this.state.food.getOrCreateNode(type);
            // key packs featured flag, play order and list position; the game id sits in the last two digits
            sortKey = plot.level * 10000 + (count - i) * 100;
            // Example: with 32 games, the first entry (i 0) at level 3 gives 3*10000 + 32*100 =
            // 33200. Adding 10,000,000 when the entry is featured with zero palms, then its
            // counter 2, gives 33202 or 10033202, and key % 100 gets 2 back.
            if (type.isFeatured() && plot.palms.getValue() == 0) {
                sortKey += 10000000;
            }
            keys.add(sortKey + type.getCounter());
            plots.put(type.getCounter(), plot);
        }
        Collections.sort(keys);
        // After the reverse, the largest key comes first: featured games with zero palms, then the
        // most recently opened games, then earlier catalogue positions.
        Collections.reverse(keys);
        for (final Integer key : keys) {
            final Plot plot = plots.get(key % 100);
            // The filter tests getLevel(), not the play-order level field; a null filter keeps
            // every game.
            if (this.filter == null || this.filter.contains(plot.getLevel())) {
                items.add(new PlotButton(this, plot));
            }
        }
        new PlotLoader(this, items).start();
        return items;
    }
}
