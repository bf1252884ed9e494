/*
 * Top-level eyeliner list. createItems builds an optional clear button and then one style button
 * per root of the controller's source, and each style button opens that style's colour screen.
 */
package me.pou.appa.eyeliner;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerListScreen extends ScrollList {
    private boolean showAll;
    private EyelinerState eyelinerState;

    public EyelinerListScreen(App app, PetState petState, AppView appView, Control control, boolean z, EyelinerState eyelinerState) {
        super(app, petState, appView, control, true, app.getString(R.string.ui_eyeliners));
        this.showAll = z;
        this.eyelinerState = eyelinerState;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // The clear button appears only when showAll is set and an eyeliner is selected, so there
        // is something to remove.
        if (this.showAll && this.eyelinerState.controller.selectedItem != null) {
            arrayList.add(new ClearEyelinerButton(this, this.eyelinerState));
        }
        // The cast requires every root to be an EyelinerStyle.
        Iterator it = this.eyelinerState.controller.source.getRoots().iterator();
        while (it.hasNext()) {
            arrayList.add(new EyelinerStyleButton(this, (EyelinerStyle) ((ItemSource) it.next()), this.eyelinerState));
        }
        return arrayList;
    }
}
