/*
 * Lists hat categories as buttons, either from the catalogue roots or from one category's rows,
 * with an optional remove entry first. Icons are filled in by a HatLoadThread after the item list
 * is returned, so buttons first appear without images.
 */
package me.pou.appa.hat;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

// Screen listing hat categories, either the top level or those within one category.
public class HatCategoryScreen extends ScrollList {

    private boolean allowRemove;
    private Hat category;
    private ArrayList hats;

    private HatContext context;

    public HatCategoryScreen(App app, PetState petState, AppView view, Control owner, boolean allowRemove,
            Hat category, ArrayList hats, HatContext context) {

        // With no category this is the top-level screen, and its title comes from the "hats"
        // string.
        super(app, petState, view, owner, true,
                (category == null ? App.getStringByName("hats") : category.getName()));

        this.allowRemove = allowRemove;
        this.category = category;
        this.hats = hats;

        this.context = context;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        // Append an option to remove the hat up front.
        if (allowRemove && context.store.selectedHat != null)
            items.add(new RemoveHatButton(this, context));

        // Add a button for each category.
        ArrayList hats;

        // With no category the roots come from the store's source. Otherwise the caller's list is
        // used, falling back to the category's own rows.
        if (category == null)
            hats = context.store.source.getRoots();
        else if (this.hats != null)
            hats = this.hats;
        else
            hats = category.getRows();

        for (ItemSource hat : (ArrayList<ItemSource>) hats)
            items.add(new HatCategoryButton(this, (Hat) hat, context));

        // The thread gets the same list that is returned, so the loader and the screen share these
        // button objects.
        new HatLoadThread(this, items).start();
        return items;
    }
}
