/*
 * Lists neckwear categories: the four catalog roots at the top level, or the sub-rows of one type
 * below it. Building the list also starts a NeckwearCategoryRenderThread over the same result
 * list, so the buttons receive their pictures after the list is returned.
 */
package me.pou.appa.g.outfit.remove;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class NeckwearCategoryScreen extends ScrollList {

    private boolean includeCurrent;

    private NeckwearType type;

    private ArrayList rows;

    private NeckwearData data;

    public NeckwearCategoryScreen( App app, PetState state, AppView view, Control owner, boolean includeCurrent, NeckwearType type, ArrayList items, NeckwearData data ) {

        // A null type marks the top level and gives the generic neckwear title.
        super( app, state, view, owner, true, type == null ? App.getString2( R.string.item_outfit_neckwear ) : type.getTitle() );

        this.includeCurrent = includeCurrent;

        this.type = type;

        rows = items;

        this.data = data;
    }

    @Override
    public ArrayList createItems() {

        ArrayList result = new ArrayList();

        // The remove entry is offered only when the caller asks for it and a choice is currently
        // worn.
        if( includeCurrent && data.data.selected != null ) result.add( new RemoveOutfitButton( this, data ) );

        // Roots come from the catalog at the top level. Below it, the rows passed in are used, and
        // type.getRows() is called only when none were passed.
        ArrayList roots = type == null ? data.data.source.getRoots() : rows != null ? rows : type.getRows();

        for( Iterator i = roots.iterator(); i.hasNext(); ) {

            ItemSource source = (ItemSource)i.next();

            result.add( new NeckwearCategoryButton( this, (NeckwearType)source, data ) );
        }

        new NeckwearCategoryRenderThread( this, result ).start();

        return result;
    }
}
