/*
 * A purchasable door, whose single int id packs a colour and a style. makeDoorId builds the id;
 * getDoorNumber and getCategory take it apart again. loadDoorImage turns a style and colour into a
 * bitmap, cached under "doors". Door also supplies the shop data: a fixed cost, a value per style
 * and titles drawn from BallColors.
 */
package me.pou.appa.house.doors;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class Door extends Thing {
   public Door(ItemSource source, int color) {
      super(source, makeDoorId(source.getCount(), color));
   }

   public static int getDoorNumber(int id) {
      // Recovers the style from an id, because makeDoorId puts the style in the last three digits;
      // for example 6020 % 1000 = 20.
      return id % 1000;
   }

   public static int makeDoorId(int style, int color) {
      // Colour times 1000 plus style, so styles must stay below 1000. For example, style 20 with
      // colour 6 gives 6020.
      return color * 1000 + style;
   }

   public static Bitmap loadDoorImage(int style, int color) {
      // The cache key is "style_color", for example "20_6", so each combination is rendered once
      // and then reused.
      String key = (new StringBuilder(String.valueOf(style))).append("_").append(color).toString();
      Bitmap bitmap = App.loadCachedBitmap("doors", key);
      if(bitmap == null) {
         bitmap = AppUtils.loadImage("house/doors/" + style + "/red.png");
         // Colour 6 keeps the base image untinted; every other colour is tinted through
         // BallColors.
         if(color != 6) {
            bitmap = BallColors.tintBall(bitmap, color);
         }

         // styles 10 and 20 have no overlay image
         if(bitmap != null && style != 10 && style != 20) {
            // Draws the tinted base and the style's overlay image together into a new bitmap of
            // the same size.
            bitmap = AppUtils.renderBitmap(bitmap.getWidth(), bitmap.getHeight(), new DoorOverlay(bitmap, style));
         }

         if(bitmap != null) {
            App.saveBitmap(bitmap, "doors", key);
         }
      }

      return bitmap;
   }

   public int getCategory() {
      // Integer division undoes makeDoorId's colour factor, for example 6020 / 1000 = 6.
      return this.getCounter() / 1000;
   }

   @Override
   public int getCostFor(PurchaseItem item) {
      return 1999;
   }

   public String getTitle2() {
      return App.getStringByName(BallColors.ballName(this.getCategory()));
   }

   public int getTitleId() {
      return BallColors.ballColor(this.getCategory());
   }

   @Override
   public int getType() {
      return 37;
   }

   public int getType2() {
      // The style of the owning DoorCategory, which passes its style to ItemSource's constructor.
      return this.owner.getCount();
   }

   @Override
   public int getValueFor(PurchaseItem item) {
      // Styles 10 and 11 give 20, 20 and 21 give 40, 30 and 31 give 60, and 40 gives 80. Any other
      // style gives 0.
      switch(this.getType2()) {
      case 10:
      case 11:
         return 20;
      case 20:
      case 21:
         return 40;
      case 30:
      case 31:
         return 60;
      case 40:
         return 80;
      default:
         return 0;
      }
   }

   public Bitmap getImage() {
      return loadDoorImage(this.getType2(), this.getCategory());
   }
}
