/*
 * Shared logic for a paged dialog that shows one PurchaseItem at a time out of a list; subclasses
 * supply the title, the refresh of their preview and, optionally, an extra message. setItem is the
 * central step: it recomputes the neighbours, the locked state, the OK image and the hint, then
 * places the texts. Tapping OK does one of three things: it unlocks a locked item with purchase
 * and reloads, closes the dialog for an owned item, or calls tryBuy and, on success, closes the
 * dialog and awards experience. refresh runs only when the item is neither locked nor showing the
 * extra message, as isReady checks.
 */
package me.pou.appa.creature;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.potions.PotionList;
import me.pou.appa.potion.AdultPotion;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

public abstract class PurchaseDialog extends Control {
    protected PurchaseItem item;

    /**
     * True when an earlier item exists in items; it gates the prev button and showNext.
     */
    private boolean hasNext;

    /**
     * True when a later item exists in items; it gates the next button and showPrev.
     */
    private boolean hasPrev;

    protected boolean hasExtra;

    private boolean locked;

    /**
     * Ordered list of PurchaseItem values to page through; null disables paging.
     */
    protected ArrayList items;
    private TextLabel hintText;

    protected TextLabel priceText;

    private MultiLineText lockedText;

    private MultiLineText extraText;

    protected Sprite closeButton;

    protected Sprite backButton;

    protected Sprite prevButton;

    protected Sprite nextButton;

    protected Sprite okButton;

    private RoundedLabel extraTextButton;

    public PurchaseDialog(App app, PetState state, AppView view, Control parent, ArrayList items, PurchaseItem selection, boolean showBackground) {

        super(app, state, view, parent, true);
        this.items = items;
        this.priceText = new TextLabel("", 35.0f, -1, 6.0f, -16777216, app.typeface, 300.0f * this.scale);
        this.priceText.setAlign(Paint.Align.CENTER);
        if (parent != null) {

            this.backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }

        this.closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
        this.prevButton = new Sprite(AppUtils.loadImage("icons/prev.png"));
        this.nextButton = new Sprite(AppUtils.loadImage("icons/next.png"));
        this.okButton = new Sprite(null);
        this.hintText = new TextLabel("", 30.0f, -256, 5.0f, -16777216, app.typeface);
        this.hintText.setAlign(Paint.Align.RIGHT);
        setItem(selection);
    }

    /**
     * Must run after okButton, hintText and priceText exist, so the constructor calls it last;
     * reload calls it again to pick up a purchase.
     */
    private void setItem(PurchaseItem selection) {

        this.item = selection;
        this.hasPrev = findNext() != null;
        this.hasNext = findPrev() != null;
        boolean isOwned = selection.isOwned();
        // Locked here means not owned while isLevelLocked is still true, that is, not yet unlocked
        // by purchase.
        this.locked = !isOwned && selection.isLevelLocked(this.state);

        int price = selection.getPrice();

        // Hint and OK image are chosen by priority: owned, then locked, then a coin price, then a
        // negative price shown with the Thing's subtitle.
        if (isOwned) {

            this.okButton.setBitmap(AppUtils.loadImage("dialog/ok.png"));
            this.hintText.setText(App.getResString(2131230849));
            this.hintText.setColor(-1);
        } else if (this.locked) {

            this.okButton.setBitmap(AppUtils.loadImage("dialog/buy_locked.png"));
            int limit = selection.getLimit();

            // If the limit is above the value of levelCurve, one fixed message is shown; otherwise
            // the other message is followed by a space and the limit.
            this.hintText.setText(limit > PetState.levelCurve.getValue() ? App.getResString(2131230850) : App.getResString(2131230815) + " " + limit);
            this.hintText.setColor(-33024);
        } else if (price >= 0) {

            this.okButton.setBitmap(AppUtils.loadImage("dialog/buy_coin.png"));
            this.hintText.setText("" + price);
            this.hintText.setColor(-852902);
        } else {

            this.okButton.setBitmap(AppUtils.loadImage("dialog/buy_cash.png"));
            this.hintText.setText("" + selection.context.getSubtitle());
            this.hintText.setColor(-7340137);
        }

        // Texts are built here only when dismissed is set and none exists yet; otherwise layout
        // builds them, since they need the prev and next button positions.
        if (this.locked && this.dismissed && this.lockedText == null) {

            layoutLocked();
        }

        // The extra message never shows for a locked item, so at most one of lockedText and
        // extraText is drawn.
        this.hasExtra = !this.locked && canShowExtra();
        if (this.hasExtra) {

            if (this.extraTextButton == null) {

                this.extraTextButton = new RoundedLabel(App.getResString(2131230991), 25, -3326005, app.typeface);
            }

            if (this.dismissed && this.extraText == null) {

                layoutExtra();
            }
        }

        this.priceText.setText(getTitle());
        layoutPrice();

        // The background is shown only when one of the two messages is.
        this.showBackground = this.locked || this.hasExtra;
    }

