/*
 * Navigation node in the shoe tree whose id packs the same fields as Shoe, without the category. A
 * root with variant 0 expands into 20 variants, and a variant node with color 0 expands into 20
 * colors. A node with both set lists 20 Shoe entries, one per category. It also names itself and
 * computes a sample Shoe id to show on its button.
 */
package me.pou.appa.shoes;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.BallColors;

public class ShoeItem extends ItemSource {
    public ShoeItem(int idx) {
        super(idx);
    }

    private int getIndex(int id) {
        return id % 1000;
    }

    private int getVariant(int id) {
        return (id / 1000) % 100;
    }

    private int getColor(int id) {
        return (id / 100000) % 100;
    }

    private int getCategoryId(int id) {
        return id / 10000000;
    }

    @Override
    public ArrayList getRows() {
        ArrayList list = null;
        int id = getCount();

        // For root 10 the rows are 1010, 2010 and so on up to 20010.
        if(getVariant(id) == 0) {
            list = new ArrayList();

            for(int i = 1; i <= 20; i++)
                list.add(new ShoeItem((i * 1000) + id));
        }
        else if(getColor(id) == 0) {
            list = new ArrayList();

            for(int i = 1; i <= 20; i++)
                list.add(new ShoeItem((i * 100000) + id));
        }

        // Null when both variant and color are set; ShoeSlotButton then opens a ShoeMenu instead
        // of another list.
        return list;
    }

    @Override
    public ArrayList getColumns() {
        ArrayList list = null;
        int id = getCount();

        // Only nodes with variant and color set and no category produce columns; category 18 is
        // added first and skipped in the loop, so the list has 20 distinct entries.
        if(getVariant(id) != 0 && getColor(id) != 0 && getCategoryId(id) == 0) {
            list = new ArrayList();
            list.add(new Shoe(this, (18 * 10000000) + id));

            for(int i = 1; i <= 20; i++)
                if(i != 18)
                    list.add(new Shoe(this, (i * 10000000) + id));
        }

        return list;
    }

    public String getName() {
        int id = getCount();
        int type = getVariant(id);
        int color = getColor(id);

        // A root uses the default shoes name; a node with both fields joins the two ball names
        // with a hyphen; a variant-only node falls back to getSubName.
        return (type == 0 ? App.getString2(R.string.shoes_default)
            : (type != 0 && color != 0 ? (App.getStringByName(BallColors.ballName(type)) + "-" + App.getStringByName(BallColors.ballName(color))) : getSubName())
        );
    }

    public String getSubName() {
        int id = getCount();
        int type = getVariant(id);
        int color = getColor(id);

        // Empty for a root; otherwise the color's ball name, or the variant's when the color is 0.
        return (type == 0 ? "" : App.getStringByName(BallColors.ballName(color == 0 ? type : color)));
    }

    public int getSlotType() {
        int id = getCount();
        int color = getIndex(id);
        int slotType;

        // Only the exact root ids 10, 20 and 30 get fixed samples; for example, root 20 yields
        // encode(20, 5, 18, 3) = 30000000 + 1800000 + 5000 + 20 = 31805020.
        switch(id) {
            case 10:
                slotType = Shoe.encode(color, 18, 6, 18);
            break;

            case 20:
                slotType = Shoe.encode(color, 5, 18, 3);
            break;

            case 30:
                slotType = Shoe.encode(color, 2, 16, 16);
            break;

            default:
                int type = getVariant(id);
                int pal = getColor(id);

                // Other nodes use category 18 and their variant as type, with the color as
                // palette, or the variant again when the color is 0.
                slotType = Shoe.encode(color, type, (pal == 0 ? type : pal), 18);
            break;
        }

        return slotType;
    }
}
