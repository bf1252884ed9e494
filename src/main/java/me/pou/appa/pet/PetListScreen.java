/*
 * Scroll list of customization entries for the current pet. The body, head, nose and feet entries
 * share one non-buying PetTransaction, while each eye-related and mask entry gets its own state
 * built from the matching PetData child and the shop's eye pair. In an outside view the scene
 * camera is passed along; otherwise null.
 */
package me.pou.appa.pet;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorsPage;
import me.pou.appa.eyes.colors.EyeColorsState;
import me.pou.appa.eyeglasses.EyeglassesOpenAction;
import me.pou.appa.eyeglasses.EyeglassesSetup;
import me.pou.appa.eyelash.EyelashListButton;
import me.pou.appa.eyelash.EyelashState;
import me.pou.appa.eyeliner.EyelinerListButton;
import me.pou.appa.eyeliner.EyelinerState;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowCategoryButton;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowState;
import me.pou.appa.masks.MaskOpenButton;
import me.pou.appa.masks.MaskSession;
import me.pou.appa.store.pet.bodycolor.BodyColorTab;
import me.pou.appa.store.pet.feetcolor.FeetColorTab;
import me.pou.appa.pet.headcolor.HeadColorOpenButton;
import me.pou.appa.nose.NoseColorOpener;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PetListScreen extends ScrollList {
  private PetData pet;
  private Avatar shop;

  public PetListScreen(App app, PetState state, AppView view, Control back, Avatar avatar) {
    super(app, state, view, back, true, app.getString(R.string.pets));
    // The current pet is captured at construction, so changing it later needs a new screen, as
    // PetStatsView does.
    this.pet = state.collectibles.pet;
    this.shop = avatar;
  }

  @Override
  protected ArrayList createItems() {
    me.pou.appa.character.Avatar avatar = null;
    if ((view instanceof OutsideView)) {
      OutsideView outsideView = (OutsideView) view;
      avatar = outsideView.camera;
    }
    // One transaction object is shared by the body, head, nose and feet entries, so changes
    // through one are seen by the others.
    PetTransaction transaction = new PetTransaction(this.pet, false, this.shop, avatar);
    ArrayList elements = new ArrayList();
    // The first entry leads to the kinds list for switching pets.
    elements.add(new PetKindsButton(this, shop));
    elements.add(new BodyColorTab(this, transaction));
    elements.add(new HeadColorOpenButton(this, transaction));
    elements.add(new EyeColorsPage(this, new EyeColorsState(this.pet.getShopTab(), this.shop.eyePair, false, avatar)));
    elements.add(new EyelashListButton(this, new EyelashState(this.pet.getHealthTab(), this.shop.eyePair, false, avatar)));
    elements.add(new EyelinerListButton(this, new EyelinerState(this.pet.getGearTab(), this.shop.eyePair, false, avatar)));
    elements.add(new EyeshadowCategoryButton(this, new EyeshadowState(this.pet.getTrainTab(), this.shop.eyePair, false, avatar)));
    elements.add(new EyeglassesOpenAction(this, new EyeglassesSetup(this.pet.getGroomTab(), this.shop.eyePair, false, avatar)));
    elements.add(new MaskOpenButton(this, new MaskSession(this.pet.getCareTab(), this.shop.eyePair, false, avatar)));
    elements.add(new NoseColorOpener(this, transaction));
    elements.add(new FeetColorTab(this, transaction));
    return elements;
  }
}
