/*
 * Stores the player's neckwear nodes over the catalog tree, plus the currently worn choice. It
 * reads and writes them as JSON, with the worn choice under key "a".
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class NeckwearSaveData extends NodeStore {

    public NeckwearChoice selected;

    public NeckwearSaveData() {

        super( new NeckwearCatalog(), null );
    }

    @Override
    protected PurchaseItem createNode( Thing thing ) {

        return new NeckwearChoice( thing, this );
    }

    @Override
    public void refresh() {
    }

    @Override
    public void apply( String data, int major, int minor ) {

        // An empty string leaves the store as it is. Any parse or load error is swallowed, keeping
        // whatever was read before the error.
        if( !data.equals( "" ) ) {

            try {

                JSONObject info = new JSONObject( data );

                loadFromJson( info, major, minor );

                // A missing "a" key reads as 0 through optInt.
                selected = (NeckwearChoice)getNode( info.optInt( "a" ) );

            } catch( Exception e ) {

            }
        }
    }

    @Override
    public JSONObject toJson() {

        JSONObject info = super.toJson();

        // "a" is added only when the base produced an object and a choice is worn.
        if( info != null ) {

            try {

                if( selected != null ) info.put( "a", selected.getLevel() );

            } catch( Exception e ) {

            }
        }

        return info;
    }
}
