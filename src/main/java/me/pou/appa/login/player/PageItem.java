/*
 * Holds one multiplayer player's profile: index, label, active flag and the raw JSON it was loaded
 * from. Once loaded, it also holds an Avatar view and a 180 by 180 thumbnail. Subclasses supply
 * getValue. load builds the avatar from the JSON's size, obesity and other data, starting from the
 * app's current pet state.
 */
package me.pou.appa.login.player;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.io.StreamThread;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;

import org.json.JSONObject;

/**
 * Abstract model for a player profile in multiplayer mode
 */
public abstract class PageItem {

    public int index;
    public String label;
    private JSONObject info;
    public boolean active;

    public double weight;
    public float zoom;
    public Avatar view;
    public StreamThread connection;
    public Bitmap thumbnail;

    public PageItem(int id, String name, JSONObject data, boolean flag) {
        this.index = id;
        this.label = name;
        this.active = flag;
        // load runs inside the constructor, so an override in a subclass runs before that
        // subclass's own fields are initialized.
        load(data);
    }

    public static JSONObject toJson(PetState state) {
        return Avatar.toJson(state);
    }

    public abstract void getValue();

    public void load(JSONObject data) {
        this.info = data;
        // With null data only info is cleared; view and thumbnail keep their previous values.
        if (data != null) {
            PetState state = App.getInstance().state.copy();
            double size = data.optDouble("sz");
            double obesity = data.optDouble("ob");

            // Out-of-range values fall back to the top of the range: ob 120 becomes 100, and sz
            // 1.4 or 0.3 becomes 1.
            if (obesity < 0 || obesity > 100) { obesity = 100; }
            if (size < 0.5 || size > 1) { size = 1; }

            state.size = (float)size;
            state.obesity = obesity;
            // These status fields are fixed, so the avatar is shown awake, clean, healthy, fed and
            // lit whatever the local pet's state.
            state.overallMood = 80;
            state.sleeping = false;
            state.tired = false;
            state.sick = false;
            state.isDirty = false;
            state.hungry = false;
            state.lightOn = true;

            view = new Avatar(App.getInstance(), state);
            view.clearItems();
            view.loadJson(data);
            thumbnail = AppUtils.renderSpriteThumbnail(view, 180, 180);
        }
    }

    public boolean isValid(JSONObject data) {
        // A zero sz marks data as unusable.
        return data != null && data.optDouble("sz") != 0;
    }

    public JSONObject getInfo() {
        return info;
    }
}
