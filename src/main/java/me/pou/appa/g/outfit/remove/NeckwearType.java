/*
 * A node in the neckwear tree, identified by a counter with the same digit layout as NeckwearItem
 * ids. Its rows are sub-categories: the designs under 4000, or one color per row under scarves and
 * designs 401 to 403. Its columns are the items of a leaf, and its title, description and sample
 * slot are all derived from the counter. The 4000 root reads as kind 0, which the code treats like
 * an exact kind match.
 */
package me.pou.appa.g.outfit.remove;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.BallColors;

public class NeckwearType extends ItemSource {

    public NeckwearType( int counter ) {

        super( counter );
    }

    /**
     * Exact kinds and the roots map to string resource names; a colored row takes the color name
     * of its first part instead.
     */
    private String nameFor( int counter, int type ) {

        if( counter == type || type == 0 ) {

            switch( counter ) {

                case 100: {

                    return "pearls";
                }

                case 200: {

                    return "Leis";
                }

                case 300: {

                    return "scarves";
                }

                case 400:

                case 401:

                case 402:

                case 403: {

                    return "select_color";
                }

                case 4000: {

                    return "select_design";
                }
            }
        }

        return BallColors.ballName( getPart( 1, counter ) );
    }

    private String descriptionFor( int counter, int type ) {

        // Designs 400 to 403 have an empty description and 4000 reads "chains"; everything else
        // reuses the name.
        if( counter == type || type == 0 ) {

            switch( counter ) {

                case 400:

                case 401:

                case 402:

                case 403: {

                    return "";
                }

                case 4000: {

                    return "chains";
                }
            }
        }

        return nameFor( counter, type );
    }

    public int normalizeId( int id ) {


        int n = id % 1000;

        if( n < 400 ) id = ( id % 1000 )/100*100;
        else id = n;

        return id;

    }

    // Extracts the color index of the given layer from an encoded id
    public int getPart( int layer, int id ) {

        // Unlike NeckwearItem.getPart, any layer other than 1 reads the low two digits for
        // scarves, so 6318 gives 6 for layer 1 and 18 for layers 2 and 3.
        int n = id % 1000;

        if( n < 400 ) {

            if( n >= 300 ) {

                if( layer == 1 ) return id/1000;
                else return id % 100;
            }

            if( layer == 1 ) return id % 100;

        }

        if( layer == 1 ) return ( id/1000 )%100;

        else if( layer == 2 ) return ( id/100000 )%100;

        else return id/10000000;
    }

    @Override
    public ArrayList getRows() {

        int i;
        ArrayList result = null;
        int counter = getCount();

        int type = normalizeId( counter );

        // 4000 normalizes to 0, so it passes this check and lists designs 400 to 403.
        if( counter == type || type == 0 ) {

            switch( counter ) {

                case 4000: {

                    result = new ArrayList();

                    result.add( new NeckwearType( 400 ) );

                    result.add( new NeckwearType( 401 ) );

                    result.add( new NeckwearType( 402 ) );

                    result.add( new NeckwearType( 403 ) );

                    break;
                }
            }
        }

        switch( type ) {

            case 300:

            case 401:

            case 402:

            case 403: {

                // Only the bare kind, with no first color, gets rows: 20 rows with color i in the
                // thousands. For example, 300 gives 1300 to 20300 and 402 gives 1402 to 20402.
                // Colored rows, 400, 100 and 200 return null and so open an item menu.
                if( getPart( 1, counter ) == 0 ) {

                    result = new ArrayList();

                    for( i = 1; i <= 20; i++ ) {

                        result.add( new NeckwearType( i*1000 + counter ) );
                    }
                }
            }
        }

        return result;
    }

    @Override
    public ArrayList getColumns() {

        int i;

        ArrayList result = null;

        int counter = getCount();

        int type = normalizeId( counter );

        switch( type ) {

            case 100: {

                result = new ArrayList();

                // Pearl 118 is listed first, then 101 to 120 without it, for 20 items in all.
                result.add( new NeckwearItem( this, type + 18 ) );

                for( i = 1; i <= 20; i++ ) {

                    if( i == 18 ) continue;

                    result.add( new NeckwearItem( this, type + i ) );
                }

                break;
            }

            case 200: {

                result = new ArrayList();

                for( i = 1; i <= 6; i++ ) {

                    result.add( new NeckwearItem( this, type + i ) );
                }

                break;
            }

            case 300: {

                int part = getPart( 1, counter );

                if( part > 0 ) {

                    result = new ArrayList();

                    // A scarf row first lists the plain color, then every other color as its
                    // second; for example, row 7300 gives 7300, then 7301 to 7320 without 7307.
                    result.add( new NeckwearItem( this, counter ) );

                    for( i = 1; i <= 20; i++ ) {

                        if( i == part ) continue;

                        result.add( new NeckwearItem( this, counter + i ) );
                    }
                }

                break;
            }

            case 400: {

                result = new ArrayList();

                for( i = 1; i <= 20; i++ ) {

                    // Design 400 has one item per color, 1400 to 20400.
                    result.add( new NeckwearItem( this, i*1000 + counter ) );
                }

                break;
            }

            case 401:

            case 402:

            case 403: {

                if( getPart( 1, counter ) > 0 ) {

                    result = new ArrayList();

                    for( i = 1; i <= 20; i++ ) {

                        // The second color goes in the hundred-thousands; for example, row 5401
                        // gives 105401 to 2005401.
                        result.add( new NeckwearItem( this, i*100000 + counter ) );
                    }
                }

                break;
            }
        }

        return result;
    }

    public String getTitle() {

        int counter = getCount();

        int type = normalizeId( counter );

        return App.getStringByName( nameFor( counter, type ) );
    }

    public String getDescription() {

        int counter = getCount();

        int type = normalizeId( counter );

        return App.getStringByName( descriptionFor( counter, type ) );
    }

    /**
     * Gives the id of the item that NeckwearCategoryButton shows as this category's preview.
     */
    public int getSlot() {

        int counter = getCount();

        int type = normalizeId( counter );

        int result = counter;

        if( counter == type || type == 0 ) {

            switch( counter ) {

                case 100: {

                    return type + 18;
                }

                case 200: {

                    return type + 3;
                }

                case 300: {

                    return NeckwearItem.makeLevelId( type, 6, 18 );
                }

                case 400: {

                    return NeckwearItem.makeId( 400, 15 );
                }

                case 401: {

                    return NeckwearItem.makeLevelId( type, 10, 3 );
                }

                case 402: {

                    return NeckwearItem.makeLevelId( type, 18, 8 );
                }

                case 403: {

                    return NeckwearItem.makeLevelId( type, 4, 4 );
                }

                case 4000: {

                    // The chains category previews design 401 in colors 3 and 18, id 1803401.
                    return NeckwearItem.makeLevelId( 401, 3, 18 );
                }
            }
        }

        // A colored design row previews that color in both layers, so row 5401 gives 505401. A
        // scarf row keeps its own counter, such as 7300, the plain scarf.
        if( type != 300 ) {

            int part = getPart( 1, counter );

            result = NeckwearItem.makeLevelId( type, part, part );
        }

        return result;
    }
}
