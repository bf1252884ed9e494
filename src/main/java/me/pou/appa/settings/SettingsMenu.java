/*
 * Settings list of toggles plus language and color buttons. The language button is shown only when
 * the menu is not opened over a GameView.
 */
package me.pou.appa.settings;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.game.GameView;
import me.pou.appa.progress.PetState;
import me.pou.appa.colorpick.ColorButton;
import me.pou.appa.language.LanguageButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SettingsMenu extends ScrollList {
    private boolean fromMenu;
    
    public SettingsMenu(App app, PetState state, AppView view, Control parent) {
        super(app, state, view, parent, true, App.getString2(R.string.settings_hd));
        this.fromMenu = !(view instanceof GameView);
    }
    
    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        items.add(new EffectsToggle(this));
        items.add(new MusicToggle(this));
        items.add(new SoundToggle(this));
        if (fromMenu) items.add(new LanguageButton(this));
        items.add(new ColorButton(this));
        return items;
    }
    
    public void updateVisibleRange() {
        // ColorButton sits at index 4 when the language button is present (effects, music,
        // notifications, language, color) and at index 3 without it. Replacing it rebuilds just
        // that one button.
        this.removeItem(this.fromMenu ? 4 : 3);
        this.insertItem(new ColorButton(this), this.fromMenu ? 4 : 3);
    }
}
