/*
 * Maps packed clothing ids to their category, display keys, selectable variants, default choice,
 * priority and price. An id keeps its base in the low three decimal digits and colour choices
 * above them, which getColorPart splits into two-digit parts. The static fixIdForVersion upgrades
 * a stored id and forId picks the Clothing that owns it. getRows and getColumns then build the
 * choices under an item: category numbers list base items, bases list colours, and partly coloured
 * ids list further variants. getName and getDescription send the keys from lookupName and describe
 * through App.getStringByName.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.LetterUtil;

public class Clothing extends ItemSource
{
  /**
   * The id goes to ItemSource, and every instance method reads it back through getCount(); it may
   * be a bare base, a category number such as 2000, or a coloured encoding.
   */
  public Clothing(int id)
  {
    super(id);
  }
  
  // Converts ids stored by older save versions into the current id encoding.
  public static int fixIdForVersion(int id, int equipment, int equipVersion)
  {
    // Starting colours used when a case does not overwrite them: 202 keeps color 3, and in the
    // 231-244 range 238 keeps both shirtColor 10 and dressColor 18.
    int color = 3;
    int dressColor = 18;
    int shirtColor = 10;
    // Ids 801-819 saved before version 165 move their colour offset into the thousands: 805
    // becomes (805 - 800) * 1000 + 800 = 5800, which getColorPart reads as colour part 1 = 5 on
    // base 800. Taking this branch skips every later step.
    if ((equipVersion < 165) && (id > 800) && (id < 820)) {
      id = (id - 800) * 1000 + 800;
    } else {
      if (equipVersion < 181)
      {
        // These three legacy ids return at once, so the later version steps never see them.
        if (id == 301) {
          return OutfitItem.encodeId(300, 13);
        }
        if (id == 302) {
          return OutfitItem.encodeId(300, 3);
        }
        if (id == 303) {
          return OutfitItem.encodeId(300, 19);
        }
      }
      if (equipVersion < 184)
      {
        // 211 is tested before the 201-212 range, so it becomes base 230 with colour 9 rather than
        // a plain dress.
        if (id == 211)
        {
          id = OutfitItem.encodeId(230, 9);
        }
        else if ((id >= 201) && (id <= 212))
        {
          // Each legacy dress id picks a colour for base 201; 202 keeps the starting 3, and 201
          // reaches the default case and gets 6.
          switch (id)
          {
          case 202: 
            break;
          case 203: 
            color = 12;
            break;
          case 204: 
            color = 16;
            break;
          case 205: 
            color = 8;
            break;
          case 206: 
            color = 10;
            break;
          case 207: 
            color = 1;
            break;
          case 208: 
            color = 15;
            break;
          case 209: 
            color = 18;
            break;
          case 210: 
            color = 5;
            break;
          case 212: 
            color = 19;
            break;
          default: 
            color = 6;
            break;
          }
          id = OutfitItem.encodeId(201, color);
        }
        else if ((id >= 231) && (id <= 244))
        {
          // Legacy ids 231-244 become base 203 with two colours: 240 gives shirtColor 1 and
          // dressColor 10, 238 keeps 10 and 18, and 231 takes the default, shirtColor 6 with
          // dressColor 18.
          switch (id)
          {
          case 232: 
            shirtColor = 12;
            break;
          case 233: 
            shirtColor = 16;
            break;
          case 234: 
            shirtColor = 5;
            break;
          case 235: 
            shirtColor = 15;
            break;
          case 236: 
            shirtColor = 19;
            break;
          case 237: 
            shirtColor = 8;
            break;
          case 238: 
            break;
          case 239: 
            dressColor = 3;
            break;
          case 240: 
            dressColor = 10;
            shirtColor = 1;
            break;
          case 241: 
            shirtColor = 1;
            break;
          case 242: 
            shirtColor = 18;
            dressColor = 6;
            break;
          case 243: 
            shirtColor = 18;
            dressColor = 10;
            break;
          case 244: 
            shirtColor = 18;
            dressColor = 1;
            break;
          default: 
            shirtColor = 6;
            break;
          }
          id = OutfitItem.encodeIdWithSub(203, shirtColor, dressColor);
        }
      }
      // Ids 841-860 move to base 841, with the old offset as colour part 1 and 18 as part 2: 845
      // gives offset 5, then 5 * 1000 + 1800000 + 841 = 1805841, whose colour code 1805 splits
      // into part 1 = 5 and part 2 = 18.
      if ((equipVersion < 188) && (id >= 841) && (id <= 860)) {
        id -= 840;
        id = id * 1000 + 1800000 + 841;
      }
    }
    return id;
  }
  
  /**
   * Range tests run in this order and the first match wins, so an id inside two ranges goes to the
   * earlier one: 861 lies in both 860 + 1..20 and 841 + 1..20 and yields Clothing(860). Ids
   * matching no range fall to the switch, which first handles small fixed ids by exact value.
   */
  public static ItemSource forId(int id)
  {
    Clothing item;
    if (isVariantOf(id, 820)) {
      item = new Clothing(820);
    } else if (isVariantOf(id, 860)) {
      item = new Clothing(860);
    } else if (isVariantOf(id, 560)) {
      item = new Clothing(560);
    } else if (isVariantOf(id, 841)) {
      item = new Clothing(841);
    } else if (isVariantOf(id, 120)) {
      item = new Clothing(120);
    } else if (isVariantOf(id, 610)) {
      item = new Clothing(610);
    } else if (isVariantOf(id, 580)) {
      item = new Clothing(580);
    } else if (inRange(id, 101, 113)) {
      item = new Clothing(100);
    } else if (inRange(id, 401, 404)) {
      item = new Clothing(400);
    } else if (inRange(id, 411, 413)) {
      item = new Clothing(410);
    } else if (inRange(id, 701, 705)) {
      item = new Clothing(700);
    } else if (inRange(id, 651, 654)) {
      item = new Clothing(650);
    } else if (inRange(id, 674, 676)) {
      item = new Clothing(674);
    } else if (inRange(id, 661, 667)) {
      item = new Clothing(660);
    } else if (inRange(id, 601, 604)) {
      item = new Clothing(600);
    } else {
      switch (id)
      {
      case 501: 
      case 502: 
        item = new Clothing(500);
        break;
      case 504: 
      case 505: 
      case 508: 
      case 509: 
      case 671: 
        item = new Clothing(id);
        break;
      case 506: 
      case 507: 
        item = new Clothing(506);
        break;
      case 511: 
      case 512: 
        item = new Clothing(510);
        break;
      case 672: 
      case 673: 
        item = new Clothing(672);
        break;
      case 677: 
      case 678: 
        item = new Clothing(677);
        break;
      default: 
        // The base is id % 1000. Bases read with one colour part keep id % 100000 (colour code
        // below 100), bases read with two keep id % 10000000 (colour code below 10000, so part 3
        // drops), and all others keep only the base. For example 1805841 has base 841 and becomes
        // Clothing(5841), losing part 2 = 18.
        switch (id % 1000)
        {
        case 203: 
        case 204: 
        case 205: 
        case 206: 
        case 207: 
        case 208: 
        case 802: 
        case 803: 
        case 841: 
          item = new Clothing(id % 100000);
          break;
        case 524: 
        case 527: 
        case 840: 
        case 842: 
          item = new Clothing(id % 10000000);
          break;
        default: 
          item = new Clothing(id % 1000);
          break;
        }
        break;
      }
    }
    return item;
  }
  
  /**
   * Returns the bare base (id % 1000) only for the bases that carry colour digits. Any other id
   * comes back unchanged, including category numbers such as 2000 or 48000 and coloured ids of
   * other bases such as 5201. Callers compare the result with id to tell a bare item from a
   * coloured one.
   */
  private int getSubId(int id)
  {
    int realId;
    switch (id % 1000)
    {
    case 203: 
    case 204: 
    case 205: 
    case 206: 
    case 207: 
    case 208: 
    case 524: 
    case 527: 
    case 802: 
    case 803: 
    case 840: 
    case 841: 
    case 842: 
      realId = id % 1000;
      break;
    default: 
      realId = id;
    }
    return realId;
  }
  
  // Extracts one of the colour parts packed above the base id (part 1, 2 or 3).
  private int getColorPart(int id, int part)
  {
    // Colour code = id / 1000. Part 1 is its lowest two digits, part 2 the next two, and part 3
    // everything above: 1805841 gives code 1805, part 1 = 5, part 2 = 18, part 3 = 0. Any part
    // argument other than 1 or 2 is handled as part 3.
    int colorCode = id / 1000;
    int colorPart;
    if (part == 1) {
      colorPart = colorCode % 100;
    } else if (part == 2) {
      colorPart = colorCode / 100 % 100;
    } else {
      colorPart = colorCode / 10000;
    }
    return colorPart;
  }
  
  /**
   * Returns a string key that getName resolves through App.getStringByName. When the id is bare
   * (id == subId) or subId is 0, the first switch maps it to a fixed key. A number missing from
   * that switch falls through to the colour naming below.
   */
  private String lookupName(int id, int subId)
  {
    if ((id == subId) || (subId == 0)) {
      switch (subId)
      {
      case 100: 
        return "suits";
      case 120: 
        return "military";
      case 201: 
      case 202: 
        return "dresses_plain";
      case 203: 
      case 204: 
        return "dresses_dots";
      case 205: 
      case 206: 
        return "dresses_hearts";
      case 207: 
      case 208: 
        return "flowers";
      case 230: 
        return "witch";
      case 300: 
        return "bunny";
      case 400: 
        return "hamster";
      case 410: 
        return "mouse";
      case 500: 
        return "ninja";
      case 503: 
        return "devil";
      case 504: 
        return "frankenpou";
      case 505: 
        return "pumpkin";
      case 506: 
        return "santa";
      case 508: 
        return "snowpou";
      case 509: 
        return "reindeer";
      case 510: 
        return "bee";
      case 513: 
        return "ladybug";
      case 514: 
        return "butterfly";
      case 521: 
        return "angel";
      case 522: 
        return "bat";
      case 523: 
        return "skeleton";
      case 524: 
        return "egg";
      case 525: 
        return "chick";
      case 526: 
        return "penguin";
      case 527: 
        return "superhero";
      case 560: 
        return "elf";
      case 580: 
        return "mummy";
      case 600: 
        return "cow";
      case 610: 
        return "panda";
      case 650: 
        return "cat";
      case 660: 
        return "tiger";
      case 670: 
        return "dog";
      case 671: 
        return "german_shepherd";
      case 672: 
        return "boxer_dog";
      case 674: 
        return "labrador";
      case 677: 
        return "dalmatian";
      case 700: 
        return "frog";
      case 800: 
        return "T-Shirt";
      case 801: 
        return "V-Neck";
      case 802: 
        return "Polo";
      case 803: 
        return "Button-Up";
      case 820: 
        return "coats";
      case 840: 
      case 841: 
      case 842: 
        return "select_color";
      case 860: 
        return "swim_shorts";
      case 2000: 
        return "dresses";
      case 3000: 
        return "animals";
      case 5001: 
        return "christmas";
      case 5002: 
        return "halloween";
      case 5004: 
        return "easter";
      case 8000: 
        return "shirts";
      case 48000: 
        return "jerseys";
      default: 
        break;
      }
    }
    String name;
    switch (subId)
    {
    case 203: 
    case 204: 
    case 205: 
    case 206: 
    case 207: 
    case 208: 
    case 802: 
    case 803: 
    case 841: 
      // Single-colour bases take the ball name of colour part 1.
      name = BallColors.ballName(getColorPart(id, 1));
      break;
    case 524: 
    case 527: 
    case 840: 
    case 842: 
      // Two-colour bases join the localized names of parts 1 and 2 with a hyphen. While part 2 is
      // 0, the key comes from describe, which returns the ball name of part 1 when part 1 is set.
      int colorB = getColorPart(id, 2);
      name = colorB != 0
          ? BallColors.localizedBallName(getColorPart(id, 1)) + "-" + BallColors.localizedBallName(colorB)
          : describe(id, subId);
      break;
    default: 
      // Bases without colour naming, and coloured ids whose subId is not listed here, get an empty
      // key.
      name = "";
      break;
    }
    return name;
  }
  
  /**
   * Produces the description key; bases 840-842 with no colour chosen have an empty description.
   */
  public String describe(int id, int subId)
  {
    if ((id == subId) || (subId == 0)) {
      switch (id)
      {
      case 840: 
      case 841: 
      case 842: 
        return "";
      default: 
        break;
      }
    }
    // For two-colour bases with part 1 set, the description is the ball name of part 2, or of part
    // 1 while part 2 is still 0: code 1805 describes colour 18 and code 5 describes colour 5. All
    // other cases reuse the key from lookupName.
    switch (subId)
    {
    case 524: 
    case 527: 
    case 840: 
    case 842: 
      int colorA = getColorPart(id, 1);
      if (colorA != 0)
      {
        int colorB = getColorPart(id, 2);
        return BallColors.ballName(colorB != 0 ? colorB : colorA);
      }
      break;
    default: 
      break;
    }
    return lookupName(id, subId);
  }
  
  /**
   * Returns new Clothing entries to show beneath this item, or null when there are none. What is
   * listed depends on how many colour parts are set. With none set, a coloured base gives 20
   * entries from encodeId(subId, i). For 524, 527, 840 and 842, part 1 set with part 2 still 0
   * gives entries from encodeTypeId(id, i). Ids with more colours set return null.
   */
  @Override
  public ArrayList getRows()
  {
    ArrayList rowsList = null;
    int id = getCount();
    int subId = getSubId(id);
    switch (subId)
    {
    case 203: 
    case 204: 
    case 205: 
    case 206: 
    case 207: 
    case 208: 
    case 802: 
    case 803: 
    case 841: 
      // Single-colour bases list colours 1-20 only while part 1 is 0; once a colour is set they
      // have no rows.
      if (getColorPart(id, 1) == 0)
      {
        rowsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          rowsList.add(new Clothing(OutfitItem.encodeId(subId, i)));
        }
      }
      break;
    case 524: 
      if (getColorPart(id, 1) == 0)
      {
        rowsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          rowsList.add(new Clothing(OutfitItem.encodeId(subId, i)));
        }
        break;
      }
      if (getColorPart(id, 2) == 0)
      {
        rowsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          rowsList.add(new Clothing(OutfitItem.encodeTypeId(id, i)));
        }
      }
      break;
    case 527: 
    case 840: 
    case 842: 
      int colorA = getColorPart(id, 1);
      if (colorA == 0)
      {
        rowsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          rowsList.add(new Clothing(OutfitItem.encodeId(subId, i)));
        }
        break;
      }
      if (getColorPart(id, 2) == 0)
      {
        rowsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          // The colour already in part 1 is skipped, leaving 19 rows, whereas 524 above keeps all
          // 20.
          if (i != colorA) {
            rowsList.add(new Clothing(OutfitItem.encodeTypeId(id, i)));
          }
        }
      }
      break;
    // Category numbers list fixed members in display order; 670 groups 671, 672, 674 and 677.
    case 670: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(671));
      rowsList.add(new Clothing(672));
      rowsList.add(new Clothing(674));
      rowsList.add(new Clothing(677));
      break;
    case 2000: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(201));
      rowsList.add(new Clothing(202));
      rowsList.add(new Clothing(203));
      rowsList.add(new Clothing(204));
      rowsList.add(new Clothing(207));
      rowsList.add(new Clothing(208));
      rowsList.add(new Clothing(205));
      rowsList.add(new Clothing(206));
      rowsList.add(new Clothing(230));
      break;
    case 3000: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(610));
      rowsList.add(new Clothing(400));
      rowsList.add(new Clothing(410));
      rowsList.add(new Clothing(700));
      rowsList.add(new Clothing(670));
      rowsList.add(new Clothing(650));
      rowsList.add(new Clothing(660));
      rowsList.add(new Clothing(513));
      rowsList.add(new Clothing(514));
      rowsList.add(new Clothing(510));
      rowsList.add(new Clothing(526));
      rowsList.add(new Clothing(600));
      break;
    case 5001: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(506));
      rowsList.add(new Clothing(560));
      rowsList.add(new Clothing(508));
      rowsList.add(new Clothing(509));
      break;
    case 5002: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(580));
      rowsList.add(new Clothing(505));
      rowsList.add(new Clothing(521));
      rowsList.add(new Clothing(503));
      rowsList.add(new Clothing(523));
      rowsList.add(new Clothing(522));
      rowsList.add(new Clothing(504));
      rowsList.add(new Clothing(500));
      break;
    case 5004: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(300));
      rowsList.add(new Clothing(524));
      rowsList.add(new Clothing(525));
      break;
    case 8000: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(800));
      rowsList.add(new Clothing(801));
      rowsList.add(new Clothing(802));
      rowsList.add(new Clothing(803));
      break;
    case 48000: 
      rowsList = new ArrayList();
      rowsList.add(new Clothing(840));
      rowsList.add(new Clothing(841));
      rowsList.add(new Clothing(842));
      break;
    default: 
      break;
    }
    return rowsList;
  }
  
  /**
   * Lists OutfitItem variants for this item, each built with this as owner, a variant id, an
   * optional label and a float that is passed through unchanged. Most cases return directly. Only
   * 513 and 514 break out to the shared tail after the switch. A null result means the id offers
   * no variants.
   */
  @Override
  public ArrayList getColumns()
  {
    int id = getCount();
    int subId = getSubId(id);
    ArrayList columnsList;
    switch (subId)
    {
    case 100: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 101, "black", 0.5F));
      columnsList.add(new OutfitItem(this, 102, "black-red", 0.5F));
      columnsList.add(new OutfitItem(this, 103, "black-pink", 0.5F));
      columnsList.add(new OutfitItem(this, 104, "black-violet", 0.5F));
      columnsList.add(new OutfitItem(this, 107, "white-red", 0.5F));
      columnsList.add(new OutfitItem(this, 108, "white-pink", 0.5F));
      columnsList.add(new OutfitItem(this, 105, "blue", 0.5F));
      columnsList.add(new OutfitItem(this, 106, "green", 0.5F));
      columnsList.add(new OutfitItem(this, 113, "orange", 0.5F));
      columnsList.add(new OutfitItem(this, 109, "red", 0.5F));
      columnsList.add(new OutfitItem(this, 110, "rose", 0.5F));
      columnsList.add(new OutfitItem(this, 111, "purple", 0.5F));
      columnsList.add(new OutfitItem(this, 112, "gold", 0.5F));
      return columnsList;
    case 120: 
    case 560: 
    case 820: 
    case 860: 
      columnsList = new ArrayList();
      // 120 stops at i = 17, giving ids 121-137. 560, 820 and 860 each give 19 consecutive ids,
      // such as 561-579.
      for (int i = 1; i <= 19; i++) {
        if (((subId != 841) || (i != 18)) && ((subId != 120) || (i < 18))) {
          columnsList.add(new OutfitItem(this, subId + i, null, 0.5F));
        }
      }
      return columnsList;
    case 201: 
    case 202: 
    case 800: 
    case 801: 
      columnsList = new ArrayList();
      for (int i = 1; i <= 20; i++) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, i), null, 0.5F));
      }
      return columnsList;
    case 203: 
    case 204: 
    case 205: 
    case 206: 
    case 207: 
    case 208: 
    case 841: 
    {
      // Only an id with part 1 set and part 2 empty gets columns: the other 19 colour indices,
      // each passed to encodeTypeId. Bare bases and ids with part 2 set return null.
      int colorA = getColorPart(id, 1);
      if ((colorA != 0) && (getColorPart(id, 2) == 0))
      {
        columnsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          if (colorA != i) {
            columnsList.add(new OutfitItem(this, OutfitItem.encodeTypeId(id, i), null, 0.5F));
          }
        }
        return columnsList;
      }
      return null;
    }
    case 230: 
      columnsList = new ArrayList();
      for (int i = 3; i <= 18; i++) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, i), null, 0.5F));
      }
      return columnsList;
    case 300: 
    case 523: 
    case 525: 
    case 526: 
      columnsList = new ArrayList();
      // Colour 18 comes first except for 526, then colours 1 and 2 for the bases that offer them,
      // then 3-20 without 18. So 523 yields 18, 3-17, 19 and 20 (eighteen entries), and 300 yields
      // all twenty.
      if (subId != 526) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 18), null, 1.0F));
      }
      if ((subId == 300) || (subId == 526)) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 1), null, 1.0F));
      }
      if ((subId == 525) || (subId == 300) || (subId == 526)) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 2), null, 1.0F));
      }
      for (int i = 3; i <= 20; i++) {
        if (i != 18) {
          columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, i), null, 1.0F));
        }
      }
      return columnsList;
    case 400: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 401, "orange", 1.0F));
      columnsList.add(new OutfitItem(this, 404, "green", 1.0F));
      columnsList.add(new OutfitItem(this, 402, "rose", 1.0F));
      columnsList.add(new OutfitItem(this, 403, "gold", 1.0F));
      return columnsList;
    case 410: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 411, "brown", 1.0F));
      columnsList.add(new OutfitItem(this, 412, "blue", 1.0F));
      columnsList.add(new OutfitItem(this, 413, "purple", 1.0F));
      return columnsList;
    case 500: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 501, "smart", 1.0F));
      columnsList.add(new OutfitItem(this, 502, "shy", 1.0F));
      return columnsList;
    case 503: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 503, "devil", 1.0F));
      // Mixes the plain 503 entry with single-colour encodeId and two-colour encodeIdWithSub
      // variants in a fixed order.
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 6, 1), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 1), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 1, 6), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 18), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 18, 6), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 16), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 8), null, 1.0F));
      return columnsList;
    case 504: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 504, "Frankenpou", 1.0F));
      return columnsList;
    case 505: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 505, "pumpkin", 0.5F));
      return columnsList;
    case 506: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 506, "red", 0.5F));
      columnsList.add(new OutfitItem(this, 507, "green", 0.5F));
      return columnsList;
    case 508: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 508, "Snowpou", 1.0F));
      return columnsList;
    case 509: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 509, "reindeer", 1.0F));
      return columnsList;
    case 510: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 511, "black", 1.0F));
      columnsList.add(new OutfitItem(this, 512, "yellow", 1.0F));
      return columnsList;
    case 513: 
      columnsList = new ArrayList();
      // Uses break rather than return so that the shared loop after the switch appends more
      // colours to this one-entry list.
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 6), null, 1.0F));
      break;
    case 514: 
      // Starts as null so that the shared tail creates the list and fills it alone.
      columnsList = null;
      break;
    case 521: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 18), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 18, 19), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 19, 18), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 6), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 18, 6), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 3), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 14), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 16), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 8), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, 4), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 18, 4), null, 1.0F));
      columnsList.add(new OutfitItem(this, OutfitItem.encodeIdWithSub(subId, 4, 4), null, 1.0F));
      return columnsList;
    case 522: 
      columnsList = new ArrayList();
      for (int i = 1; i <= 20; i++) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, i), null, 1.0F));
      }
      return columnsList;
    case 524: 
      // Columns exist only once parts 1 and 2 are set and part 3 is still 0; each of the 20 values
      // goes through encodeSimpleId.
      if ((getColorPart(id, 1) != 0) && (getColorPart(id, 2) != 0) && (getColorPart(id, 3) == 0))
      {
        columnsList = new ArrayList();
        for (int i = 1; i <= 20; i++) {
          columnsList.add(new OutfitItem(this, OutfitItem.encodeSimpleId(id, i), null, 0.5F));
        }
        return columnsList;
      }
      return null;
    case 527: 
      if ((getColorPart(id, 1) != 0) && (getColorPart(id, 2) != 0) && (getColorPart(id, 3) == 0))
      {
        columnsList = new ArrayList();
        // Builds one variant per id from LetterUtil.alphabetIds(true, null), each packed into the
        // current id by Thing.packShifted with shift argument 7.
        for (Integer letter : (List<Integer>) LetterUtil.alphabetIds(true, null)) {
          columnsList.add(new OutfitItem(this, Thing.packShifted(id, letter.intValue(), 7), null, 1.0F));
        }
        return columnsList;
      }
      return null;
    case 580: 
      columnsList = new ArrayList();
      // 598 leads, followed by 583-597.
      columnsList.add(new OutfitItem(this, 598, null, 1.0F));
      for (int i = 3; i < 18; i++) {
        columnsList.add(new OutfitItem(this, subId + i, null, 1.0F));
      }
      return columnsList;
    case 600: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 601, "white", 1.0F));
      columnsList.add(new OutfitItem(this, 602, "yellow", 1.0F));
      columnsList.add(new OutfitItem(this, 603, "blue", 1.0F));
      columnsList.add(new OutfitItem(this, 604, "pink", 1.0F));
      return columnsList;
    case 610: 
      columnsList = new ArrayList();
      // 628 and 629 lead, followed by 613-627.
      columnsList.add(new OutfitItem(this, subId + 18, null, 1.0F));
      columnsList.add(new OutfitItem(this, subId + 19, null, 1.0F));
      for (int i = 3; i < 18; i++) {
        columnsList.add(new OutfitItem(this, subId + i, null, 1.0F));
      }
      return columnsList;
    case 650: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 651, "brown", 1.0F));
      columnsList.add(new OutfitItem(this, 652, "orange", 1.0F));
      columnsList.add(new OutfitItem(this, 653, "black", 1.0F));
      columnsList.add(new OutfitItem(this, 654, "white", 1.0F));
      return columnsList;
    case 660: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 661, "orange", 1.0F));
      columnsList.add(new OutfitItem(this, 662, "yellow", 1.0F));
      columnsList.add(new OutfitItem(this, 663, "green", 1.0F));
      columnsList.add(new OutfitItem(this, 664, "blue", 1.0F));
      columnsList.add(new OutfitItem(this, 665, "pink", 1.0F));
      columnsList.add(new OutfitItem(this, 666, "purple", 1.0F));
      columnsList.add(new OutfitItem(this, 667, "white", 1.0F));
      return columnsList;
    case 671: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 671, "german_shepherd", 1.0F));
      return columnsList;
    case 672: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 672, "brown", 1.0F));
      columnsList.add(new OutfitItem(this, 673, "white", 1.0F));
      return columnsList;
    case 674: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 674, "black", 1.0F));
      columnsList.add(new OutfitItem(this, 675, "yellow", 1.0F));
      columnsList.add(new OutfitItem(this, 676, "brown", 1.0F));
      return columnsList;
    case 677: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 677, "dalmatian", 1.0F));
      columnsList.add(new OutfitItem(this, 678, "dalmatian", 1.0F));
      return columnsList;
    case 700: 
      columnsList = new ArrayList();
      columnsList.add(new OutfitItem(this, 701, "green", 1.0F));
      columnsList.add(new OutfitItem(this, 702, "orange", 1.0F));
      columnsList.add(new OutfitItem(this, 703, "red", 1.0F));
      columnsList.add(new OutfitItem(this, 704, "purple", 1.0F));
      columnsList.add(new OutfitItem(this, 705, "blue", 1.0F));
      return columnsList;
    case 802: 
    case 803: 
    {
      int colorA = getColorPart(id, 1);
      if ((colorA != 0) && (getColorPart(id, 2) == 0))
      {
        columnsList = new ArrayList();
        // Unlike the 203-208 case, the current id is listed first, so the list holds 20 entries:
        // the id itself plus the 19 other colours.
        columnsList.add(new OutfitItem(this, id, null, 0.5F));
        for (int i = 1; i <= 20; i++) {
          if (colorA != i) {
            columnsList.add(new OutfitItem(this, OutfitItem.encodeTypeId(id, i), null, 0.5F));
          }
        }
        return columnsList;
      }
      return null;
    }
    case 840: 
    case 842: 
      // Same precondition as 524; here the values 1-25 are packed with Thing.packShifted(id, i,
      // 7).
      if ((getColorPart(id, 1) != 0) && (getColorPart(id, 2) != 0) && (getColorPart(id, 3) == 0))
      {
        columnsList = new ArrayList();
        for (int i = 1; i <= 25; i++) {
          columnsList.add(new OutfitItem(this, Thing.packShifted(id, i, 7), null, 0.5F));
        }
        return columnsList;
      }
      return null;
    default: 
      return null;
    }
    // Shared tail, reached only from 513 and 514. It appends colours 3-20 and skips 6 for every
    // base except 514. So 513 yields 6 first and then 3-5 and 7-20 (18 entries, with 6 not
    // repeated), and 514 yields 3-20.
    if (columnsList == null) {
      columnsList = new ArrayList();
    }
    for (int i = 3; i <= 20; i++) {
      if ((subId == 514) || (i != 6)) {
        columnsList.add(new OutfitItem(this, OutfitItem.encodeId(subId, i), null, 1.0F));
      }
    }
    return columnsList;
  }
  
  private static boolean inRange(int val, int min, int max)
  {
    return (val >= min) && (val <= max);
  }
  
  /**
   * True for base + 1 through base + 20 but not base itself: isVariantOf(840, 820) holds and
   * isVariantOf(820, 820) does not.
   */
  private static boolean isVariantOf(int val, int base)
  {
    return (val >= base + 1) && (val <= base + 20);
  }
  
  /**
   * Follows the getSubId rule: a coloured id of a listed base returns its base, and any other id
   * is returned unchanged.
   */
  public int getBaseId()
  {
    return getSubId(getCount());
  }
  
  public String getName()
  {
    int id = getCount();
    return App.getStringByName(lookupName(id, getSubId(id)));
  }
  
  public String getDescription()
  {
    int id = getCount();
    return App.getStringByName(describe(id, getSubId(id)));
  }
  
  /**
   * Returns the id to preselect for this item. A bare id (id == subId) found in the first switch
   * gets a fixed preset. A partly coloured id has its missing parts filled from what is already
   * set. Any other case returns 0, including coloured ids of bases that getSubId leaves whole:
   * 5201 gives subId 5201, matches no case and yields 0.
   */
  public int getDefaultId()
  {
    // Fallbacks for the second colour when part 2 is empty; the code below changes them so they
    // never equal part 1.
    int secondColor = 18;
    int trimColor = 1;
    int id = getCount();
    int subId = getSubId(id);
    if (id == subId) {
      switch (subId)
      {
      case 100: 
        return 102;
      case 120: 
        return 121;
      case 201: 
        return OutfitItem.encodeId(subId, 16);
      case 202: 
        return OutfitItem.encodeId(subId, 3);
      case 203: 
        return OutfitItem.encodeIdWithSub(subId, 8, 18);
      case 204: 
        return OutfitItem.encodeIdWithSub(subId, 12, 18);
      case 205: 
        return OutfitItem.encodeIdWithSub(subId, 18, 6);
      case 206: 
        return OutfitItem.encodeIdWithSub(subId, 6, 18);
      case 207: 
        return OutfitItem.encodeIdWithSub(subId, 5, 18);
      case 208: 
        return OutfitItem.encodeIdWithSub(subId, 3, 9);
      case 230: 
        return OutfitItem.encodeId(subId, 10);
      case 300: 
        return OutfitItem.encodeId(subId, 18);
      case 400: 
        return 403;
      case 410: 
        return 412;
      case 500: 
        return 501;
      case 503: 
        return 503;
      case 504: 
        return 504;
      case 505: 
        return 505;
      case 506: 
        return 506;
      case 508: 
        return 508;
      case 509: 
        return 509;
      case 510: 
        return 512;
      case 513: 
        // Presets written as plain numbers follow the same layout: 6513 reads as part 1 = 6 on
        // base 513, and 18521 as part 1 = 18 on base 521.
        return 6513;
      case 514: 
        return 5514;
      case 521: 
        return 18521;
      case 522: 
        return 1522;
      case 523: 
        return 18523;
      case 524: 
        return OutfitItem.encodeFullId(subId, 13, 18, 10);
      case 525: 
        return OutfitItem.encodeId(subId, 3);
      case 526: 
        return OutfitItem.encodeId(subId, 1);
      case 527: 
        return OutfitItem.encodeFullId(subId, 6, 3, LetterUtil.letterIndex('P'));
      case 560: 
        return 576;
      case 580: 
        return 598;
      case 600: 
        return 601;
      case 610: 
        return 628;
      case 650: 
        return 653;
      case 660: 
        return 661;
      case 670: 
        return 671;
      case 671: 
        return 671;
      case 672: 
        return 673;
      case 674: 
        return 675;
      case 677: 
        return 677;
      case 700: 
        return 701;
      case 800: 
        return OutfitItem.encodeId(subId, 13);
      case 801: 
        return OutfitItem.encodeId(subId, 5);
      case 802: 
        return OutfitItem.encodeIdWithSub(subId, 6, 1);
      case 803: 
        return OutfitItem.encodeIdWithSub(subId, 4, 18);
      case 820: 
        return 822;
      case 840: 
        return OutfitItem.encodeCategoryId(840, 5, 16, 7);
      case 841: 
        return OutfitItem.encodeIdWithSub(841, 18, 6);
      case 842: 
        return OutfitItem.encodeCategoryId(842, 12, 18, 22);
      case 860: 
        return 866;
      case 2000: 
        return OutfitItem.encodeId(202, 19);
      case 3000: 
        return 628;
      case 5001: 
        return 506;
      case 5002: 
        return 505;
      case 5004: 
        return OutfitItem.encodeFullId(524, 3, 10, 14);
      case 8000: 
        return OutfitItem.encodeIdWithSub(803, 13, 12);
      case 48000: 
        return OutfitItem.encodeCategoryId(840, 12, 18, 10);
      default: 
        break;
      }
    }
    // Reached for coloured ids, and for bare ids missing from the switch above.
    switch (subId)
    {
    case 203: 
    case 205: 
    case 207: 
      // Patterned dresses fall back to a plain dress in their colour part 1: 203, 205 and 207 go
      // to base 201, and 204, 206 and 208 go to base 202.
      id = OutfitItem.encodeId(201, getColorPart(id, 1));
      break;
    case 204: 
    case 206: 
    case 208: 
      id = OutfitItem.encodeId(202, getColorPart(id, 1));
      break;
    case 524: 
    {
      int colorA = getColorPart(id, 1);
      int colorB = getColorPart(id, 2);
      // A missing part 2 copies part 1, and part 1 is reused as the third value.
      id = OutfitItem.encodeFullId(subId, colorA, colorB == 0 ? colorA : colorB, colorA);
      break;
    }
    case 527: 
    {
      int colorA = getColorPart(id, 1);
      int colorB = getColorPart(id, 2);
      // Trim is part 2 when set; otherwise it is 1, or 3 when part 1 is already 1, so it never
      // matches part 1. The letter is always the index of 'P'.
      if (colorB == 0) {
        if (colorA == 1) {
          trimColor = 3;
        }
      } else {
        trimColor = colorB;
      }
      id = OutfitItem.encodeCategoryId(subId, colorA, trimColor, LetterUtil.letterIndex('P'));
      break;
    }
    case 802: 
    case 803: 
      // Coloured 802 and 803 ids are their own default.
      break;
    case 840: 
    case 842: 
    {
      int colorA = getColorPart(id, 1);
      int colorB = getColorPart(id, 2);
      // The second colour is part 2 when set; otherwise it is 1, or stays 18 when part 1 is 1. So
      // part 1 = 5 gives the pair 5/1, and part 1 = 1 gives 1/18.
      if (colorB == 0) {
        if (colorA != 1) {
          secondColor = 1;
        }
      } else {
        secondColor = colorB;
      }
      id = OutfitItem.encodeCategoryId(subId, colorA, secondColor, 10);
      break;
    }
    case 841: 
    {
      int colorA = getColorPart(id, 1);
      int colorB = getColorPart(id, 2);
      if (colorB == 0) {
        if (colorA != 1) {
          secondColor = 1;
        }
      } else {
        secondColor = colorB;
      }
      id = OutfitItem.encodeIdWithSub(subId, colorA, secondColor);
      break;
    }
    default: 
      id = 0;
      break;
    }
    return id;
  }
  
  /**
   * Switches on the raw id, so only these exact numbers get 8 or 15; coloured encodings and every
   * other id get 1.
   */
  public int getPriority()
  {
    int priority;
    switch (getCount())
    {
    case 400: 
    case 410: 
    case 500: 
    case 508: 
    case 600: 
    case 650: 
    case 660: 
    case 670: 
    case 671: 
    case 672: 
    case 674: 
    case 677: 
    case 700: 
      priority = 8;
      break;
    case 510: 
    case 513: 
    case 580: 
    case 610: 
    case 3000: 
      priority = 15;
      break;
    default: 
      priority = 1;
      break;
    }
    return priority;
  }
  
  /**
   * Locks only the exact id 230; an id carrying colour digits above base 230 differs from 230 and
   * stays unlocked.
   */
  @Override
  public boolean isLocked()
  {
    return getCount() == 230;
  }
  
  /**
   * Prices by exact id; any id not listed, including every coloured encoding, costs 170.
   */
  public int getPrice()
  {
    int price;
    switch (getCount())
    {
    case 300: 
      price = 215;
      break;
    case 500: 
    case 671: 
      price = 205;
      break;
    case 503: 
      price = 180;
      break;
    case 509: 
    case 521: 
    case 672: 
      price = 195;
      break;
    case 510: 
    case 513: 
    case 514: 
      price = 190;
      break;
    default: 
      price = 170;
      break;
    }
    return price;
  }
}
