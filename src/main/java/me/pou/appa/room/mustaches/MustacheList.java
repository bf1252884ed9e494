package me.pou.appa.room.mustaches;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.mustaches.MustacheItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Scrollable list showing the creature's current inventory of mustaches
 * as {@link MustachePreview} tiles. Each tile lets the user apply a
 * specific mustache to the creature. A "remove" option is available
 * when a mustache is currently worn. When shown in the room view,
 * an additional {@link MustacheButton} is appended.
 *
 * Preview images are loaded asynchronously by a {@link PreviewRefresher}
 * thread after the items list is built.
 */
public class MustacheList extends ScrollList {
    /**
     * Avatar that receives the selected mustache when the user picks a
     * new one from the list.
     */
    private Avatar callback;

    /**
     * Creates the mustache inventory list.
     *
     * @param app      the application instance
     * @param state    current pet state whose mustache inventory is listed
     * @param view     the host app view used for navigation
     * @param parent   the parent control for back navigation
     * @param callback the avatar that is updated when a mustache is selected
     */
    public MustacheList(App app, PetState state, AppView view, Control parent, Avatar callback) {
        // The true flag and the title string are handed to ScrollList unchanged.
        super(app, state, view, parent, true, app.getString(R.string.mustache_list_name));
        this.callback = callback;
    }

    /**
     * Builds the item list containing:
     * <ul>
     *   <li>A {@link RemoveMustacheButton} if the creature is currently wearing one</li>
     *   <li>A {@link MustachePreview} for each mustache in the inventory</li>
     *   <li>A {@link MustacheButton} when in room view</li>
     * </ul>
     * After constructing items, a {@link PreviewRefresher} thread fills in the actual
     * mustache image for each preview tile.
     *
     * @return the populated list of UI elements
     */
    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        // The remove tile is offered only while a mustache is worn, and it is always placed first.
        if (state.mustaches.selectedItem != null) {
            list.add(new RemoveMustacheButton(this, callback));
        }
        // An empty inventory still gives a valid list, holding at most the remove and more
        // buttons.
        ArrayList itemList = state.mustaches.filterStocked();
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            list.add(new MustachePreview(this, (MustacheItem) itemList.get(i), callback));
        }
        // The link to the full mustache screen is added only when this list is opened from the
        // room.
        if (view instanceof RoomView) {
            list.add(new MustacheButton(this, callback));
        }
        // The thread starts before the list is returned, so previews may still be blank when they
        // are first drawn.
        new PreviewRefresher(this, list).start();
        return list;
    }

}
