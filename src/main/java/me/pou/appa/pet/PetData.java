/*
 * Purchasable node for one pet that owns ten appearance sub-stores as children. Each getter looks
 * up a child by a fixed numeric id and casts it to one concrete class, so an id must keep matching
 * the class created for it in createChildren, or the cast throws. getPet returns the node's
 * context as a Pet, which holds because the pet store builds these nodes from Pet things.
 */
package me.pou.appa.pet;

import java.util.ArrayList;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;
import me.pou.appa.eyes.colors.EyeColorsData;
import me.pou.appa.eyeglasses.EyeglassesData;
import me.pou.appa.eyelash.EyelashController;
import me.pou.appa.eyeliner.EyelinerController;
import me.pou.appa.store.eyes.eyeshadow.EyeshadowData;
import me.pou.appa.masks.MaskState;
import me.pou.appa.store.pet.bodycolor.BodyColorState;
import me.pou.appa.store.pet.feetcolor.FeetColorState;
import me.pou.appa.pet.headcolor.HeadColorState;
import me.pou.appa.nose.NoseColorData;

public class PetData extends FlaggedNode {
  public PetData(Thing thing, NodeStore store) {
    super(thing, store);
  }

  /**
   * Ids used here are 40, 41, 42, 43, 4, 6, 7, 27, 5 and 48, paired with the body, head, nose,
   * feet, eye color, eyelash, eyeliner, eyeshadow, eyeglasses and mask classes in that order.
   */
  public BodyColorState getStatsTab() {
    return (BodyColorState) findChild(40);
  }

  public HeadColorState getFeedTab() {
    return (HeadColorState) findChild(41);
  }

  public NoseColorData getPlayTab() {
    return (NoseColorData) findChild(42);
  }

  public FeetColorState getSleepTab() {
    return (FeetColorState) findChild(43);
  }

  public EyeColorsData getShopTab() {
    return (EyeColorsData) findChild(4);
  }

  public EyelashController getHealthTab() {
    return (EyelashController) findChild(6);
  }

  public EyelinerController getGearTab() {
    return (EyelinerController) findChild(7);
  }

  public EyeshadowData getTrainTab() {
    return (EyeshadowData) findChild(27);
  }

  public EyeglassesData getGroomTab() {
    return (EyeglassesData) findChild(5);
  }

  public MaskState getCareTab() {
    return (MaskState) findChild(48);
  }

  public Pet getPet() {
    return (Pet) context;
  }

  @Override
  protected ArrayList createChildren() {
    ArrayList children = new ArrayList();
    children.add(new BodyColorState(this));
    children.add(new HeadColorState(this));
    children.add(new NoseColorData(this));
    children.add(new FeetColorState(this));
    children.add(new EyeColorsData(this));
    children.add(new EyelashController(this));
    children.add(new EyelinerController(this));
    children.add(new EyeshadowData(this));
    children.add(new EyeglassesData(this));
    children.add(new MaskState(this));
    return children;
  }
}
