/*
 * A scrolling list of category buttons for one level of the wig tree. Without a category it shows
 * the catalogue roots; otherwise it shows the children it was given, or the category's rows. After
 * building the list, it starts a WigLayersThread that loads the button icons in the background.
 */
package me.pou.appa.wigs;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class WigCategoryScreen extends ScrollList {
    private boolean showRemove;
    private WigCategory category;
    private ArrayList subSources;
    private WigContext context;

    public WigCategoryScreen(App app, PetState petState, AppView appView, Control control, boolean z, WigCategory wigCategory, ArrayList arrayList, WigContext wigContext) {
        super(app, petState, appView, control, true, wigCategory == null ? App.getStringByName("wigs") : wigCategory.getLabel());
        this.showRemove = z;
        this.category = wigCategory;
        this.subSources = arrayList;
        this.context = wigContext;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        // The remove button appears only where showRemove is true (the root screen opened by
        // WigRootButton) and only while a wig is selected.
        if (this.showRemove && this.context.saveState.selectedWig != null) {
            arrayList.add(new RemoveWigButton(this, this.context));
        }
        // Children passed in by WigOpenButton are reused instead of calling getRows again. The
        // chosen list must not be null, or iterating it fails.
        ArrayList sources = this.category == null ? this.context.saveState.source.getRoots()
                : this.subSources != null ? this.subSources : this.category.getRows();
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            arrayList.add(new WigOpenButton(this, (WigCategory) ((ItemSource) it.next()), this.context));
        }
        // The thread fills icons on the same list that is returned, so the buttons appear before
        // their images do.
        new WigLayersThread(this, arrayList).start();
        return arrayList;
    }
}
