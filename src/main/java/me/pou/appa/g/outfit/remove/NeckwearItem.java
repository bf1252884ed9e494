/*
 * One neckwear item, whose counter encodes both its kind and its colors. normalizeId reads the
 * kind from the lowest three digits and getPart reads the color of each layer; price, value,
 * offset, name and bitmap all switch on these. Bitmaps are built per layer from tinted asset
 * images, cached by scale and counter, and stacked through NeckwearLayerDrawer when a second color
 * is present.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class NeckwearItem extends Thing {

    public NeckwearItem( ItemSource source, int counter ) {

        super( source, counter );
    }

    /**
     * Example: makeId(400, 15) is 15400, the plain 400 design in color 15.
     */
    public static int makeId( int i, int j ) {

        return i + j*1000;
    }

    // Scarves keep the second color in the low digits, other types above the first color
    public static int makeLevelId( int type, int id, int level ) {

        // Examples: makeLevelId(300, 6, 18) is 6318, and makeLevelId(401, 10, 3) is 310401, with
        // 10 in the thousands and 3 in the hundred-thousands.
        if( type == 300 ) return type + id*1000 + level;

        return type + id*1000 + level*100000;
    }

    /**
     * Loads one layer at scale s and tints it with color index part. The tinted result is cached
     * by scale, asset and part.
     */
    private Bitmap renderPart( int counter, int type, int layer, int part, float s ) {

        // Designs 401 to 403 share the 400 art for their first layer. Their second layer is read
        // from a folder under 400; for example, type 402 gives asset 400/402/l2.
        if( layer == 1 ) {

            switch( type ) {

                case 401:

                case 402:

                case 403: type = 400;
            }
        }

        String asset = type + "/l" + layer;

        if( layer == 2 ) {

            switch( type ) {

                case 401:

                case 402:

                case 403: asset = "400" + "/" + asset;
            }
        }

        Bitmap result;

        // Color index 6 uses the asset as is, without tinting. loadScaled stores it under key 6 in
        // the same cache folder, the key a part-6 layer would get, so the two entries agree.
        if( part == 6 ) result = loadScaled( asset, s );

        else {

            String cache = "neckwears/" + s + "/" + asset;

            String key = "" + part;

            result = App.loadCachedBitmap( cache, key );

            if( result == null ) {

                // The last flag is true only for pearls; after the layer-1 remap above it is false
                // for 401 to 403.
                result = BallColors.tintBallFor( loadScaled( asset, s ), part, type == 100 );

                App.saveBitmap( result, cache, key );
            }
        }

        return result;
    }

    private Bitmap loadScaled( String asset, float s ) {

        // At scale 1 the asset is loaded directly and nothing is cached.
        if( s == 1 ) return AppUtils.loadImage( "neckwears/" + asset + ".png" );

        String cache = "neckwears/" + s + "/" + asset;

        String key = "6";

        Bitmap result = App.loadCachedBitmap( cache, key );

        if( result == null ) {

            result = AppUtils.scaleBitmap( AppUtils.loadImage( "neckwears/" + asset + ".png" ), s );

            App.saveBitmap( result, cache, key );

        }

        return result;
    }

    @Override
    public int getType() {

        return 30;
    }

    /**
     * Takes the kind from the last three digits. Below 400 only the hundreds are kept, so 118
     * gives 100 and 6318 gives 300. From 400 up the three digits are the kind, so 310401 gives
     * 401. Ids whose last three digits are below 100 give 0.
     */
    public int normalizeId( int id ) {

        int n = id % 1000;

        if( n < 400 ) id = ( id % 1000 )/100*100;
        else id = n;

        return id;

    }

    @Override
    public int getValueFor( PurchaseItem purchase ) {

        // Kinds not listed, such as 0, are worth 0.
        int value = 0;

        switch( normalizeId( getCounter() ) ) {

            case 100: {

                value = 80;

                break;
            }

            case 200: {

                value = 60;

                break;
            }

            case 300: {

                value = 20;

                break;
            }

            case 400: {

                value = 30;

                break;
            }

            case 401: {

                value = 50;

                break;
            }

            case 402: {

                value = 60;

                break;
            }

            case 403: {

                value = 70;

                break;
            }
        }

        return value;
    }

    public Bitmap getBitmap( float s ) {

        int counter = getCounter();

        int type = normalizeId( counter );

        Bitmap result;

        switch( type ) {

            // Leis are single images named by their number; for example, counter 203 loads
            // neckwears/200/3.png. They are rescaled on each call and not cached.
            case 200: {

                String asset = "neckwears/" + type + "/" + ( counter - type );

                result = AppUtils.loadImage( asset + ".png" );

                if( s != 1 ) result = AppUtils.scaleBitmap( result, s );

                break;
            }
            
            default: {

                // Other kinds are cached per scale and full counter, so each color combination is
                // rendered once per scale.
                String cache = "neckwears/" + s;

                String key = "" + counter;

                result = App.loadCachedBitmap( cache, key );

                if( result != null ) break;

                result = renderPart( counter, type, 1, getPart( 1, counter ), s );

                // A second layer is added only when the id has a nonzero second color, for example
                // scarf 6318 (18 over 6) but not 6300. The composite takes the size of the
                // second-layer image.
                int part = getPart( 2, counter );

                if( part > 0 && result != null ) {

                    Bitmap image = renderPart( counter, type, 2, part, s );

                    Bitmap output = AppUtils.renderBitmap( image.getWidth(), image.getHeight(), new NeckwearLayerDrawer( this, result, image ) );

                    result = output;

                }

                App.saveBitmap( result, cache, key );
            }
        }

        return result;
    }

    // Extracts the color index of the given layer from an encoded id
    public int getPart( int layer, int id ) {

        // Examples: for scarf 6318, layer 1 is 6318/1000 = 6 and layer 2 is 6318 % 100 = 18. For
        // pearls 118, layer 1 is 18 and layer 2 falls through to 0. For 310401, layers 1, 2 and 3
        // are 10, 3 and 0.
        int n = id % 1000;

        if( n < 400 ) {

            if( n >= 300 ) {

                if( layer == 1 ) return id/1000;
                else if( layer == 2 ) return id % 100;
            }

            if( layer == 1 ) return id % 100;

        }

        if( layer == 1 ) return ( id/1000 )%100;

        else if( layer == 2 ) return ( id/100000 )%100;

        else return id/10000000;
    }

    @Override
    public int getCostFor( PurchaseItem purchase ) {

        // Cases that set nothing keep 2999; design 402 and two-color scarves cost this.
        int coins = 2999;

        int counter = getCounter();

        switch( normalizeId( counter ) ) {

            case 100: {

                coins = 4999;

                break;
            }

            case 200: {

                // Lei numbers 1 to 6 are priced in pairs; any other number is free.
                switch( counter - 200 ) {

                    case 1:

                    case 2: {

                        coins = 3999;

                        break;
                    }

                    case 3:

                    case 4: {

                        coins = 4499;

                        break;
                    }

                    case 5:

                    case 6: {

                        coins = 4999;

                        break;
                    }

                    default: coins = 0;
                }

                break;
            }

            case 300: {

                // A scarf costs 1499 only when it has no second color, so 6300 costs 1499 and 6318
                // costs 2999.
                if( getPart( 2, counter ) == 0 ) coins = 1499;

                break;
            }

            case 400: {

                coins = 1999;

                break;
            }

            case 401: {

                coins = 2499;

                break;
            }

            case 402: {

                break;
            }

            case 403: {

                coins = 3999;

                break;
            }

            // Any other kind, including 0, costs nothing.
            default: coins = 0;
        }

        return coins;
    }

    public String getDescription() {

        String result;

        int counter = getCounter();

        int type = normalizeId( counter );

        // Lei names are plain text with their number, not localized, for example "Lei 3".
        if( type == 200 ) result = "Lei " + ( counter - type );

        else {

            int p1 = getPart( 1, counter );

            // With no first color the description is empty, as for the bare kinds 100 and 400.
            if( p1 == 0 ) result = "";

            else {

                result = BallColors.localizedBallName( p1 );

                int p2 = getPart( 2, counter );

                if( p2 != 0 ) {

                    int p3 = getPart( 3, counter );

                    // A nonzero third part replaces the whole name with that color alone;
                    // otherwise two colors read "first-second".
                    if( p3 != 0 ) result = BallColors.localizedBallName( p3 );

                    else result += "-" + BallColors.localizedBallName( p2 );

                }
            }
        }

        return result;
    }

    public int getOffset() {

        return 0;
    }

    public int getVerticalOffset() {

        // Upward shift per kind, which callers multiply by scale and s; unlisted kinds are not
        // shifted.
        int offset = 0;

        switch( normalizeId( getCounter() ) ) {

            case 100: {

                offset = -11;

                break;
            }

            case 200: {

                offset = -32;

                break;
            }

            case 300: {

                offset = -24;

                break;
            }

            case 400:

            case 401:

            case 402:

            case 403: offset = -20;

        }

        return offset;
    }
}
