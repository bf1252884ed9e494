package me.pou.appa.room.outfits;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.outfit.OutfitItemHolder;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Scrollable list showing the creature's current inventory of outfits
 * as {@link OutfitPreview} tiles. Each tile lets the user apply a
 * specific outfit to the creature. A "remove" option is available
 * when an outfit is currently worn. When shown in the room view,
 * an additional {@link ComposeOutfitButton} is appended.
 *
 * Each preview loads its own image when it is shown.
 */
public class OutfitList extends ScrollList {
    /**
     * Avatar that receives the selected outfit when the user picks one
     * from the list.
     */
    private Avatar callback;

    /**
     * Creates the outfit inventory list.
     *
     * @param app      the application instance
     * @param state    current pet state whose outfit inventory is listed
     * @param view     the host app view used for navigation
     * @param parent   the parent control for back navigation
     * @param callback the avatar that is updated when an outfit is selected
     */
    public OutfitList(App app, PetState state, AppView view, Control parent, Avatar callback) {
        // The title comes from a string resource, so it follows the locale.
        super(app, state, view, parent, true, app.getString(R.string.outfit_list_name));
        this.callback = callback;
    }

    /**
     * Builds the item list containing:
     * <ul>
     *   <li>A {@link RemoveOutfitButton} if the creature is currently wearing an outfit</li>
     *   <li>An {@link OutfitPreview} for each outfit in the inventory</li>
     *   <li>A {@link ComposeOutfitButton} when in room view</li>
     * </ul>
     *
     * @return the populated list of UI elements
     */
    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        // The remove tile is shown only while an outfit is worn, and it is always placed first.
        if (state.bathroomDecor.outfit != null) {
            list.add(new RemoveOutfitButton(this, callback));
        }
        // No renderer thread is started here; each OutfitPreview loads its own image in
        // onScrolledIn.
        ArrayList itemList = state.bathroomDecor.getItems();
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            list.add(new OutfitPreview(this, (OutfitItemHolder) itemList.get(i), callback));
        }
        // The compose entry is added only when this list is opened from the room.
        if (view instanceof RoomView) {
            list.add(new ComposeOutfitButton(this, callback));
        }
        return list;
    }

}
