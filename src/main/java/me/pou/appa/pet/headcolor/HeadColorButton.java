/*
 * Draws one head color as a card in the color list and opens the purchase dialog when it is
 * tapped. Under the color's name, the card shows an icon and a text chosen from the node's state:
 * owned, level-locked, a coin price, or a cash subtitle. updateLabels recomputes both, and
 * HeadColorList calls it again on dismiss.
 */
package me.pou.appa.pet.headcolor;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class HeadColorButton extends ColorCard {

    private PetTransaction transaction;
    private HeadColorNode pet;
    private TextLabel title;
    private Sprite swatch;
    private TextLabel valueLabel;

    public HeadColorButton(ScrollList list, HeadColorNode pet, PetTransaction transaction) {
        super(list, 215, 100, pet.getColorItem().getArgbColor(), false);
        this.transaction = transaction;
        this.pet = pet;

        title = new TextLabel(pet.getColorItem().getColorName(), 30, Color.WHITE, 5, Color.BLACK, app.typeface);
        // The title must be placed before updateLabels runs, because updateLabels positions the
        // swatch from title.x and title.y.
        this.title.setPosition(scale * 10, this.height / 2.0F - scale * 10);

        swatch = new Sprite(null);
        valueLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
        updateLabels();
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new HeadColorSelector(app, state, view, list, pet, transaction));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        title.draw(canvas);
        swatch.drawTransformed(canvas);
        valueLabel.draw(canvas);
    }

    public void updateLabels() {
        // The branches are checked in order, so an owned color shows the owned text even if it is
        // also locked or priced.
        int cost = pet.getPrice();
        if (pet.isOwned()) {
            swatch.setBitmap(ItemList.ownedIcon());
            this.valueLabel.setText(App.getString2(R.string.levels_level_enabled));
        } else if (pet.isLevelLocked(this.state)) {
            swatch.setBitmap(ItemList.lockIcon());
            int limit = pet.getLimit();
            // If the required level is above the level curve's value, the generic locked text is
            // shown. Otherwise the level text and the number are shown; for example, limit 8 with
            // a curve value of 10 gives the level text followed by " 8".
            this.valueLabel.setText(limit > PetState.levelCurve.getValue() ?
                    App.getString2(R.string.trophies_level_locked) :
                    App.getString2(R.string.levels_level) + " " + limit);
        } else if (cost >= 0){
            swatch.setBitmap(ItemList.coinIcon());
            this.valueLabel.setText(String.valueOf(cost));
        } else {
            swatch.setBitmap(ItemList.cashIcon());
            this.valueLabel.setText(pet.context.getSubtitle());
        }
        // The value label sits to the right of the icon, below the title.
        this.swatch.snapTo(title.x, title.y + 20 * scale);
        this.valueLabel.setPosition(swatch.x + swatch.width + 5 * scale, this.swatch.y + this.swatch.height - 2 * scale);
    }
}