    /**
     * Ready means the preview can be refreshed: no lock and no extra message.
     */
    private boolean isReady() {

        return !this.locked && !this.hasExtra;
    }

    private void layoutPrice() {

        float offset;
        // With a message visible, the subclass offset is ignored.
        if (this.locked || this.hasExtra) {

            offset = 0.0f;
        } else {
            offset = getPriceOffset();
        }

        // Example: scale 2 and offset 0 place the title 30 px above the bottom of the close
        // button.
        this.priceText.setPosition(this.centerX, this.closeButton.y + this.closeButton.height + (((-15.0f) + offset) * this.scale));
    }

    private void layoutLocked() {

        // Wraps to the gap between the prev and next buttons, less a large margin on each side,
        // and is centred vertically, so those buttons must be placed first.
        this.lockedText = new MultiLineText(this.app.getString(2131231151).replace("#", "" + Upgrade.getVersion()),
                (this.nextButton.x - this.prevButton.x - this.prevButton.width) - (this.largeMargin * 2.0f), Layout.Alignment.ALIGN_CENTER, 30, -256, 5.0f,
                -16777216, this.app.typeface);
        this.lockedText.setPosition(this.prevButton.x + this.prevButton.width + this.largeMargin, this.centerY - (this.lockedText.getHeight() / 2.0f));
    }

    private void layoutExtra() {

        this.extraText = new MultiLineText(this.app.getString(2131230824) + " " + this.app.getResources().getString(2131230825),
                (this.nextButton.x - this.prevButton.x - this.prevButton.width) - (this.largeMargin * 2.0f), Layout.Alignment.ALIGN_CENTER, 30, -256, 5.0f,
                -16777216, this.app.typeface);
        // Raised by 25 scaled units to leave room for the button placed 20 units below the text.
        this.extraText
                .setPosition(this.prevButton.x + this.prevButton.width + this.largeMargin, (this.centerY - (this.extraText.getHeight() / 2.0f)) - (25.0f * scale));
        this.extraTextButton.setPosition(this.centerX - (this.extraTextButton.width / 2.0f), this.extraText.y + this.extraText.getHeight() + (20.0f * scale));
    }

    /**
     * Moves to the later item returned by findNext; the click sound plays only when a move
     * happens.
     */
    private void showPrev() {

        PurchaseItem current = findNext();

        if (current != null) {
            this.app.soundManager.play(Sounds.CLICK);
            setItem(current);
            if (isReady()) {
                refresh();
            }
        }
    }

    /**
     * Moves to the earlier item returned by findPrev.
     */
    private void showNext() {

        PurchaseItem current = findPrev();
        if (current != null) {
            this.app.soundManager.play(Sounds.CLICK);
            setItem(current);
            if (isReady()) {
                refresh();
            }
        }
    }

    private PurchaseItem findNext() {

        PurchaseItem result = null;
        if (this.items != null) {
            // If the current item is not in the list, indexOf gives -1 and the first item is
            // returned.
            int nextIndex = this.items.indexOf(this.item);
            if (nextIndex < this.items.size() - 1) {

                result = (PurchaseItem) this.items.get(nextIndex + 1);
            }
        }
        return result;
    }

    private PurchaseItem findPrev() {

        PurchaseItem result = null;
        if (this.items != null) {
            int nextIndex = this.items.indexOf(this.item);
            if (nextIndex > 0) {

                result = (PurchaseItem) this.items.get(nextIndex - 1);
            }
        }
        return result;
    }

    public void update(double tpf) {

    }

    /**
     * Swipe handling: moving right (x above lastX) shows the earlier item, and any other move
     * shows the later one; for example, 100 to 300 goes back one item.
     */
    public void setBounds(float lastX, float lastY, float x, float y) {

        if (x > lastX) {
            if (this.hasNext) {

                showNext();
            }
        } else if (this.hasPrev) {

            showPrev();
        }

    }

    public void draw(Canvas g) {

        super.draw(g);
        this.priceText.draw(g);

        if (this.locked && this.lockedText != null) {

            this.lockedText.draw(g);
        } else if (this.hasExtra && this.extraText != null) {
            this.extraText.draw(g);
            this.extraTextButton.draw(g);
        }

        // prevButton appears when an earlier item exists, and nextButton when a later one does.
        if (this.hasNext) {

            this.prevButton.drawTransformed(g);
        }

        if (this.hasPrev) {

            this.nextButton.drawTransformed(g);
        }

        this.okButton.drawTransformed(g);
        this.hintText.draw(g);
        if (this.backButton != null) {

            this.backButton.drawTransformed(g);
        }

        this.closeButton.drawTransformed(g);
    }

    protected abstract String getTitle();

    /**
     * Closes the dialog; experience equal to the item's level limit is added only for an item that
     * was not owned before.
     */
    protected void finishPurchase(boolean isOwned) {
        this.view.clearScreen();
        if (!isOwned) {

            this.state.addExperience(this.item.getLimit(), this.view);
        }
    }

