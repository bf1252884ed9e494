/*
 * Builds the scrollable wallpaper menu, where the list of category codes depends on the view type
 * and each code becomes one WallpaperButton, in list order.
 */
package me.pou.appa.decor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class DecorMenu extends ScrollList {

    public DecorMenu(App app, PetState owner, AppView view, Control parent) {
        super(app, owner, view, parent, true, app.getString(R.string.wallpapers));
    }

    @Override
    public ArrayList createItems() {

        int[] itemList = null;

        // Room views get seven categories and any other view gets four. Each code here is also the
        // first argument of entries registered in DecorSet.
        if(view instanceof RoomView) {
            itemList = new int[] { 0, 100, 200, 300, 400, 700, 500 };
        } else {
            itemList = new int[] { 0, 620, 600, 640 };
        }

        ArrayList returnValue = new ArrayList<>();
        int length = itemList.length;

        for(int index = 0; index < length; index++) {
            int category = itemList[index];
            returnValue.add(new WallpaperButton(this, category));
        }

        return returnValue;
    }
}
