/*
 * Scrolling list of PoolButton cards for one pool tier, titled by the resource string named after
 * the tier's folder. createItems takes the upgrades that state.pools filters by that tier and
 * wraps each one in a card.
 */
package me.pou.appa.pools;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PoolList extends ScrollList {

    private int poolIndex;

    public PoolList(App app, PetState state, OutsideView view, Control parent, int poolIndex) {
        super(app, state, view, parent, true, app.getResourceString(Pool.folderName(poolIndex)));
        this.poolIndex = poolIndex;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();

        ArrayList<Upgrade> items = state.pools.filterByType(poolIndex);
        // Each filtered upgrade is cast to Pool, so the filtered collection must hold only Pool
        // instances.
        for (Upgrade up : items) {
            list.add(new PoolButton(this, (Pool) up));
        }
        return list;
    }


}
