/*
 * One card in the body color list, filled with its color and showing the color name, a status icon
 * and a status text. Tapping opens a BodyColorPicker on this slot. updateLabel runs at
 * construction and again when the panel refreshes labels on dismiss.
 */
package me.pou.appa.store.pet.bodycolor;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorView
  extends ColorCard
{
  private BodyColorSlot item;
  private PetTransaction petData;
  private TextLabel labelText;
  private Sprite swatch;
  private TextLabel valueText;
  
  public BodyColorView(ScrollList scrollList, BodyColorSlot slot, PetTransaction transaction)
  {
    super(scrollList, 215, 100, slot.getItem().getColorArgb(), false);
    petData = transaction;
    item = slot;
    valueText = new TextLabel(slot.getItem().getColorName(), 30.0F, -1, 5.0F, -16777216, app.typeface);
    // The name text sits at the left, 10 scaled units above the vertical middle.
    valueText.setPosition(10.0F * scale, height / 2.0F - 10.0F * scale);
    // Its bitmap is set by updateLabel before the first draw.
    swatch = new Sprite(null);
    labelText = new TextLabel("", 25.0F, -1, 4.0F, -16777216, app.typeface);
    updateLabel();
  }
  
  @Override
  public void onClick(float x, float y)
  {
    app.soundManager.play(Sounds.tap);
    view.setScreen(new BodyColorPicker(app, state, view, list, item, petData));
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);
    valueText.draw(canvas);
    swatch.drawTransformed(canvas);
    labelText.draw(canvas);
  }
  
  // Shows the owned mark, the level lock, the coin price or the item's subtitle
  public void updateLabel()
  {
    int price = item.getPrice();
    if (item.isOwned())
    {
      swatch.setBitmap(ItemList.ownedIcon());
      labelText.setText(App.getString2(2131230849));
    }
    else if (item.isLevelLocked(state))
    {
      swatch.setBitmap(ItemList.lockIcon());
      int limit = item.getLimit();
      // If the required level exceeds the curve's current value, one text is shown; otherwise a
      // second text is followed by the level, so a limit of 5 gives that text plus " 5".
      labelText.setText(limit > PetState.levelCurve.getValue() ? App.getString2(2131230850) : App.getString2(2131230815) + " " + limit);
    }
    else if (price >= 0)
    {
      swatch.setBitmap(ItemList.coinIcon());
      labelText.setText(String.valueOf(price));
    }
    else
    {
      // A negative price falls through to here and shows the cash icon with the subtitle.
      swatch.setBitmap(ItemList.cashIcon());
      labelText.setText(item.context.getSubtitle());
    }
    // Layout: the icon sits 20 scaled units below the name, and the text sits 5 units right of the
    // icon and 2 units above its bottom edge.
    swatch.snapTo(valueText.x, valueText.y + 20.0F * scale);
    labelText.setPosition(5.0F * scale + (swatch.x + swatch.width), swatch.y + swatch.height - 2.0F * scale);
  }
}
