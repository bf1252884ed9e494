/*
 * A 215 by 100 colored card for one eyeshadow slot, showing its color name and a status line with
 * an icon (owned, level-locked, coin price or cash offer). Clicking it opens EyeshadowSelector
 * with the shared EyeshadowState. EyeshadowMenu creates these cards and calls refresh on them
 * again when the menu is dismissed.
 */
package me.pou.appa.store.eyes.eyeshadow;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyeshadowButton extends ColorCard
{
    private EyeshadowSlot item;
    private EyeshadowState eyeshadowState;
    private Sprite swatch;
    private TextLabel title;
    private TextLabel subtitle;
    
    public EyeshadowButton(final ScrollList list, final EyeshadowSlot item, final EyeshadowState eyeshadowState) {
        // The card is filled with the eyeshadow's own color from EyeshadowItem.getColor.
        super(list, 215, 100, item.getItem().getColor(), false);
        this.item = item;
        this.eyeshadowState = eyeshadowState;
        this.title = new TextLabel(item.getItem().getColorName(), 30.0f, -1, 5.0f, -16777216, this.app.typeface);
        // The title must be placed before refresh, because refresh anchors the swatch icon to the
        // title's position.
        this.title.setPosition(this.scale * 10.0f, this.height / 2.0f - this.scale * 10.0f);
        this.swatch = new Sprite(null);
        this.subtitle = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.typeface);
        this.refresh();
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new EyeshadowSelector(this.app, this.state, this.view, this.list, this.item, this.eyeshadowState));
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // The superclass draws the colored card first, so the text and icon are drawn on top of
        // it.
        super.draw(canvas);
        this.title.draw(canvas);
        this.swatch.drawTransformed(canvas);
        this.subtitle.draw(canvas);
    }
    
    public void refresh() {
        // The branches are tested in order: owned, level-locked, then a non-negative coin price.
        // Anything else shows the cash icon and the item source's subtitle.
        final int cost = this.item.getPrice();
        if (this.item.isOwned()) {
            this.swatch.setBitmap(ItemList.ownedIcon());
            this.subtitle.setText(App.getStringById(2131230849));
        }
        else if (this.item.isLevelLocked(this.state)) {
            this.swatch.setBitmap(ItemList.lockIcon());
            final int limit = this.item.getLimit();
            // A required level above the value of PetState.levelCurve shows a fixed string instead
            // of the number.
            if (limit > PetState.levelCurve.getValue()) {
                this.subtitle.setText(App.getStringById(2131230850));
            }
            else {
                this.subtitle.setText(String.valueOf(App.getStringById(2131230815)) + " " + limit);
            }
        }
        else if (cost >= 0) {
            this.swatch.setBitmap(ItemList.coinIcon());
            this.subtitle.setText(new StringBuilder(String.valueOf(cost)).toString());
        }
        else {
            this.swatch.setBitmap(ItemList.cashIcon());
            this.subtitle.setText(this.item.context.getSubtitle());
        }
        // The icon goes 20 units under the title. The subtitle sits 5 units right of the icon,
        // with its baseline 2 units above the icon's bottom.
        this.swatch.snapTo(this.title.x, this.title.y + 20.0f * this.scale);
        this.subtitle.setPosition(this.swatch.x + this.swatch.width + 5.0f * this.scale, this.swatch.y + this.swatch.height - 2.0f * this.scale);
    }
}
