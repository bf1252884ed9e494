/*
 * A node in the wig browsing tree, named by a packed code. The lowest three digits are the style
 * (10 to 100); above them sit two-digit colour slots for parts 1 and 2, with part 3 in the digits
 * above those. A code with only a style is a top-level category. Style 100 opens rows that choose
 * the part 1 colour, then the part 2 colour, after which getColumns lists the WigItems that vary
 * part 3. Other styles go straight to items that vary part 1. It supplies the icon, name and label
 * used by WigOpenButton, and the children listed by WigCategoryScreen and WigListScreen.
 */
package me.pou.appa.wigs;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;

public class WigCategory extends ItemSource {
    public WigCategory(int i) {
        super(i);
    }

    // The lowest three digits of a code hold the style.
    private int styleOf(int i) {
        return i % 1000;
    }

    // Colour of part 1, 2 or 3, packed into the higher digits of a code.
    private int partOf(int i, int i2) {
        if (i2 == 1) {
            // Example: code 120503100 gives part 1 = 120503 % 100 = 3, part 2 = 1205 % 100 = 5,
            // and part 3 = 12.
            return (i / 1000) % 100;
        }
        return i2 == 2 ? (i / 100000) % 100 : i / 10000000;
    }

    public Bitmap loadBitmap(TreeNavigator treeNavigator, SparseArray sparseArray, SparseArray sparseArray2) {
        Bitmap bitmap = null;
        int counter = getCount();
        int styleOf = styleOf(counter);
        // A bare style code has no colour digits and loads its fixed category picture.
        if (counter == styleOf) {
            return AppUtils.loadImage("wigs/c" + styleOf + ".png");
        }
        int partOf = partOf(counter, 1);
        int partOf2 = partOf(counter, 2);
        // Otherwise it borrows a full item's icon, with part 2 falling back to part 1 when unset.
        // Example: code 5100 (part 1 = 5) looks up 50000000 + 5000 + 500000 + 100 = 50505100.
        WigItem item = (WigItem) treeNavigator.find((partOf * 10000000) + (partOf * 1000)
                + (100000 * (partOf2 == 0 ? partOf : partOf2)) + styleOf,
                sparseArray, sparseArray2);
        // find can return null, and then the category gets no icon.
        if (item != null) {
            bitmap = item.getIcon(true);
        }
        return bitmap;
    }

    public String getBaseName() {
        String str;
        int counter = getCount();
        switch (counter) {
            case 10:
                str = "Punk";
                break;
            case 20:
                str = "Zoufy";
                break;
            case 30:
                str = "Ooga";
                break;
            case 40:
                str = "Bieber";
                break;
            case 50:
                str = "Pretty";
                break;
            case 60:
                str = "Wavy";
                break;
            case 70:
                str = "Afro";
                break;
            case 80:
                str = "Mohawk";
                break;
            case 90:
                str = "Sasuke";
                break;
            case 100:
                str = "Ponytail";
                break;
            default:
                // Colour rows are named after part 2's colour, or part 1's when part 2 is unset. A
                // code with no part 1 and no known style gets an empty name.
                int partOf = partOf(counter, 1);
                int partOf2 = partOf(counter, 2);
                if (partOf != 0) {
                    if (partOf2 == 0) {
                        partOf2 = partOf;
                    }
                    str = App.getStringByName(BallColors.ballName(partOf2));
                    break;
                }
                str = "";
                break;
        }
        return str;
    }

    public String getLabel() {
        int counter = getCount();
        int partOf = partOf(counter, 1);
        int partOf2 = partOf(counter, 2);
        // Only when both parts 1 and 2 are set is the label two localized colour names joined by a
        // hyphen; for example, parts 3 and 5 give colour 3's name, a hyphen, then colour 5's name.
        return (partOf == 0 || partOf2 == 0) ? getBaseName() : BallColors.localizedBallName(partOf) + "-" + BallColors.localizedBallName(partOf2);
    }

    @Override
    public ArrayList getRows() {
        int i = 1;
        int counter = getCount();
        // Only style 100 has rows. Other styles return null, so WigOpenButton opens their item
        // list directly.
        if (styleOf(counter) != 100) {
            return null;
        }
        // With no part 1 yet, the children are the 20 part 1 colours. The shift 3 matches the
        // digit position partOf reads for part 1.
        if (partOf(counter, 1) == 0) {
            ArrayList arrayList = new ArrayList();
            while (i <= 20) {
                arrayList.add(new WigCategory(Thing.packShifted(counter, i, 3)));
                i++;
            }
            return arrayList;
        } else if (partOf(counter, 2) != 0) {
            return null;
        } else {
            ArrayList arrayList2 = new ArrayList();
            int i2 = 1;
            while (i2 <= 20) {
                arrayList2.add(new WigCategory(Thing.packShifted(counter, i2, 5)));
                i2++;
            }
            return arrayList2;
        }
    }

    @Override
    public ArrayList getColumns() {
        int i = 1;
        int counter = getCount();
        // Plain styles list 20 items, one for each colour in the part 1 slot.
        if (styleOf(counter) != 100) {
            ArrayList arrayList = new ArrayList();
            while (i <= 20) {
                arrayList.add(new WigItem(this, Thing.packShifted(counter, i, 3)));
                i++;
            }
            return arrayList;
        } else if (partOf(counter, 1) == 0 || partOf(counter, 2) == 0 || partOf(counter, 3) != 0) {
            return null;
        } else {
            ArrayList arrayList2 = new ArrayList();
            int i2 = 1;
            while (i2 <= 20) {
                arrayList2.add(new WigItem(this, Thing.packShifted(counter, i2, 7)));
                i2++;
            }
            return arrayList2;
        }
    }
}
