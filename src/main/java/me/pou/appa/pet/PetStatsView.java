/*
 * Card for one pet kind that shows a preview avatar and the pet's name. refresh, which CardLoader
 * runs on a background thread, builds the avatar. A tap either makes an owned pet current and
 * reopens the pet list, or starts a purchase flow for one not owned.
 */
package me.pou.appa.pet;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.pet.bodycolor.BodyColorPanel;
import me.pou.appa.store.pet.bodycolor.BodyColorSlot;
import me.pou.appa.store.pet.feetcolor.FeetColorSlot;
import me.pou.appa.pet.headcolor.HeadColorNode;
import me.pou.appa.nose.NoseColorHolder;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PetStatsView extends Element {
  private PetData petData;
  private Avatar shop;
  private Avatar stats;
  private TextLabel nameLabel;

  public PetStatsView(ScrollList viewList, PetData data, Avatar avatar) {
    // Fixed card size of 210 by 190, with the name label centered near the bottom edge.
    super(viewList, 210.0F, 190.0F);
    this.petData = data;
    this.shop = avatar;
    this.nameLabel = new TextLabel(((Pet) this.petData.context).getName(), 30.0F, -1, 5.0F, -16777216, this.app.typeface);
    this.nameLabel.setAlign(Paint.Align.CENTER);
    this.nameLabel.setPosition(this.width / 2.0F, this.height - 5.0F * this.scale);
  }

  @Override
  public void update(double seconds) {
  }

  @Override
  public void onClick(float x, float y) {
    app.soundManager.play(Sounds.tap);

    // Owned pets are applied to the shop avatar and become the current pet; the new list screen
    // gets no back control.
    if (petData.isOwned()) {
      shop.applyAppearance(petData);
      state.collectibles.pet = petData;
      view.setScreen(new PetListScreen(app, state, view, null, shop));
    } else {
      // For a pet not owned, the eye-color child is refreshed and the body color panel opens with
      // a buying transaction.
      petData.getShopTab().refresh();
      me.pou.appa.character.Avatar avatar;
      if ((this.view instanceof OutsideView)) {
        OutsideView outsideView = (OutsideView) this.view;
        avatar = outsideView.camera;
      } else {
        avatar = null;
      }

      view.setScreen(new BodyColorPanel(app, state, view, list,
          new PetTransaction(petData, true, shop, avatar)));
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // stats stays null until refresh has run, so early frames show only the name.
    if (stats != null)
      stats.draw(canvas);
    nameLabel.draw(canvas);
  }

  // Builds the preview avatar; pets not owned yet show their default colors.
  public void refresh() {
    // The preview is built in a local avatar and stored in the field only after setup.
    Avatar avatar = new Avatar();

    avatar.applyAppearance(petData);
    if (!petData.isOwned()) {
      // The pet's speed value serves as the node id for the default body, head, nose and feet
      // colors.
      int speed = petData.getPet().getSpeed();
      avatar.setBody((BodyColorSlot) petData.getStatsTab().getOrCreateNodeById(speed));
      avatar.setHead((HeadColorNode) petData.getFeedTab().getOrCreateNodeById(speed));
      avatar.setNose((NoseColorHolder) petData.getPlayTab().getOrCreateNodeById(speed));
      avatar.setFeet((FeetColorSlot) petData.getSleepTab().getOrCreateNodeById(speed));
    }
    avatar.setAnchor(width / 2.0F, height - 30.0F * scale);

    stats = avatar;
  }
}
