/*
 * A node in the board category tree, using the same packed counter as BoardPart: the board id in
 * the last three digits and part colours in two-digit groups starting at 10^3, 10^5 and 10^7. A
 * root holds only a board id. getRows expands an unset colour group into 20 child variants, and
 * once a variant needs no more rows, getColumns lists the buyable BoardParts for the last group.
 * createBitmap picks a sample full board for the tile, and getName and getShortName describe the
 * colours chosen so far.
 */
package me.pou.appa.g.g.boards.skateboard;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.store.TreeNavigator;
import me.pou.appa.util.BallColors;

public class SkateboardVariant extends ItemSource {

    public SkateboardVariant(int counter) {
        super(counter);
    }

    private int getBoardId(int counter) {
        return counter % 1000;
    }

    // Colour of part i, packed as two-digit groups above the board id
    private int getPartNumber(int counter, int i) {
        if (i == 1) {
            return counter / 1000 % 100;
        } else if (i == 2) {
            return counter / 100000 % 100;
        } else {
            return counter / 10000000;
        }
    }

    /**
     * Boards 6–9 have a third coloured part; boards 1–5 do not.
     */
    private boolean isWideBoard(int boardId) {
        switch (boardId) {
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
        }
        return false;
    }

    /**
     * Renders a sample board at 0.5 scale for this variant's tile by building a full counter and
     * resolving it through source.find. Returns null for board ids outside 1–9 or when find
     * returns nothing.
     */
    public Bitmap createBitmap(TreeNavigator source, SparseArray bitmaps,
                               SparseArray variants) {
        int counter = getCount();
        int boardId = getBoardId(counter);
        int selected = 0;
        // A root variant has no colours yet, so fixed sample colours 6, 3 and 10 are used, as many
        // as the board has parts: one for board 1, two for boards 2–5 and three for boards 6–9.
        if (counter == boardId) {
            switch (counter) {
                case 1:
                    selected = Thing.packPair(counter, 6);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    selected = Thing.packKey(counter, 6, 3);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    selected = Thing.packFullKey(counter, 6, 3, 10);
                    break;
            }
        } else {
            int part1 = getPartNumber(counter, 1);
            int part2 = getPartNumber(counter, 2);
            if (part2 == 0) {
                // A missing part 2 defaults to 18, or to 1 when part 1 is already 18, so the
                // sample shows two different colours.
                part2 = part1 == 18 ? 1 : 18;
            }
            if (isWideBoard(boardId)) {
                // Example: counter 12007 (board 7, part 1 = 12) gets part 2 defaulted to 18. Since
                // 12 ≠ 18, part 3 becomes 12, giving packFullKey(7, 12, 18, 12). If parts 1 and 2
                // were equal, part 3 would be 18, or 1 when they are both 18.
                int part3 = part1 != part2 ? part1 : (part1 == 18 ? 1 : 18);
                selected = Thing.packFullKey(boardId, part1, part2, part3);
            } else {
                selected = Thing.packKey(boardId, part1, part2);
            }
        }
        if (selected != 0) {
            BoardPart board = (BoardPart) source.find(selected, bitmaps, variants);
            if (board != null) {
                return board.render(0.5f);
            }
        }
        return null;
    }

    /**
     * Board 1 never has rows. Other boards return 20 children (colours 1 to 20) while part 1 is
     * unset, and boards 6–9 return another 20 while part 2 is unset. Otherwise the result is null,
     * which SkateboardPartItem treats as a leaf. The shifts 3 and 5 match the powers of ten at
     * which getPartNumber reads parts 1 and 2.
     */
    @Override
    public ArrayList getRows() {
        int counter = getCount();
        int boardId = getBoardId(counter);
        if (boardId != 1) {
            int part1 = getPartNumber(counter, 1);
            if (part1 == 0) {
                ArrayList rows = new ArrayList();
                for (int i = 1; i <= 20; i++) {
                    rows.add(new SkateboardVariant(Thing.packShifted(counter, i, 3)));
                }
                return rows;
            } else if (isWideBoard(boardId)) {
                int part2 = getPartNumber(counter, 2);
                if (part2 == 0) {
                    ArrayList rows = new ArrayList();
                    for (int i = 1; i <= 20; i++) {
                        rows.add(new SkateboardVariant(Thing.packShifted(counter, i, 5)));
                    }
                    return rows;
                }
            }
        }
        return null;
    }

    /**
     * Lists the buyable boards for the last colour group still open. Board 1 gets 20 boards that
     * vary part 1. Boards 2–5 with part 1 set and part 2 unset get one board per part 2 colour
     * except part 1's, so 19; for example, counter 12003 skips colour 12. Other ids with parts 1
     * and 2 set and part 3 unset get boards built with shift 7. Any other combination returns
     * null.
     */
    @Override
    public ArrayList getColumns() {
        int counter = getCount();
        switch (getBoardId(counter)) {
            case 1: {
                ArrayList columns = new ArrayList();
                for (int i = 1; i <= 20; i++) {
                    columns.add(new BoardPart(this, Thing.packShifted(counter, i, 3)));
                }
                return columns;
            }
            case 2:
            case 3:
            case 4:
            case 5: {
                int part1 = getPartNumber(counter, 1);
                if (part1 != 0 && getPartNumber(counter, 2) == 0) {
                    ArrayList columns = new ArrayList();
                    for (int i = 1; i <= 20; i++) {
                        if (i != part1) {
                            columns.add(new BoardPart(this, Thing.packShifted(counter, i, 5)));
                        }
                    }
                    return columns;
                }
                break;
            }
            default: {
                int part1 = getPartNumber(counter, 1);
                int part2 = getPartNumber(counter, 2);
                if (part1 != 0 && part2 != 0 && getPartNumber(counter, 3) == 0) {
                    ArrayList columns = new ArrayList();
                    for (int i = 1; i <= 20; i++) {
                        if (i != part1 || i != part2) {
                            columns.add(new BoardPart(this, Thing.packShifted(counter, i, 7)));
                        }
                    }
                    return columns;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Example: part 1 = 12 and part 2 = 3 give "<name of 12>-<name of 3>". A root with no colour
     * uses a fixed string.
     */
    public String getName() {
        int counter = getCount();
        int part1 = getPartNumber(counter, 1);
        if (part1 != 0) {
            String boardName = BallColors.localizedBallName(part1);
            int part2 = getPartNumber(counter, 2);
            if (part2 != 0) {
                boardName += "-" + BallColors.localizedBallName(part2);
            }
            return boardName;
        }
        return App.getString2(2131231124);
    }

    /**
     * Names only the most recently chosen colour (part 2 if set, else part 1) for the tile
     * caption. Roots get an empty caption.
     */
    public String getShortName() {
        int counter = getCount();
        int part1 = getPartNumber(counter, 1);
        if (part1 != 0) {
            int part2 = getPartNumber(counter, 2);
            return BallColors.localizedBallName(part2 != 0 ? part2 : part1);
        }
        return "";
    }
}
