/*
 * A list entry for one neckwear category or color row: a captioned card that shows a sample
 * neckwear over the avatar once a render thread supplies the avatar bitmap. Tapping goes one level
 * deeper, to another category screen if the type has rows or to the item menu if it has none.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class NeckwearCategoryButton extends ImageCaption {

    private NeckwearType type;

    private NeckwearData data;

    private Sprite preview;

    public NeckwearCategoryButton( ScrollList list, NeckwearType type, NeckwearData data ) {

        super( list, null, "" );

        this.type = type;

        this.data = data;

        preview = new Sprite( null );

        preview.enableFiltering();
    }

    @Override
    public void onClick( float x, float y ) {

        app.soundManager.play( Sounds.tap );

        ArrayList rows = type.getRows();

        // getRows builds a new list on each tap, and that list is handed to the next screen; a
        // null result means the type is a leaf holding items.
        if( rows != null ) view.setScreen( new NeckwearCategoryScreen( app, state, view, list, false, type, rows, data ) );

        else view.setScreen( new NeckwearMenu( app, state, view, list, type, data ) );

    }

    /**
     * Runs on NeckwearCategoryRenderThread. groups and ordering are created once per thread run
     * and passed unchanged to every button, so all lookups in the catalog share them.
     */
    public void applyBitmap( Bitmap image, float s, SparseArray groups, SparseArray ordering ) {

        setImage( image );

        // Pins the bottom of the card image at 103*scale, whatever the bitmap height.
        imageCard.y = 103*scale - imageCard.height;

        // The sample is the item whose id getSlot returns, for example 118 for the pearls
        // category. When the catalog finds none, the card shows the avatar with no preview.
        NeckwearItem context = (NeckwearItem)data.data.source.find( type.getSlot(), groups, ordering );

        if( context != null ) {

            preview.setBitmap( context.getBitmap( s ) );

            preview.snapTo( imageCard.getCenterX() - preview.halfWidth + context.getOffset()*scale*s, imageCard.getCenterY() + context.getVerticalOffset()*scale*s );

        }

        setText( type.getDescription() );
    }

    @Override
    public void draw( Canvas canvas ) {

        super.draw( canvas );

        preview.drawTransformed( canvas );

    }
}
