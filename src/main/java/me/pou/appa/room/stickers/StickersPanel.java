/*
 * A scrollable sticker chooser that builds its cells, starts the image loader thread on them and
 * returns the list. Cells are ordered with a remove button first when a sticker is selected, then
 * one StickerView per owned sticker, then a buy button only when the view is a RoomView.
 */
package me.pou.appa.room.stickers;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.stickers.StickerItemRef;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class StickersPanel extends ScrollList {

    private Avatar avatar;

    public StickersPanel(App app, PetState state, AppView view, Control parent, Avatar avatar) {
        super(app, state, view, parent, true, app.getString(R.string.stickers));
        this.avatar = avatar;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        if (state.books.selectedItem != null) {
            items.add(new RemoveStickerItem(this, avatar));
        }
        ArrayList stickers = state.books.getItems();
        for (int x = 0, l = stickers.size(); x < l; x++) {
            items.add(new StickerView(this, (StickerItemRef)stickers.get(x), avatar));
        }
        if (view instanceof RoomView) {
            items.add(new BuyStickerItem(this, avatar));
        }

        // The thread works on this same list, so images may be set after the list has been
        // returned.
        new StickersLayoutThread(this, items).start();

        return items;
    }

}
