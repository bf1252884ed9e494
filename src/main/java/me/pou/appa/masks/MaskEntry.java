/*
 * A 440 by 110 shop row for one mask slot. prepare renders the mask at scale 0.7, labels it with
 * its color name and lays out the row. refresh shows the slot's status as an icon plus text:
 * owned, locked by level, coin price or cash offer. A click opens MaskSelectAction with the
 * session. MaskMenu builds the rows and MaskLoadingThread runs prepare on a separate thread, so
 * draw shows nothing until a row has been prepared.
 */
package me.pou.appa.masks;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class MaskEntry extends Element
{
    /**
     * Set at the end of prepare, after the bitmap and labels are filled in. Until then draw skips
     * the row.
     */
    private boolean prepared;
    private MaskSlot item;
    private MaskSession maskSession;
    private Sprite background;
    private TextLabel title;
    private Sprite icon;
    private TextLabel subtitle;
    
    public MaskEntry(final ScrollList list, final MaskSlot item, final MaskSession maskSession) {
        super(list, 440.0f, 110.0f);
        this.item = item;
        this.maskSession = maskSession;
        this.background = new Sprite(null);
        // The label starts empty. prepare fills in the color name once the mask has been rendered.
        this.title = new TextLabel("", 30.0f, -1, 6.0f, -16777216, list.app.typeface, 250.0f * this.scale);
        this.icon = new Sprite(null);
        this.subtitle = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.typeface);
    }
    
    @Override
    public void update(final double n) {
    }
    
    @Override
    public void onClick(final float n, final float n2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(new MaskSelectAction(this.app, this.state, this.view, this.list, this.item, this.maskSession));
    }
    
    @Override
    public void draw(final Canvas canvas) {
        // Rows whose prepare has not yet run on the loading thread draw as blank space.
        if (this.prepared) {
            this.background.drawTransformed(canvas);
            this.title.draw(canvas);
            this.icon.drawTransformed(canvas);
            this.subtitle.draw(canvas);
        }
    }
    
    /**
     * Runs on MaskLoadingThread. render(0.7f) may hit the bitmap cache or build and save the
     * image. The background is centred vertically, 15 units in from the left.
     */
    public void prepare() {
        final MaskVariant mask = this.item.getMask();
        this.background.setBitmap(mask.render(0.7f));
        this.background.snapTo(15.0f * this.scale, this.height / 2.0f - this.background.height / 2.0f);
        this.title.setText(mask.getColorName());
        // The title sits just right of the background image, 10 units above the vertical centre.
        // refresh anchors the icon under this position, so the title must be placed first.
        this.title.setPosition(this.background.x + this.background.width + this.scale * 10.0f, this.height / 2.0f - this.scale * 10.0f);
        this.refresh();
        this.prepared = true;
    }
    
    /**
     * The status branches are tested in order: owned, then level-locked, then a non-negative price
     * in coins. Anything else is a cash item whose text comes from the item source's subtitle.
     */
    public void refresh() {
        final int price = this.item.getPrice();
        if (this.item.isOwned()) {
            this.icon.setBitmap(ItemList.ownedIcon());
            this.subtitle.setText(App.getStringById(2131230849));
        }
        else if (this.item.isLevelLocked(this.state)) {
            this.icon.setBitmap(ItemList.lockIcon());
            final int limit = this.item.getLimit();
            // When the required level is above the value of PetState.levelCurve, a fixed string
            // replaces the number. Otherwise the text is a prefix followed by the level, such as
            // the prefix plus " 12".
            if (limit > PetState.levelCurve.getValue()) {
                this.subtitle.setText(App.getStringById(2131230850));
            }
            else {
                this.subtitle.setText(String.valueOf(App.getStringById(2131230815)) + " " + limit);
            }
        }
        else if (price >= 0) {
            this.icon.setBitmap(ItemList.coinIcon());
            this.subtitle.setText(new StringBuilder(String.valueOf(price)).toString());
        }
        else {
            this.icon.setBitmap(ItemList.cashIcon());
            this.subtitle.setText(this.item.context.getSubtitle());
        }
        // The icon goes 20 units below the title's baseline. The subtitle sits 5 units right of
        // the icon, with its baseline 2 units above the icon's bottom edge.
        this.icon.snapTo(this.title.x, this.title.y + 20.0f * this.scale);
        this.subtitle.setPosition(this.icon.x + this.icon.width + 5.0f * this.scale, this.icon.y + this.icon.height - 2.0f * this.scale);
    }
}
