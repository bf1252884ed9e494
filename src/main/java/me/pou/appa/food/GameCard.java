/*
 * Draws one 440 by 110 scroll-list row for a FoodState: the food image with its owned count, the
 * name, the fullness gain, an optional health or fun figure, and a button with a price or level
 * beside it. The constructor lays out the fixed parts and ends by calling refreshInfo. refreshInfo
 * sets the button text and colour, the icon and the info text from the lock and price state, then
 * repositions them. A tap on the button goes either to an unlock dialog or to tryBuy, and each is
 * handed a listener that later updates this card.
 */
package me.pou.appa.food;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.PurchaseConfirmDialog;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class GameCard extends Element {
    /**
     * Layout step of 5 scaled pixels; most offsets in the card are a multiple of it or of scale.
     */
    private float unit;
    private Sprite background;
    private Sprite fullnessIcon;
    private Sprite statusIcon;
    private Sprite gameIcon;
    private TextLabel titleLabel;
    private TextLabel fullnessLabel;
    private TextLabel statusLabel;
    private TextLabel infoLabel;
    /**
     * Package-visible, like countLabel and model, so GameCardResetter can change them directly.
     */
    RoundedLabel progressBar;
    TextLabel countLabel;
    FoodState model;

    public GameCard(ScrollList list, FoodState itemData) {
        super(list, 440, 110);
        model = itemData;

        //draw food image
        unit = 5 * scale;
        FoodItem food = itemData.getFood();
        background = new Sprite(food.getImage());
        float size = 100 * scale;
        background.setPosition(size / 2 + 2 * unit, size / 2 + unit);

        //draw count
        int count = itemData.balance();
        // A balance of zero or less shows an empty label rather than "x0"; for example, a balance
        // of 3 gives "x3".
        countLabel = new TextLabel(
                count > 0 ? "x" + count : "", 20,
                Color.BLACK, 3, Color.WHITE, list.app.typeface);
        countLabel.setPosition(background.x + background.width / 2,
                background.y + background.height - 10 * scale);
        countLabel.setAlign(Paint.Align.CENTER);

        //draw food title
        titleLabel = new TextLabel(food.getName(),
                28, Color.WHITE, 5, Color.BLACK, list.app.typeface,
                195 * scale);
        titleLabel.setPosition(120 * scale, height / 2 - 2 * unit);

        //draw fullness description
        fullnessIcon = new Sprite(AppUtils.loadImage("status/fullness_icon.png"));
        fullnessIcon.snapTo(titleLabel.x, titleLabel.y + 2 * unit);
        // The fullness gain shown is the food's getPrice(), printed as "+N%".
        fullnessLabel = new TextLabel("+" + food.getPrice() + "%",
                20, Color.BLACK, 4, Color.WHITE, list.app.typeface);
        fullnessLabel.setPosition(fullnessIcon.x + fullnessIcon.width + unit,
                fullnessIcon.y + fullnessIcon.height - unit);

        //draw modifier description
        int modifier = food.getModifier();
        int discount = food.getDiscount();

        // The icon and text exist only if the modifier or the discount is non-zero; draw checks
        // statusIcon for null to match.
        if (modifier != 0 || discount != 0) {
            //draw icon
            statusIcon = new Sprite(AppUtils.loadImage("status/" + (modifier != 0 ? "health" : "fun") + "_icon.png"));
            statusIcon.snapTo(fullnessIcon.x + 100 * scale, fullnessIcon.y + unit);

            //draw text
            statusLabel = new TextLabel(
                    (modifier > 0 || discount > 0 ? "+" : "") + (modifier != 0 ? modifier : discount) + "%",
                    20, Color.BLACK, 4, Color.WHITE, list.app.typeface);
            // Uses the same y as fullnessLabel so both percentages sit on one line.
            statusLabel.setPosition(statusIcon.x + statusIcon.width + unit, fullnessLabel.y);
        }

        //action button and price
        progressBar = new RoundedLabel("", 24, Color.GREEN, list.app.typeface, 105 * scale);
        // The bitmap starts null and is filled in by refreshInfo at the end of the constructor.
        gameIcon = new Sprite(null);
        infoLabel = new TextLabel("", 20, Color.BLACK, 4, Color.WHITE, app.typeface, 80 * scale);
        // Right-aligned, so x is the right edge of the text; refreshInfo relies on this to put
        // gameIcon to the left of it.
        infoLabel.setAlign(Paint.Align.RIGHT);
        infoLabel.setPosition(width - 20 * scale, 35 * scale);

        // Must come last, because it uses progressBar, gameIcon and infoLabel, and all three must
        // exist first.
        refreshInfo();
    }

    @Override
    public void update(double delta) {
        // Runs every frame, at the fadeStep set in refreshInfo; GameCardResetter drops the alpha
        // to 0.
        progressBar.fade();
    }

    @Override
    public void onClick(float x, float y) {
        // Only taps inside the button do anything; taps on the rest of the card are ignored.
        if (progressBar.containsPoint(x, y)) {
            app.soundManager.play(Sounds.CLICK);

            // A locked item opens a confirm dialog and hands it a GameCardRefresher for the whole
            // card. An unlocked item goes straight to tryBuy with a GameCardResetter, which
            // touches only the count and the button alpha.
            if (model.isLevelLocked(state)) {
                view.setScreen(new PurchaseConfirmDialog(app, state, view, list, model, new GameCardRefresher(this)));
            } else {
                model.tryBuy(app, state, view, list, new GameCardResetter(this));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The button is drawn last, so it paints over anything it overlaps.
        background.drawTransformed(canvas);
        countLabel.draw(canvas);
        titleLabel.draw(canvas);
        fullnessIcon.drawTransformed(canvas);
        fullnessLabel.draw(canvas);

        if (statusIcon != null) {
            statusIcon.drawTransformed(canvas);
            statusLabel.draw(canvas);
        }

        gameIcon.drawTransformed(canvas);
        infoLabel.draw(canvas);
        progressBar.draw(canvas);
    }

    public void refreshInfo() {
        // A negative value selects the cash branch below. Zero or more is shown as a coin amount;
        // for example, 120 shows the coin icon and "120".
        int cooldownLeft = model.getPrice();

        if (model.isLevelLocked(state)) {
            progressBar.setText(App.localize(R.string.unlock));
            progressBar.setColor(Color.YELLOW);
            gameIcon.setBitmap(ItemList.lockIcon());
            int level = model.getLimit();
            // A required level above the current levelCurve value shows the max-level text.
            // Otherwise the text is the level string, a space and the number, for example " 12"
            // for level 12.
            infoLabel.setText(level > PetState.levelCurve.getValue() ?
                    App.localize(R.string.max_level) : App.localize(R.string.level) + " " + level);
        } else {
            progressBar.setText(App.localize(R.string.feed));
            progressBar.setColor(Color.GREEN);
            if (cooldownLeft >= 0) {
                gameIcon.setBitmap(ItemList.coinIcon());
                infoLabel.setText(cooldownLeft + "");
            } else {
                gameIcon.setBitmap(ItemList.cashIcon());
                infoLabel.setText(model.context.getSubtitle());
            }
        }

        // Placed 3 units in from the right and 2 up from the bottom, using the bar's current size,
        // so the position is redone after every text change.
        progressBar.setPosition(width - 3 * unit - progressBar.width,
                height - 2 * unit - progressBar.height);
        progressBar.fadeStep = 5;

        // infoLabel is right-aligned, so x minus the text width is its left edge, and the icon
        // sits one unit further left. This is recomputed on each call because the text width
        // changes with the price or level.
        gameIcon.snapTo(infoLabel.x - infoLabel.getTextWidth() - unit - gameIcon.width,
                infoLabel.y - 4 * unit);
    }
}
