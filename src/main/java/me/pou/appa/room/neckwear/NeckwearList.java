package me.pou.appa.room.neckwear;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.g.outfit.remove.NeckwearChoice;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Scrollable list showing the creature's current inventory of neckwear
 * as {@link NeckwearPreview} tiles. Each tile lets the user apply a
 * specific neckwear item to the creature. A "remove" option is available
 * when neckwear is currently worn. When shown in the room view, an
 * additional {@link ComposeNeckwearButton} is appended.
 *
 * Preview images are rendered asynchronously by a {@link NeckwearPreviewRenderer}
 * thread after the items list is built.
 */
public class NeckwearList extends ScrollList {
    /**
     * Avatar that receives the selected neckwear when the user picks one
     * from the list.
     */
    private Avatar callback;

    /**
     * Creates the neckwear inventory list.
     *
     * @param app      the application instance
     * @param state    current pet state whose neckwear inventory is listed
     * @param view     the host app view used for navigation
     * @param parent   the parent control for back navigation
     * @param callback the avatar that is updated when a neckwear item is selected
     */
    public NeckwearList(App app, PetState state, AppView view, Control parent, Avatar callback) {
        // The title comes from a string resource, so it follows the locale.
        super(app, state, view, parent, true, app.getString(R.string.nc_room_choose_neckwear));
        this.callback = callback;
    }

    /**
     * Builds the item list containing:
     * <ul>
     *   <li>A {@link RemoveNeckwearButton} if the creature is currently wearing neckwear</li>
     *   <li>A {@link NeckwearPreview} for each neckwear item in the inventory</li>
     *   <li>A {@link ComposeNeckwearButton} when in room view</li>
     * </ul>
     * After constructing items, a {@link NeckwearPreviewRenderer} thread fills in the actual
     * composed avatar + neckwear image for each preview tile.
     *
     * @return the populated list of UI elements
     */
    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        // The remove tile is shown only while neckwear is worn, and it is always placed first.
        if (state.clocks.selected != null) {
            list.add(new RemoveNeckwearButton(this, callback));
        }
        // The inventory is read from state.clocks; an empty inventory gives only the buttons.
        ArrayList itemList = state.clocks.getItems();
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            list.add(new NeckwearPreview(this, (NeckwearChoice) itemList.get(i), callback));
        }
        // The compose entry is added only when this list is opened from the room.
        if (view instanceof RoomView) {
            list.add(new ComposeNeckwearButton(this, callback));
        }
        // A single thread renders the shared body image for every preview; the tiles stay empty
        // until it finishes.
        new NeckwearPreviewRenderer(this, list).start();
        return list;
    }

}
