/*
 * Scrolling list of the balls in one pack. It turns each ball into the pet state's stored choice
 * node, builds a row for each, and starts a loader thread for the pictures. When it is dismissed
 * after already being marked dismissed, it refreshes every row's status first.
 */
package me.pou.appa.balls;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class BallPackView extends ScrollList
{

    private BallPack pack;
    
    public BallPackView(App app, PetState state, AppView view, Control parent, BallPack pack) {
        super(app, state, view, parent, true, pack.getTitle());
        this.pack = pack;
    }
    
    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        final ArrayList choiceList = new ArrayList();
        // Relies on getColumns returning a list. BallPackButton opens this view only for packs
        // without sub-packs.
        for (Thing o: (ArrayList<Thing>) this.pack.getColumns()) {
            // getOrCreateNode returns the stored node for the ball when there is one, so ownership
            // state carries across visits.
            final BallChoice choice = (BallChoice)this.state.toilet.getOrCreateNode(o);
            // All rows share this one list, and it is complete by the time any of them can be
            // clicked.
            choiceList.add(choice);
            list.add(new BallChoiceItem(this, choice, choiceList));
        }
        // The loader starts before the list is returned, so rows may show no picture until it
        // reaches them.
        new BallPackLoader(this, list).start();
        return list;
    }
    
    @Override
    public void dismiss() {
        // Ownership or lock status may have changed in a pick screen, so the labels are recomputed
        // before closing.
        if (this.dismissed) {
            Iterator<Element> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                ((BallChoiceItem)iterator.next()).refreshLabels();
            }
        }
        super.dismiss();
    }
}
