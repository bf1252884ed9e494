/*
 * A shop entry that opens the top-level neckwear category screen with the remove option allowed.
 * It passes the given avatar and uses the state's clocks store as the saved neckwear data, making
 * a new NeckwearData on each tap.
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.sound.Sounds;
import me.pou.appa.character.Avatar;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class NeckwearMenuButton extends ShopItem {

    private Avatar avatar;

    public NeckwearMenuButton( ScrollList owner, Avatar avatar ) {

        super( owner, "neckwear" );

        this.avatar = avatar;
    }

    @Override
    public void onClick( float x, float y ) {

        app.soundManager.play( Sounds.tap );

        view.setScreen( new NeckwearCategoryScreen( app, state, view, list, true, null, null, new NeckwearData( state.clocks, avatar ) ) );
    }
}
