/*
 * Top-level eyelash list. createItems builds an optional clear button and then one style button
 * per root of the controller's source, and each style button opens that style's colour screen.
 */
package me.pou.appa.eyelash;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyelashListScreen extends ScrollList {
    private boolean showAll;
    private EyelashState eyelashState;

    public EyelashListScreen(App app, PetState petState, AppView appView, Control control, boolean z, EyelashState eyelashState) {
        super(app, petState, appView, control, true, app.getString(R.string.ui_eyelashes));
        this.showAll = z;
        this.eyelashState = eyelashState;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // The clear button appears only when showAll is set and an eyelash is selected, so there
        // is something to remove.
        if (this.showAll && this.eyelashState.controller.selectedItem != null) {
            arrayList.add(new ClearEyelashButton(this, this.eyelashState));
        }
        // The cast requires every root to be an EyelashStyle.
        Iterator it = this.eyelashState.controller.source.getRoots().iterator();
        while (it.hasNext()) {
            arrayList.add(new EyelashStyleButton(this, (EyelashStyle) ((ItemSource) it.next()), this.eyelashState));
        }
        return arrayList;
    }
}
