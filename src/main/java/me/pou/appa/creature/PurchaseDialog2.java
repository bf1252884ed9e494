/*
 * A square dialog that shows one Upgrade offer at a time and lets the user step along the offer's
 * chain, buy it or select it. updateOffer is the single place that sets the current offer, the
 * arrow visibility flags, the action icon and the price text, and both navigation methods and the
 * constructor go through it. Touches and swipes lead to goNext, goPrev or a purchase. A purchase
 * hands a PurchaseCallback2 to the offer, and that callback later calls notifySelected, which
 * closes the screen, may add experience and informs the OfferListener. layout must run before
 * drawing, since it places every icon and sets the title text.
 */
package me.pou.appa.creature;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

public abstract class PurchaseDialog2 extends Control {
  /**
   * Optional hooks; nextHandler receives the new offer after goNext and prevHandler after goPrev,
   * and each is skipped when null.
   */
  private ItemAcceptor nextHandler;
  private ItemHandler prevHandler;
  protected Upgrade offer;
  private OfferListener listener;
  protected TextLabel title;
  protected Sprite backIcon;
  protected Sprite closeIcon;
  protected Sprite prevIcon;
  protected Sprite nextIcon;
  protected Sprite actionIcon;
  private TextLabel priceLabel;
  /**
   * hasNext is true when the offer has a getPrevious() upgrade and hasPrev when it has a getNext()
   * one; they gate both drawing and touching of the arrows.
   */
  private boolean hasNext;
  private boolean hasPrev;

  public PurchaseDialog2(App app, PetState appState, AppView appView, Control control, Upgrade upgrade, boolean zeroMargin) {
    super(app, appState, appView, control, zeroMargin);
    // Title wraps within 300 scaled units; its text is filled by layout and by navigation, never
    // here.
    this.title = new TextLabel("", 35.0F, -1, 6.0F, -16777216, app.typeface, this.scale * 300.0F);
    this.title.setAlign(Paint.Align.CENTER);
    // The back icon exists only when a parent control is given, so draw, onTouch and layout all
    // check it for null.
    if (control != null)
      this.backIcon = new Sprite(AppUtils.loadImage("dialog/back.png"));
    this.closeIcon = new Sprite(AppUtils.loadImage("dialog/close.png"));
    this.prevIcon = new Sprite(AppUtils.loadImage("icons/prev.png"));
    this.nextIcon = new Sprite(AppUtils.loadImage("icons/next.png"));
    // Starts with no bitmap; updateOffer picks the image for the current state.
    this.actionIcon = new Sprite(null);
    this.priceLabel = new TextLabel("", 30.0F, -256, 5.0F, -16777216, app.typeface);
    this.priceLabel.setAlign(Paint.Align.RIGHT);
    // The upgrade must be non-null, because updateOffer reads its fields straight away.
    updateOffer(upgrade);
  }

  /**
   * Chooses one of three states: locked, priced and not yet paid for, or selectable.
   */
  private void updateOffer(Upgrade upgradeData) {
    this.offer = upgradeData;
    this.hasNext = (upgradeData.getPrevious() != null);
    this.hasPrev = (upgradeData.getNext() != null);
    if (upgradeData.locked) {
      this.actionIcon.setBitmap(AppUtils.loadImage("dialog/buy_locked.png"));
      String str;
      // If costGems exceeds the current level curve value the generic locked text is shown,
      // otherwise a level requirement; for example costGems 5 with a curve value of 10 gives
      // "Locked: " plus the player-level text and " 5".
      if (upgradeData.costGems.getValue() > PetState.levelCurve.getValue()) {
        str = App.getString2(R.string.locked);
      } else {
        str = App.getString2(R.string.player_level) + " " + upgradeData.costGems.getValue();
      }
      this.priceLabel.text = "Locked: " + str;
      this.priceLabel.setColor(-31744);
    } else if ((upgradeData.getBalance() <= 0) && (upgradeData.costCoins.getValue() != 0)) {
      if (upgradeData.costCoins.getValue() > 0) {
        this.actionIcon.setBitmap(AppUtils.loadImage("dialog/buy_coin.png"));
        this.priceLabel.text = ("" + upgradeData.costCoins.getValue());
        this.priceLabel.setColor(-852902);
      } else {
        this.actionIcon.setBitmap(AppUtils.loadImage("dialog/buy_cash.png"));
        this.priceLabel.text = ("" + upgradeData.sku);
        this.priceLabel.setColor(-7340137);
      }
    } else {
      this.actionIcon.setBitmap(AppUtils.loadImage("dialog/ok.png"));
      this.priceLabel.text = App.getString2(R.string.select);
      this.priceLabel.setColor(-1);
    }
  }

  /**
   * Moves to offer.getPrevious(); at the end of the chain it does nothing, with no sound and no
   * handler call.
   */
  private void goNext() {
    Upgrade revealData = this.offer.getPrevious();
    if (revealData != null) {
      this.app.soundManager.play(Sounds.tap);
      updateOffer(revealData);
      this.title.text = describe(revealData);
      if (this.nextHandler != null)
        this.nextHandler.accept(revealData);
    }
  }

  /**
   * Mirror of goNext, stepping to offer.getNext() and notifying prevHandler.
   */
  private void goPrev() {
    Upgrade upgrade = this.offer.getNext();
    if (upgrade != null) {
      this.app.soundManager.play(Sounds.tap);
      updateOffer(upgrade);
      this.title.text = describe(upgrade);
      if (this.prevHandler != null)
        this.prevHandler.accept(upgrade);
    }
  }

