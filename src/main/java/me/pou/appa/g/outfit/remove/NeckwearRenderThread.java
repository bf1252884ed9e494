/*
 * Does for NeckwearMenu what NeckwearCategoryRenderThread does for category screens. It renders
 * one neutral avatar from a copy of the pet state and passes the same bitmap to every
 * NeckwearButton.
 */
package me.pou.appa.g.outfit.remove;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.ui.view.Element;

class NeckwearRenderThread extends Thread {

    final NeckwearMenu screen;

    private final ArrayList items;

    NeckwearRenderThread( NeckwearMenu screen, ArrayList items ) {

        this.screen = screen;

        this.items = items;

    }

    @Override
    public void run() {

        // Working on a copy leaves the live state untouched while the picture's look is reset to
        // plain values.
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

        avatar.clearItems();

        avatar.setBodyColor( (BodyColorSlot)state.bodyColor.getOrCreateNodeById( 1 ) );

        avatar.eyes.setIrisColor( (EyeColorEntry)state.fridge.getOrCreateNodeById( 1 ) );

        // Scale 0.48 is larger than the category screen's 0.3; every button uses this same s to
        // size and offset its neckwear.
        float s = 480f/1000;

        avatar.setScale( s );

        Bitmap image = avatar.renderBitmapFull();

        for( int i = 0, count = items.size(); i < count; i++ ) {

            Element element = (Element)items.get( i );

            if( element instanceof NeckwearButton ) ( (NeckwearButton)element ).updateBitmap( image, s );
        }
    }
}
