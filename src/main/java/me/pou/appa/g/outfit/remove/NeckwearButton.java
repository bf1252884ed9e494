/*
 * Shows one neckwear choice as a list row: an avatar picture with the neckwear drawn over it, the
 * neckwear's description, and a status icon with a label for owned, locked or priced. The
 * constructor lays out the text and calls updateLabels. The pictures stay empty until a render
 * thread calls updateBitmap with the shared avatar bitmap. Tapping the row opens a
 * NeckwearSelectDialog for its choice.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class NeckwearButton extends Element {

    private NeckwearChoice choice;

    private NeckwearData data;

    private Sprite background;

    private Sprite image;

    private TextLabel priceText;

    private Sprite statusText;

    private TextLabel labelText;

    public NeckwearButton( ScrollList list, NeckwearChoice choice, NeckwearData data ) {

        // The fixed row size of 440 by 170 is handed to the base element, which supplies the
        // scale, height, app, state and view used below.
        super( list, 440, 170 );

        this.choice = choice;

        this.data = data;

        background = new Sprite( null );

        image = new Sprite( null ).enableFiltering();

        float xm = scale;

        // This label shows the neckwear's description, not a price. It gets 235*scale as its last
        // argument and sits at x = 200*scale, to the right of the avatar picture at 100*scale.
        priceText = new TextLabel( this.choice.getNeckwear().getDescription(), 30, -1, 5, Color.BLACK, app.typeface, 235*xm );

        statusText = new Sprite( null );

        labelText = new TextLabel( "", 25, Color.WHITE, 4, Color.BLACK, app.typeface );

        priceText.setPosition( xm*200, height /2 );

        updateLabels();
    }

    @Override
    public void update( double dt ) {
    }

    @Override
    public void onClick( float x, float y ) {

        app.soundManager.play( Sounds.tap );

        view.setScreen( new NeckwearSelectDialog( app, state, view, list, choice, data ) );
    }

    /**
     * NeckwearRenderThread calls this with the avatar bitmap it rendered at scale s. The same s
     * sizes the neckwear bitmap and scales its offsets, so the neckwear lines up with the avatar.
     * Example: with scale 2, s 0.48 and a vertical offset of -24, the neckwear is placed 23.04
     * pixels above the background centre.
     */
    public void updateBitmap( Bitmap image, float s ) {

        NeckwearItem neckwear = choice.getNeckwear();

        background.setBitmap( image );

        background.setPosition( scale*100, height /2 );

        this.image.setBitmap( neckwear.getBitmap( s ) );

        this.image.snapTo( background.getCenterX() - this.image.halfWidth + neckwear.getOffset()*scale*s, background.getCenterY() + neckwear.getVerticalOffset()*scale*s );

    }

    @Override
    public void draw( Canvas canvas ) {

        // Drawn back to front: the avatar first so the neckwear covers it, then the text, icon and
        // label on top.
        background.drawTransformed( canvas );

        image.drawTransformed( canvas );

        priceText.draw( canvas );

        statusText.drawTransformed( canvas );

        labelText.draw( canvas );

    }

    /**
     * Icon and label are picked by precedence: owned wins over the level lock, which wins over the
     * price. A locked choice whose required level is above PetState.levelCurve.getValue() shows
     * the "only super" string instead of a level number.
     */
    public void updateLabels() {

        int coins = choice.getPrice();

        if( choice.isOwned() ) {

            statusText.setBitmap( ItemList.ownedIcon() );

            labelText.setText( App.getString2( R.string.os_selected ) );

        } else if( choice.isLevelLocked( state ) ) {

            statusText.setBitmap( ItemList.lockIcon() );

            int level = choice.getLimit();

            labelText.setText( level > PetState.levelCurve.getValue() ? App.getString2( R.string.os_only_super ) : App.getString2( R.string.os_required ) + " " + level );

        } else {

            // A negative price is shown as a cash item, with the context's subtitle in place of a
            // number; a price of zero still shows a coin icon with 0.
            if( coins >= 0 ) {

                statusText.setBitmap( ItemList.coinIcon() );

                labelText.setText( "" + coins );

            } else {

                statusText.setBitmap( ItemList.cashIcon() );

                labelText.setText( choice.context.getSubtitle() );

            }
        }

        // The icon goes 20*scale below the description's position. The label is placed after it
        // because its position is computed from the icon's new bitmap size.
        statusText.snapTo( priceText.x, priceText.y + 20*scale );

        labelText.setPosition( statusText.x + statusText.width + 5*scale, statusText.y + statusText.height - 2*scale );

    }
}
