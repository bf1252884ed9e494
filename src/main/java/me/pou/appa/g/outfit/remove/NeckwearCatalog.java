/*
 * Describes the neckwear item tree for the store navigator: four root categories, a way to rebuild
 * a category node from an item's encoded counter, and the fixed key "neckwears", which also serves
 * as every node's name.
 */
package me.pou.appa.g.outfit.remove;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class NeckwearCatalog extends TreeNavigator {

    public NeckwearCatalog() {

        super( 30 );
    }

    @Override
    public String getNameFor( int i, int j ) {

        return getKey();
    }

    @Override
    public ItemSource getNode( int counter ) {

        NeckwearType sub = null;

        // Maps an item counter back to the node it lives under, using the digit layout of
        // NeckwearItem. Examples: 118 gives NeckwearType(100); 6318 gives 6300, the scarf row for
        // color 6; 15400 gives 400; 1803401 keeps its last five digits, 3401, the 401 row for
        // color 3. A low part from 404 to 999 returns null.
        int n = counter % 1000;

        if( n < 400 ) sub = new NeckwearType( counter/100*100 );

        else {

            switch( n ) {

                case 400: {

                    sub = new NeckwearType( counter % 1000 );

                    break;
                }

                case 401:

                case 402:

                case 403: {

                    sub = new NeckwearType( counter % 100000 );

                    break;
                }
            }
        }

        return sub;
    }

    @Override
    public ArrayList getRoots() {

        ArrayList source = new ArrayList();

        // The roots are added in this order, which is the order the top-level screen lists them
        // in.
        source.add( new NeckwearType( 300 ) );

        source.add( new NeckwearType( 4000 ) );

        source.add( new NeckwearType( 200 ) );

        source.add( new NeckwearType( 100 ) );

        return source;
    }

    @Override
    public boolean canPass( int required, int value ) {

        // Only value is checked and required is ignored, so 186 passes and 185 fails whatever is
        // required.
        return value >= 186;
    }

    @Override
    public ArrayList getExtraRoots() {

        return null;
    }

    @Override
    public String getKey() {

        return "neckwears";
    }

    @Override
    public boolean requiresTrack() {

        return true;
    }
}
