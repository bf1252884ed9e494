/*
 * Shows one shop row for a hat: a preview icon, the hat's display name, and a status icon with
 * text for owned, locked, coin price or cash price. Bitmap building happens in refreshPreview,
 * which ItemUpdateThread runs off the UI thread. Until it finishes, draw shows nothing, and
 * HatShopScreen calls refreshLabels again on dismiss.
 */
package me.pou.appa.hat;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

// Store view item displaying a hat preview with its name and obtain status.
public class HatItemView extends Element {

    /**
     * Set last in refreshPreview, so draw never uses sprites and labels that are only half set.
     */
    private boolean loaded;

    private HatItem item;
    private HatContext context;

    private Sprite previewImage;
    /**
     * Despite its name, this label holds the hat's display name.
     */
    private TextLabel priceIcon;
    private Sprite statusIcon;
    private TextLabel statusLabel;

    public HatItemView(ScrollList owner, HatItem item, HatContext context) {
        super(owner, 440, 110);
        this.item = item;
        this.context = context;

        // Preview image, name label, status icon and status label.
        previewImage = new Sprite(null);
        priceIcon = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, owner.app.typeface, 250 * scale);
        statusIcon = new Sprite(null);
        statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
    }

    /**
     * Nothing animates here; the row only changes through refreshPreview and refreshLabels.
     */
    @Override
    public void update(double delta) {
    }

    @Override
    public void onClick(float x, float y) {

        // The shared context carries the items list that HatShopScreen filled for this category
        // into HatBuyScreen.
        app.soundManager.play(Sounds.click);

        // Open the detailed purchase dialog for this item.
        view.setScreen(new HatBuyScreen(app, state, view, list, item, context));
    }

    @Override
    public void draw(Canvas canvas) {
        if (loaded) {
            // Render previews when ready.
            previewImage.drawTransformed(canvas);
            priceIcon.draw(canvas);
            statusIcon.drawTransformed(canvas);
            statusLabel.draw(canvas);
        }
    }

    // Loads the preview; intended to be run on another thread.
    public void refreshPreview() {
        HatStyle hat = item.getHat();

        // Load preview image.
        previewImage.setBitmap(hat.getIcon(true));
        // Places the preview 15 scaled units from the left and centres it vertically in the row.
        previewImage.snapTo(15 * scale, height / 2 - previewImage.height / 2);

        // Show the hat's name.
        priceIcon.setText(hat.getDisplayName());
        // The name sits 10 scaled units to the right of the preview, just above the row's vertical
        // middle.
        priceIcon.setPosition(previewImage.x + previewImage.width + 10 * scale, height / 2 - 10 * scale);

        refreshLabels();
        loaded = true;
    }

    // Sets the icon and status label based on the current owned state.
    public void refreshLabels() {
        int price = item.getPrice();

        // The checks run in order, so an owned hat shows as owned even if it is also level locked.
        // A negative price means a cash sale, which shows the item's subtitle instead of a number.
        if (item.isOwned()) {
            statusIcon.setBitmap(ItemList.ownedIcon());
            statusLabel.setText(App.getStringById(R.string.owned));
        } else if (item.isLevelLocked(state)) {
            statusIcon.setBitmap(ItemList.lockIcon());

            int limit = item.getLimit();
            // When the limit is above the current level curve value, only the leaderboard text is
            // shown. Otherwise the limit is appended to it; for example, limit 12 gives the text
            // followed by " 12".
            if (limit > PetState.levelCurve.getValue())
                statusLabel.setText(App.getStringById(R.string.leaderboard));
            else
                statusLabel.setText(App.getStringById(R.string.leaderboard_level) + " " + limit);
        } else if (price >= 0) {
            statusIcon.setBitmap(ItemList.coinIcon());
            statusLabel.setText(price + "");
        } else {
            statusIcon.setBitmap(ItemList.cashIcon());
            statusLabel.setText(item.context.getSubtitle());
        }

        // The status row sits 20 scaled units below the name label. Its text starts 5 units right
        // of the icon and lines up near the icon's bottom.
        statusIcon.snapTo(priceIcon.x, priceIcon.y + 20 * scale);

        statusLabel.setPosition(statusIcon.x + statusIcon.width + 5 * scale, statusIcon.y + statusIcon.height - 2 * scale);
    }
}
