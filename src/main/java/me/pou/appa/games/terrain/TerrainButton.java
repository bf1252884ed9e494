/*
 * Card for one terrain in the terrain list. It shows the terrain's name, a status icon and a label
 * that reads owned, locked, a coin price or another price. A tap on an owned terrain selects it at
 * once; otherwise the tap opens a dialog whose callback either refreshes this card or selects the
 * terrain. Selecting sets the current field of the terrain's TerrainManager, which that manager
 * saves.
 */
package me.pou.appa.games.terrain;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ExitDialog;
import me.pou.appa.creature.PurchaseConfirmDialog;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;

public class TerrainButton extends BitmapCard
{
    private TerrainPlot terrain;
    private TextLabel nameLabel;
    private TextLabel scoreLabel;
    private Sprite icon;
    private TextLabel countLabel;
    
    public TerrainButton(final ScrollList host, final TerrainPlot terrain, final boolean highlight) {
        super(host, 440, 100, ((TerrainType)terrain.context).getOptionImage(), highlight);
        this.terrain = terrain;
        (this.nameLabel = new TextLabel(((TerrainType)terrain.context).getName(), 30.0f, -1, 5.0f, -16777216, this.app.typeface)).setPosition(this.scale * 10.0f, this.height / 2.0f - this.scale * 10.0f);
        (this.scoreLabel = new TextLabel("score x" + ((TerrainType)terrain.context).getDamageMultiplier(), 22.0f, -1, 5.0f, -16777216, this.app.typeface)).setAlign(Paint.Align.RIGHT);
        this.scoreLabel.setPosition(this.width - this.scale * 10.0f, this.height / 2.0f + this.scale * 10.0f);
        this.icon = new Sprite(null);
        this.countLabel = new TextLabel("", 25.0f, -1, 4.0f, -16777216, this.app.typeface);
        this.refresh();
    }
    
    /**
     * The checks run in priority order, so an owned terrain never shows a lock, and a level lock
     * hides any price.
     */
    final void refresh() {
        final int cost = this.terrain.getPrice();
        if (this.terrain.isOwned()) {
            this.icon.setBitmap(ItemList.ownedIcon());
            this.countLabel.setText(App.getString2(2131230849));
        }
        else if (this.terrain.isLevelLocked(this.state)) {
            this.icon.setBitmap(ItemList.lockIcon());
            final int limit = this.terrain.getLimit();
            // When the limit is above the current levelCurve value, one string is shown on its
            // own. Otherwise a second string is shown followed by the limit; a limit of 12 gives
            // that string plus " 12".
            this.countLabel.setText((limit > PetState.levelCurve.getValue()) ? App.getString2(2131231150) : (App.getString2(2131230815) + " " + limit));
        }
        else if (cost >= 0) {
            this.icon.setBitmap(ItemList.coinIcon());
            this.countLabel.setText(cost + "");
        }
        else {
            this.icon.setBitmap(ItemList.cashIcon());
            this.countLabel.setText(this.terrain.context.getSubtitle());
        }
        // The icon sits 20*scale below the name. The count label starts 5*scale to the right of
        // the icon and lines up near the icon's bottom edge.
        this.icon.snapTo(this.nameLabel.x, this.nameLabel.y + 20.0f * this.scale);
        this.countLabel.setPosition(this.icon.x + this.icon.width + 5.0f * this.scale, this.icon.y + this.icon.height - 2.0f * this.scale);
    }
    
    /**
     * TerrainManager.toJson stores the value set here under "a", and TerrainListScreen highlights
     * it.
     */
    final void selectTerrain() {
        ((TerrainManager)this.terrain.shop).current = this.terrain;
        this.view.clearScreen();
    }
    
    /**
     * Has no per-frame state; the card changes only through refresh.
     */
    @Override
    public void update(final double timeSpan) {
    }
    
    @Override
    public void onClick(final float x, final float y) {
        this.app.soundManager.play(Sounds.click);
        if (this.terrain.isOwned()) {
            this.selectTerrain();
        }
        else if (this.terrain.isLevelLocked(this.state)) {
            this.view.setScreen(new PurchaseConfirmDialog(this.app, this.state, this.view, this.list, this.terrain, new RefreshCallback(this)));
        }
        else {
            this.view.setScreen(new ExitDialog(this.app, this.state, this.view, this.list, this.terrain, new SelectCallback(this)));
        }
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        this.nameLabel.draw(canvas);
        this.icon.drawTransformed(canvas);
        this.countLabel.draw(canvas);
    }
}
