/*
 * A scrolling list titled from the eyeshadow string resource, showing the mirror's eyeshadow slots
 * for one avatar. createItems orders them as a remove button only when the mirror has a selection,
 * then one tile per slot, then an edit button only when the view is a RoomView.
 */
package me.pou.appa.room.shop.eyeshadow;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowSlot;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowPanel extends ScrollList {
    private Avatar wardrobe;

    public EyeshadowPanel(App app, PetState state, AppView view, Control parent, Avatar wardrobe) {
        super(app, state, view, parent, true, app.getString(R.string.eyeshadow));
        this.wardrobe = wardrobe;
    }

    @Override
    public ArrayList createItems() {
        ArrayList<Element> elements = new ArrayList<Element>();

        if (state.mirror.selected != null)
            elements.add(new EyeshadowRemoveButton(this, wardrobe));

        // Unchecked cast: getItems must return only EyeshadowSlot entries, or this loop throws at
        // runtime.
        for (EyeshadowSlot b : (ArrayList<EyeshadowSlot>)state.mirror.getItems())
            elements.add(new EyeshadowItemTile(this, b, wardrobe));


        if (view instanceof RoomView)
            elements.add(new EyeshadowEditButton(this,wardrobe));

        return elements;
    }


}
