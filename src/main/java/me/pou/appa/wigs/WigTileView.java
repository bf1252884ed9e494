/*
 * A 440 by 110 list row for one wig tile, showing its icon, colour name and a status line made of
 * an icon and text. The constructor creates empty sprites and labels. load, run from
 * ItemLoaderThread, fills them and then sets loaded, and draw shows nothing until then.
 * updateStatus is run by load and again for each row from WigListScreen.dismiss.
 */
package me.pou.appa.wigs;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WigTileView extends Element {
    private boolean loaded;
    private WigTile tile;
    private WigContext context;
    private Sprite iconSprite;
    private TextLabel nameLabel;
    private Sprite statusIcon;
    private TextLabel statusLabel;

    public WigTileView(ScrollList list, WigTile wigTile, WigContext wigContext) {
        super(list, 440.0f, 110.0f);
        this.tile = wigTile;
        this.context = wigContext;
        this.iconSprite = new Sprite(null);
        this.nameLabel = new TextLabel("", 30.0f, -1, 6.0f, -16777216, list.app.typeface, this.scale * 155.0f);
        this.statusIcon = new Sprite(null);
        this.statusLabel = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.typeface);
    }

    @Override
    public void update(double d) {
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        // Clicking opens the purchase dialog for this tile with the shared context.
        this.view.setScreen(new WigSelectAction(this.app, this.state, this.view, this.list, this.tile, this.context));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until load has finished setting the sprites and labels.
        if (this.loaded) {
            this.iconSprite.draw(canvas);
            this.nameLabel.draw(canvas);
            this.statusIcon.draw(canvas);
            this.statusLabel.draw(canvas);
        }
    }

    public void load() {
        WigItem wig = this.tile.getWig();
        this.iconSprite.setBitmap(wig.getIcon(true));
        // The icon sits 15 scaled units from the left and is centred vertically. The name starts
        // 10 units right of the icon and 10 units above the middle.
        this.iconSprite.setPosition(this.scale * 15.0f, (this.height / 2.0f) - (this.iconSprite.height / 2.0f));
        this.nameLabel.setText(wig.getName());
        this.nameLabel.setPosition(this.iconSprite.x + this.iconSprite.width + (this.scale * 10.0f), (this.height / 2.0f) - (this.scale * 10.0f));
        updateStatus();
        this.loaded = true;
    }

    public void updateStatus() {
        // Status is checked in this order: owned, then level-locked, then a coin price when the
        // price is 0 or more, else a cash icon with the item's subtitle.
        int price = this.tile.getPrice();
        if (this.tile.isOwned()) {
            this.statusIcon.setBitmap(ItemList.ownedIcon());
            this.statusLabel.setText(App.getString2(2131230849));
        } else if (this.tile.isLevelLocked(this.state)) {
            this.statusIcon.setBitmap(ItemList.lockIcon());
            int level = this.tile.getLimit();
            this.statusLabel.setText(
                    level > PetState.levelCurve.getValue() ? App.getString2(2131230850) : App.getString2(2131230815) + " " + level);
        } else if (price >= 0) {
            this.statusIcon.setBitmap(ItemList.coinIcon());
            this.statusLabel.setText("" + price);
        } else {
            this.statusIcon.setBitmap(ItemList.cashIcon());
            this.statusLabel.setText(this.tile.context.getSubtitle());
        }
        // The status icon sits 20 scaled units below the name label. Its text starts 5 units right
        // of the icon, placed 2 units above the icon's bottom.
        this.statusIcon.setPosition(this.nameLabel.x, this.nameLabel.y + (20.0f * this.scale));
        this.statusLabel.setPosition(this.statusIcon.x + this.statusIcon.width + (5.0f * this.scale),
                (this.statusIcon.y + this.statusIcon.height) - (2.0f * this.scale));
    }
}
