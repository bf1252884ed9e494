/*
 * Lists the individual items of one neckwear type as NeckwearButtons and starts a
 * NeckwearRenderThread to give them their avatar picture.
 */
package me.pou.appa.g.outfit.remove;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class NeckwearMenu extends ScrollList {

    private NeckwearType type;

    private NeckwearData data;

    public NeckwearMenu( App app, PetState state, AppView view, Control list, NeckwearType type, NeckwearData data ) {

        super( app, state, view, list, true, type.getTitle() );

        this.type = type;

        this.data = data;
    }

    @Override
    public ArrayList createItems() {

        ArrayList result = new ArrayList();

        // data.items is replaced on every build and filled in column order. NeckwearSelectDialog
        // receives this list, so the dialog browses the same items this screen shows.
        data.items = new ArrayList();

        ArrayList columns = type.getColumns();

        for( int i = 0, count = columns.size(); i < count; i++ ) {

            Thing context = (Thing)columns.get( i );

            // Nodes come from the saved data, so ownership and other stored state carry over. The
            // cast relies on the save data's nodes being NeckwearChoice, as its createNode makes
            // them.
            PurchaseItem item = data.data.getOrCreateNode( context );

            data.items.add( item );

            result.add( new NeckwearButton( this, (NeckwearChoice)item, data ) );
        }

        new NeckwearRenderThread( this, result ).start();

        return result;
    }
}
