/*
 * One row in a skateboard list, showing a thumbnail, the board's name and a status line with an
 * icon. The constructor only creates empty sprites and labels. load, which runs on ListUpdater's
 * thread, renders the thumbnail and fills the labels, and draw shows nothing until load has set
 * loaded. A click opens the purchase dialog for this row's node.
 */
package me.pou.appa.g.g.boards.skateboard;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class BoardRow extends Element {
    private SkateboardNode node;
    private boolean loaded;
    private Sprite thumb;
    private Sprite icon;
    private TextLabel nameLabel;
    private TextLabel statusLabel;
    private SkateboardState deckInfo;

    public BoardRow(ScrollList list, SkateboardNode node, SkateboardState deckInfo) {
        super(list, 440, 110);
        this.node = node;
        this.deckInfo = deckInfo;
        thumb = new Sprite(null);
        nameLabel = new TextLabel("", 30, Color.WHITE, 6,
            Color.BLACK, list.app.typeface, 205 * scale);
        icon = new Sprite(null);
        statusLabel = new TextLabel("", 25, Color.WHITE, 4,
            Color.BLACK, app.typeface);
    }

    @Override
    public void update(double elapsedTime) {}

    @Override
    public void onClick(float x, float y) {
        app.soundManager.playSound(Sounds.CLICK);
        // The dialog gets the shared deckInfo, whose items list SkateboardListScreen filled with
        // every node in this list.
        view.setScreen(new SkateboardSelectButton(app, state, view, list, node, deckInfo));
    }

    @Override
    public void draw(Canvas canvas) {
        // Stops drawing before load has finished on the background thread.
        if (loaded) {
            thumb.drawTransformed(canvas);
            nameLabel.draw(canvas);
            icon.drawTransformed(canvas);
            statusLabel.draw(canvas);
        }
    }

    public void load() {
        BoardPart board = node.getBoard();
        // The thumbnail is drawn at 0.7 scale, centred vertically, 15 scaled units from the left
        // edge. The name sits 10 units to its right and 10 units above the centre line.
        thumb.setBitmap(board.render(0.7f));
        thumb.snapTo(15 * scale, height / 2.0f - thumb.height / 2.0f);

        nameLabel.setText(board.getDisplayName());
        nameLabel.setPosition(thumb.x + thumb.width + scale * 10, height / 2.0f - scale * 10);

        // refresh must come after nameLabel is placed, because it positions the icon relative to
        // that label.
        refresh();

        loaded = true;
    }

    /**
     * The status is checked in order: owned, then isLevelLocked shows a lock and level, then the
     * price. A negative price means the cash icon and a subtitle are shown instead.
     */
    public void refresh() {
        int price = node.getPrice();
        if (node.isOwned()) {
            icon.setBitmap(ItemList.ownedIcon());
            statusLabel.setText(App.getString2(2131230849));
        } else if (node.isLevelLocked(state)) {
            icon.setBitmap(ItemList.lockIcon());
            int limit = node.getLimit();
            // If the required level is above PetState.levelCurve.getValue(), one fixed string is
            // shown. Otherwise a label followed by the level number is shown, for example "<label>
            // 12".
            statusLabel.setText(limit > PetState.levelCurve.getValue() ?
                App.getString2(2131230850) :
                App.getString2(2131230815) + " " + limit);
        } else {
            if (price >= 0) {
                icon.setBitmap(ItemList.coinIcon());
                statusLabel.setText(price + "");
            } else {
                icon.setBitmap(ItemList.cashIcon());
                statusLabel.setText(node.context.getSubtitle());
            }
        }
        // Placed again on every refresh because the icon and text change. The icon sits 20 units
        // below the name, and the status text starts 5 units right of the icon, at the icon's
        // bottom minus 2 units.
        icon.snapTo(nameLabel.x, nameLabel.y + 20 * scale);
        statusLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
    }
}
