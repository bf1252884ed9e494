/*
 * Shop entry for skateboard decks. A click opens the top-level category screen, with no variant
 * and no rows, and a new SkateboardState built from the pet's board store, the flower head and the
 * avatar. That state object is then passed through each deeper screen.
 */
package me.pou.appa.g.g.boards.skateboard;

import me.pou.appa.character.Avatar;
import me.pou.appa.outside.FlowerHead;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class DeckItem extends ShopItem {

    private FlowerHead flower;
    private Avatar avatar;

    public DeckItem(ScrollList list, FlowerHead flower, Avatar avatar) {
        super(list, "skateboard_deck");
        this.flower = flower;
        this.avatar = avatar;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.playSound(Sounds.CLICK);
        view.setScreen(new SkateboardCategoryScreen(app, state, view, list, null, null,
            new SkateboardState(state.shoes, flower, avatar)));
    }
}
