/*
 * Lobby list tile for one seat: draws a player's thumbnail and label, optionally a score line, a
 * coin count with icon and a crown, or an empty-slot image when no player sits there. The
 * constructor builds the name label, lets setPlayer choose the avatar, then creates the optional
 * labels and icons only for the flags it receives. draw shows each extra only when its flag is
 * set, and onClick lets the hosting side confirm kicking a non-active player through
 * ConfirmKickHandler.
 */
package me.pou.appa.game.multiplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PlayerSlot extends Element {

    /**
     * Null marks an empty seat; draw then shows only the avatar and onClick does nothing.
     */
    public PageItem player;

    private TextLabel nameLabel;
    private TextLabel scoreLabel;
    private TextLabel coinsLabel;

    private Sprite avatar;
    private Sprite coinIcon;
    private Sprite crownIcon;

    /**
     * draw reads a label or icon only when its flag is set, and the constructor sets each flag
     * only alongside creating that object.
     */
    private boolean showName;
    private boolean showScore;
    private boolean showCrown;

    public PlayerSlot(ScrollList list, GamePlayer player, boolean showPlayerInfo, boolean showScore, boolean showCrown) {
        super(list, 143, 190);

        avatar = new Sprite(null);
        avatar.enableFiltering();

        // The name label exists even for an empty seat so a later setPlayer can fill it in.
        nameLabel = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, list.app.typeface, width);
        nameLabel.setPosition(width / 2, 130 * scale);
        nameLabel.setAlign(Paint.Align.CENTER);

        // setPlayer clears all three flags, so it must run before the flags are assigned below or
        // the constructor's choices would be lost.
        setPlayer(player);

        if (player != null) {
            showName = showPlayerInfo;
            if (showName) {
                // Text is the localized score word, a colon and the player's stats value, placed
                // 30 scaled units under the name.
                scoreLabel = new TextLabel(App.getString2(R.string.score) + ": " + player.stats.getValue(), 26, Color.BLACK, 0, Color.WHITE, list.app.typeface,
                        width);
                scoreLabel.setPosition(width / 2, nameLabel.y + 30 * scale);
                scoreLabel.setAlign(Paint.Align.CENTER);
            }
            this.showScore = showScore;
            if (showScore) {
                coinIcon = new Sprite(AppUtils.loadImage("coin/coin_tiny.png"));
                // Label width is 22 scaled units narrower than the slot.
                coinsLabel = new TextLabel("" + player.hand.getValue(), 26, Color.BLACK, 0, Color.WHITE, list.app.typeface, width - 22 * scale);
                coinsLabel.setPosition(width / 2, scoreLabel.y + 25 * scale);
                coinsLabel.setAlign(Paint.Align.CENTER);

                // place the coin icon left of the centered text, then shift the text right by half the icon
                Rect bounds = coinsLabel.getTextBounds();
                // Icon goes 5 scaled units left of the text's left edge and is vertically centred
                // on it: with scale 1, slot width 144 and text 40 wide, its x is 72 - 20 - 5 = 47.
                coinIcon.setPosition(width / 2 - (bounds.right - bounds.left) / 2 - 5 * scale, coinsLabel.y - (bounds.bottom - bounds.top) / 2);

                // Shifting the text right by half the icon centres the pair: with a 16-wide icon
                // the text centre moves from 72 to 80.
                coinsLabel.x = width / 2 + coinIcon.width / 2;
            }
            this.showCrown = showCrown;
            if (showCrown) {
                crownIcon = new Sprite(AppUtils.loadImage("icons/multiplayer/crown.png"));
                crownIcon.setPosition(width / 2, crownIcon.halfHeight);
            }
        }
    }

    @Override
    public void update(double time) {
    }

    @Override
    public void onClick(float x, float y) {
        if (player != null) {
            // The cast requires the slot to live in a LobbyScreen list.
            LobbyScreen lobby = (LobbyScreen) list;
            // Only the hosting device may kick, and only players whose active flag is false; any
            // other click is silent.
            if (lobby.isHost() && !player.active) {
                app.soundManager.play(Sounds.click);
                app.showTextDialog(null, app.getString(R.string.status_confirm_kick), new ConfirmKickHandler(this, lobby));
            }
        }
    }

    @Override
    public void draw(Canvas c) {
        // The avatar is drawn for empty and filled seats alike.
        avatar.drawTransformed(c);

        if (player != null) {
            nameLabel.draw(c);

            if (showName) {
                scoreLabel.draw(c);
            }

            if (showScore) {
                coinsLabel.draw(c);
                coinIcon.drawTransformed(c);
            }

            if (showCrown) {
                crownIcon.drawTransformed(c);
            }
        }
    }

    /**
     * Swaps the seat's occupant and avatar; since it clears all three display flags, a seat filled
     * after construction shows only avatar and name.
     */
    public void setPlayer(PageItem player) {
        this.player = player;

        showScore = showCrown = showName = false;
        if (player == null) {
            avatar.setBitmap(AppUtils.loadImage("icons/multiplayer/empty_slot.png"));
            avatar.setPosition(width / 2, 60 * scale);
            // Scale is reset because a previous occupant may have shrunk the avatar.
            avatar.scaleX = avatar.scaleY = 1;
        } else {
            nameLabel.setText(player.label);
            avatar.setBitmap(player.thumbnail);
            avatar.setPosition(width / 2, 60 * scale);

            // Tall thumbnails are shrunk to 90 scaled units high: with scale 1 a 180-high bitmap
            // gets factor 0.5, while a 60-high one stays at 1.
            if (avatar.height > 90 * scale) {
                avatar.scaleX = avatar.scaleY = 90 * scale / avatar.height;
            } else {
                avatar.scaleX = avatar.scaleY = 1;
            }
        }
    }
}