  protected abstract String describe(Upgrade upgrade);

  @Override
  public void update(double seconds) {
  }

  // Swipe: moving right shows the previous offer, otherwise the next one.
  @Override
  public void setBounds(float startX, float startY, float endX, float endY) {
    // equal X values count as a leftward swipe, so goNext runs when hasNext is set.
    if (endX > startX) {
      if (this.hasPrev)
        goPrev();
    } else if (this.hasNext)
      goNext();
  }

  @Override
  public void draw(Canvas canvas) {
    // The base frame is drawn first so the icons and labels land on top of it.
    super.draw(canvas);
    this.title.draw(canvas);
    if (this.hasPrev)
      this.prevIcon.drawTransformed(canvas);
    if (this.hasNext)
      this.nextIcon.drawTransformed(canvas);
    this.actionIcon.drawTransformed(canvas);
    this.priceLabel.draw(canvas);
    if (this.backIcon != null)
      this.backIcon.drawTransformed(canvas);
    this.closeIcon.drawTransformed(canvas);
  }

  /**
   * Closes the dialog first; when no currency is used, experience equal to costGems is added before
   * the listener is told.
   */
  protected void notifySelected(Upgrade revealData, boolean useCurrency) {
    this.view.clearScreen();
    if (!useCurrency) {
      this.state.addExperience(revealData.costGems.getValue(), this.view);
    }
    if (this.listener != null) {
      this.listener.onChanged(revealData, useCurrency);
    }
  }

  @Override
  public boolean onTouch(float x, float y) {
    boolean selected;

    if (closeIcon.checkTouch(x, y, false))
    {
      app.soundManager.play(Sounds.tap);
      view.clearScreen();
      selected = true;
    } else if ((backIcon != null) && (backIcon.checkTouch(x, y, false)))
    {
      app.soundManager.play(Sounds.tap);
      view.setScreen(this.parent);
      selected = true;
    } else if ((hasNext) && nextIcon.checkTouch(x, y, false))
    {
      goNext();
      selected = true;
    } else if ((hasPrev) && prevIcon.checkTouch(x, y, false))
    {
      goPrev();
      selected = true;
    } else if ((actionIcon != null) && (actionIcon.checkTouch(x, y, false)))
    {
      App.setPauseUntil(750L);
      app.soundManager.play(Sounds.tap);
      // A locked offer still consumes the tap and plays the sound, but starts no purchase.
      if (!offer.locked)
      {
        // The flag is true only for a positive balance; the callback passes it to notifySelected,
        // so experience is added only when the balance is zero or less, e.g. balance 2 gives true
        // and no experience.
        if (offer.getBalance() > 0)
          selected = true;
        else
          selected = false;
        // The purchase runs through the offer, and the result comes back later through
        // PurchaseCallback2, not here.
        offer.purchase(app, state, view, this, new PurchaseCallback2(this, selected));
      }
      // Overwrites the flag, so a tap on the action icon is always reported as handled whatever
      // the purchase path.
      selected = true;
    }
    else
    {
      selected = false;
    }

    return selected;
  }

  @Override
  public void onRelease() {
  }

  @Override
  public void onDrag(float x, float y) {
  }

  @Override
  public void layout() {
    // Centers the dialog in the view; for a view of 800 by 600 with zeroMargin 20 the radius is
    // 0.5 * (600 - 40) = 280, giving left 120, right 680, top 20 and bottom 580.
    this.centerX = (this.view.width / 2.0F);
    this.centerY = (this.view.height / 2.0F);
    // Square dialog fitted to the shorter side of the view.
    float radius = 0.5F * ((this.view.width < this.view.height ? this.view.width : this.view.height) - this.zeroMargin * 2.0F);
    this.left = (this.centerX - radius);
    this.right = (this.centerX + radius);
    this.top = (this.centerY - radius);
    this.bottom = (this.centerY + radius);
    if (this.backIcon != null)
      this.backIcon.snapTo(this.left + this.largeMargin, this.top + this.smallMargin);
    // The close icon is anchored top-right, and the title baseline is set 15 scaled units above
    // the close icon's bottom edge.
    this.closeIcon.snapTo(this.right - this.largeMargin - this.closeIcon.width, this.top + this.smallMargin);
    this.title.setPosition(this.centerX, this.closeIcon.y + this.closeIcon.height - 15.0F * this.scale);
    this.prevIcon.snapTo(this.left + this.smallMargin, this.centerY - this.prevIcon.height / 2.0F);
    this.nextIcon.snapTo(this.right - this.smallMargin - this.nextIcon.width, this.centerY - this.nextIcon.height / 2.0F);
    // The action icon sits bottom-right and the right-aligned price label ends 10 scaled units
    // left of it, so the text grows leftwards.
    this.actionIcon.snapTo(this.right - this.smallMargin - this.actionIcon.width, this.bottom - this.smallMargin - this.actionIcon.height);
    this.priceLabel.setPosition(this.actionIcon.x - 10.0F * this.scale, this.actionIcon.y + 40.0F * this.scale);
    // The title is rebuilt on every layout because describe depends on the current offer.
    this.title.text = describe(this.offer);
  }
}
