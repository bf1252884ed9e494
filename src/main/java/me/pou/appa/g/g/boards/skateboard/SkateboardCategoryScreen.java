/*
 * Scrolling list of board categories, with one SkateboardPartItem per SkateboardVariant. With no
 * variant it lists the store's root variants under a fixed title. Otherwise it lists the given
 * rows, or the variant's own rows, under the variant's name. Items start blank, and PartLoader
 * fills them in on another thread.
 */
package me.pou.appa.g.g.boards.skateboard;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SkateboardCategoryScreen extends ScrollList {
    private SkateboardVariant variant;
    private ArrayList rows;
    private SkateboardState deckInfo;

    public SkateboardCategoryScreen(App app, PetState state, AppView view, Control parent,
                                    SkateboardVariant variant, ArrayList rows,
                                    SkateboardState deckInfo) {
        super(app, state, view, parent, true, variant == null ?
            App.getString2(2131230852) : variant.getName());
        this.variant = variant;
        this.rows = rows;
        this.deckInfo = deckInfo;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Order of choice: the store's roots when variant is null, then the rows passed in, then
        // variant.getRows(). Each entry is cast to SkateboardVariant.
        ArrayList rootRows = variant == null ? deckInfo.store.source.getRoots() :
            rows != null ? rows : variant.getRows();
        for (ItemSource row : (ArrayList<ItemSource>) rootRows) {
            items.add(new SkateboardPartItem(this, (SkateboardVariant) row, deckInfo));
        }
        (new PartLoader(this, items)).start();
        return items;
    }
}