    public boolean onTouch(float x, float y) {

        boolean result = false;
        // Order matters where buttons overlap: close, back, next, prev, OK, then the extra button;
        // the first hit consumes the touch.
        if (this.closeButton.checkTouch(x, y, false)) {

            this.app.soundManager.play(Sounds.CLICK);
            this.view.clearScreen();
            result = true;
        } else if (this.backButton != null && this.backButton.checkTouch(x, y, false)) {

            this.app.soundManager.play(Sounds.CLICK);
            this.view.setScreen(this.parent);
            result = true;
        } else if (this.hasPrev && this.nextButton.checkTouch(x, y, false)) {

            showPrev();
            result = true;
        } else if (this.hasNext && this.prevButton.checkTouch(x, y, false)) {

            showNext();
            result = true;
        } else if (this.okButton != null && this.okButton.checkTouch(x, y, false)) {

            // setPauseUntil(750) is called before any purchase work.
            App.setPauseUntil(750L);
            this.app.soundManager.play(Sounds.CLICK);

            // Locked: pay the unlock price, then RefreshDialogCallback reloads this dialog with
            // the item now unlocked.
            if (this.locked) {

                this.item.purchase(this.app, this.state, this.view, this, new RefreshDialogCallback(this));
            } else {
                boolean isOwned = this.item.isOwned();

                if (isOwned) {

                    finishPurchase(isOwned);
                } else {

                    // isOwned is false here, so a completed buy through RetryPurchaseCallback
                    // always awards experience.
                    this.item.tryBuy(this.app, this.state, this.view, this, new RetryPurchaseCallback(this, isOwned));
                }
            }
            result = true;
        } else if (this.hasExtra && this.extraTextButton.containsPoint(x, y)) {
            this.app.soundManager.play(Sounds.CLICK);
            // Inside a room view it switches to state 3 and either uses potion 7 at once or opens
            // the potion list with this dialog as parent; elsewhere it posts OpenRoomCallback for
            // section 3 to do the same.
            if (this.view instanceof RoomView) {
                ((RoomView) this.view).setState(3);
                if (((AdultPotion) this.state.potions.findById(7)).getBalance() > 0) {
                    this.state.potionItems.findNode(7);
                    ((RoomView) this.view).updateFunColor();
                    this.view.clearScreen();
                } else {
                    this.view.setScreen(new PotionList(this.app, this.state, this.view, this));
                }
            } else {

                this.app.postSectionCallback(3, this.state, new OpenRoomCallback(this));
            }
            result = true;
        }
        return result;
    }

    public void onRelease() {

    }

    public void onDrag(float x, float y) {

    }

    /**
     * The preview is refreshed before closing unless a message is shown.
     */
    public void dismiss() {

        if (isReady()) {

            refresh();
        }
        super.dismiss();
    }

    protected abstract void refresh();

    /**
     * Recomputes everything for the same item; used after an unlock changes its lock state.
     */
    protected void reload() {
        setItem(this.item);
        if (isReady()) {

            refresh();
        }
    }

    /**
     * Subclasses return true to offer the extra message and button for unlocked items.
     */
    protected boolean canShowExtra() {

        return false;
    }

    protected int getPriceOffset() {

        return 0;
    }

    public void layout() {

        this.centerX = this.view.width / 2.0f;
        this.centerY = this.view.height / 2.0f;
        // A square from the shorter side less two zero margins; for example, a 1080x1920 view with
        // zeroMargin 20 gives radius 520, left 20, right 1060, top 440 and bottom 1480.
        float radius = (this.view.width < this.view.height ? this.view.width : this.view.height) - (this.zeroMargin * 2.0f);
        radius /= 2.0f;
        this.left = this.centerX - radius;
        this.right = this.centerX + radius;
        this.top = this.centerY - radius;
        this.bottom = this.centerY + radius;
        if (this.backButton != null) {

            this.backButton.snapTo(this.left + this.largeMargin, this.top + this.smallMargin);
        }

        this.closeButton.snapTo((this.right - this.largeMargin) - this.closeButton.width, this.top + this.smallMargin);
        // Runs after closeButton is snapped, because the title is placed relative to it.
        layoutPrice();
        this.prevButton.snapTo(this.left + this.smallMargin, this.centerY - (this.prevButton.height / 2.0f));
        this.nextButton.snapTo((this.right - this.smallMargin) - this.nextButton.width, this.centerY - (this.nextButton.height / 2.0f));
        this.okButton.snapTo((this.right - this.smallMargin) - this.okButton.width, (this.bottom - this.smallMargin) - this.okButton.height);
        this.hintText.setPosition(this.okButton.x - (10.0f * this.scale), this.okButton.y + (40.0f * this.scale));

        // Messages are placed last, after the prev and next buttons, since their width depends on
        // those positions.
        if (this.locked) {

            layoutLocked();
        } else if (this.hasExtra) {

            layoutExtra();
        }
    }
}
