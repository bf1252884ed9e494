/*
 * Scrolling menu of ball packs, either the catalog roots or the packs passed in by a caller. It
 * builds one BallPackButton per pack and then starts a loader thread to refresh them.
 */
package me.pou.appa.balls;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class BallsMenu extends ScrollList {

    BallPack selected;
    ArrayList packs;

    public BallsMenu(App app, PetState state, AppView view, Control list, BallPack pack, ArrayList packs) {
        // The title comes from the selected pack if there is one, otherwise from the generic balls
        // title resource.
        super(app, state, view, list, true, pack != null ? pack.getTitle() : app.getString(R.string.balls_title));

        selected = pack;
        this.packs = packs;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList<>();
        // Without a selected pack, the roots come from state.toilet.source. With one, the caller's
        // packs list is used, and it must be non-null and hold BallPack entries.
        for (Iterator iterator = (selected != null ? packs : state.toilet.source.getRoots()).iterator(); iterator.hasNext();) {
            ItemSource source = (ItemSource) iterator.next();
            list.add(new BallPackButton(this, (BallPack) source));
        }
        // The loader runs alongside the caller and the list is returned at once, so buttons can be
        // drawn before refreshBall has reached them.
        new BallsLoader(this, list).start();
        return list;
    }

}
