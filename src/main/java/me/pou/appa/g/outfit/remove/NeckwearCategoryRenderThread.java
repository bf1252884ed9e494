/*
 * Renders one neutral avatar picture off the UI thread and hands it to every category button on a
 * NeckwearCategoryScreen, so each button can draw its sample neckwear over it. It works on a copy
 * of the screen's pet state, so the changes made for the picture do not reach the live state.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.ui.view.Element;

class NeckwearCategoryRenderThread extends Thread {

    final NeckwearCategoryScreen screen;
    private final ArrayList items;

    NeckwearCategoryRenderThread( NeckwearCategoryScreen screen, ArrayList items ) {

        this.screen = screen;

        this.items = items;

    }

    @Override
    public void run() {

        // The copy is reset to a plain look: normal size, not obese, a fixed mood, no hunger,
        // sleep, tiredness, sickness or dirt, and the light on. This keeps the picture independent
        // of the pet's current condition.
        PetState state = screen.state.copy();

        state.size = 1;

        state.obesity = 0;

        state.overallMood = 80;

        state.hungry = false;

        state.sleeping = false;

        state.tired = false;

        state.sick = false;

        state.isDirty = false;

        state.lightOn = true;

        Avatar avatar = new Avatar( screen.app, state );

        // Worn items are cleared and the body and eye colors are set from node id 1, so the only
        // neckwear visible is the preview each button adds.
        avatar.clearItems();

        avatar.setBodyColor( (BodyColorSlot)state.bodyColor.getOrCreateNodeById( 1 ) );

        avatar.eyes.setIrisColor( (EyeColorEntry)state.fridge.getOrCreateNodeById( 1 ) );

        // Scale 0.3 goes to every button, which uses it to size and offset its neckwear so it
        // matches this avatar.
        float s = 300f/1000;

        avatar.setScale( s );

        Bitmap image = avatar.renderBitmapFull();

        SparseArray groups = new SparseArray();
        SparseArray ordering = new SparseArray();

        for( int i = 0, count = items.size(); i < count; i++ ) {

            Element element = (Element)items.get( i );

            // A RemoveOutfitButton or any other element type is skipped.
            if( element instanceof NeckwearCategoryButton ) ( (NeckwearCategoryButton)element ).applyBitmap( image, s, groups, ordering );
        }
    }
}
