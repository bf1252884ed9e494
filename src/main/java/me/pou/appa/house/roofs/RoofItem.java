/*
 * One roof tile entry in RoofMenu: a rectangle in the tile's color with its name, plus an icon and
 * caption showing ownership or price. refresh picks that icon and caption from the tile's balance,
 * prices and lock state. It runs again through RoofItemCallback once the ResultDialog opened for a
 * locked tile acts. Unlocked tiles open RoofSelector instead. loadShader, run by RoofMenuLoader on
 * its own thread, may replace the plain color with a repeating texture.
 */
package me.pou.appa.house.roofs;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class RoofItem extends Element {
    private RoofTile tile;

    private Paint paint;

    private TextLabel nameLabel;

    private TextLabel label;
    private Sprite icon;

    public RoofItem(ScrollList list, RoofTile tile) {
        super(list, 215, 100);
        this.tile = tile;

        paint = new Paint();
        paint.setColor(BallColors.ballColor(tile.getType()));

        nameLabel = new TextLabel(list.app.getResourceString(BallColors.ballName(tile.getType())), 30, Color.WHITE, 5, Color.BLACK, app.typeface);
        nameLabel.setPosition(10 * scale, height / 2.0f - 10 * scale);

        refresh();
    }

    final void refresh() {
        // Owned means a positive balance or a coin price of zero; for example, balance 0 with
        // costCoins 1999 falls through to the price branches.
        if (!(tile.getBalance() > 0 || tile.costCoins.get() == 0)) {
            if (tile.locked) {
                icon = new Sprite(ItemList.lockIcon());
                // Shows one string alone when costGems exceeds PetState.levelCurve, and otherwise
                // a second string followed by costGems.
                label = new TextLabel((tile.costGems.get() > PetState.levelCurve.get()) ? App.getString2(2131230850) : App.getString2(2131230815) + " " + tile.costGems.get(), 25, Color.WHITE, 4, Color.BLACK, app.typeface);
            } else if (tile.costCoins.get() > 0) {
                icon = new Sprite(ItemList.coinIcon());
                label = new TextLabel(tile.costCoins.get() + "", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
            } else {
                // Reached only when costCoins is negative, since zero is already handled by the
                // owned test above.
                icon = new Sprite(ItemList.cashIcon());
                label = new TextLabel(tile.sku, 25, Color.WHITE, 4, Color.BLACK, app.typeface);
            }
        } else {
            icon = new Sprite(ItemList.ownedIcon());
            label = new TextLabel(App.getString2(2131230849), 25, Color.WHITE, 4, Color.BLACK, app.typeface);
        }

        // The icon sits 20*scale below the name; the caption starts 5*scale to the right of the
        // icon, with its baseline 2*scale above the icon's bottom.
        icon.snapTo(nameLabel.x, nameLabel.y + 20 * scale);
        label.setPosition(icon.x + icon.width + scale * 5, icon.y + icon.height - scale * 2);
    }

    @Override
    public void update(double deltaTime) {
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);
        if (tile.locked) {
            view.setScreen(new ResultDialog(app, state, view, list, new ActionHolder(tile, new RoofItemCallback(this))));
        } else {
            view.setScreen(new RoofSelector(app, state, ((OutsideView) view), list, tile));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, paint);

        nameLabel.draw(canvas);
        icon.drawTransformed(canvas);
        label.draw(canvas);
    }

    public void loadShader() {
        // Only custom tiles (id mod 1000 above 100) get a texture; a null bitmap keeps the solid
        // color.
        if (tile.isCustom()) {
            Bitmap sideTex = tile.loadIcon(app);
            if (sideTex != null) {
                paint.setShader(new BitmapShader(sideTex, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        }
    }
}
