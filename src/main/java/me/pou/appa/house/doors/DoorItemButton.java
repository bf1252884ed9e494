/*
 * Card for one door colour. It shows the colour title and a status line: an icon plus text for
 * owned, level-locked, coin-priced or cash-priced. A tap opens DoorSelectButton with the shared
 * item list; refresh recomputes the status after a purchase.
 */
package me.pou.appa.house.doors;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class DoorItemButton extends ColorCard {
   private TextLabel background;
   private Sprite image;
   private ArrayList items;
   private TextLabel label;
   private PurchaseItem item;
   private WallPanel outside;

   public DoorItemButton(ScrollList menu, ArrayList items, PurchaseItem item, WallPanel outside) {
      // A 215 by 100 card, coloured from the door's BallColors value.
      super(menu, 215, 100, ((Door)item.context).getTitleId(), false);
      this.items = items;
      this.item = item;
      this.outside = outside;
      // Holds the colour title text, not a backdrop; refresh uses its position to place the icon.
      this.background = new TextLabel(((Door)item.context).getTitle2(), 30.0F, -1, 5.0F, -16777216, this.app.typeface);
      this.background.setPosition(this.scale * 10.0F, this.height / 2.0F - this.scale * 10.0F);
      this.image = new Sprite((Bitmap)null);
      this.label = new TextLabel("", 25.0F, -1, 4.0F, -16777216, this.app.typeface);
      // Fills the icon and label before the first draw, since the sprite starts without a bitmap.
      this.refresh();
   }

   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      this.background.draw(canvas);
      this.image.drawTransformed(canvas);
      this.label.draw(canvas);
   }

   @Override
   public void onClick(float x, float y) {
      this.app.soundManager.play(Sounds.CLICK);
      this.view.setScreen(new DoorSelectButton(this.app, this.state, this.view, this.list, this.items, (DoorItem)this.item, this.outside));
   }

   /**
    * Priority runs owned, then level-locked, then coins when the price is zero or more, else cash.
    * An owned door shows the owned icon even if it is also locked.
    */
   public void refresh() {
      int price = this.item.getPrice();
      if(this.item.isOwned()) {
         this.image.setBitmap(ItemList.ownedIcon());
         this.label.setText(App.getLocalizedString(2131230849));
      } else if(this.item.isLevelLocked(this.state)) {
         this.image.setBitmap(ItemList.lockIcon());
         int level = this.item.getLimit();
         String text;
         // Levels above levelCurve's value get a fixed string. Otherwise the label reads a
         // localized prefix plus the level, for example prefix, space, 12.
         if(level > PetState.levelCurve.getValue()) {
            text = App.getLocalizedString(2131230850);
         } else {
            text = new StringBuilder(String.valueOf(App.getLocalizedString(2131230815))).append(" ").append(level).toString();
         }

         this.label.setText(text);
      } else if(price >= 0) {
         this.image.setBitmap(ItemList.coinIcon());
         this.label.setText((new StringBuilder(String.valueOf(price))).toString());
      } else {
         this.image.setBitmap(ItemList.cashIcon());
         this.label.setText(this.item.context.getSubtitle());
      }

      // The icon sits 20 scaled units below the title, and the label starts 5 units right of the
      // icon, 2 units above its bottom. At scale 2 the icon sits 40 pixels lower.
      this.image.snapTo(this.background.x, this.background.y + 20.0F * this.scale);
      this.label.setPosition(this.image.x + this.image.width + 5.0F * this.scale, this.image.y + this.image.height - 2.0F * this.scale);
   }

   @Override
   public void update(double time) {
   }
}
