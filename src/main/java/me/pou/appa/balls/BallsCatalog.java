/*
 * Catalog for balls. It turns ids from older save formats into current ids, sorts each id into a
 * pack group, and lists the top-level packs. adjustIndex is meant to run first on stored ids.
 * getNode then reads the low three digits of the result, so encoded ids such as 10501 land in a
 * team-based group. Every node it hands out is a BallPack.
 */
package me.pou.appa.balls;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.FlagUtil;

public class BallsCatalog extends TreeNavigator {
    @Override
    public String getKey() {
        return "balls";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }

    public BallsCatalog() {
        super(1);
    }

    @Override
    public boolean canPass(int id, int version) {
        // The id is ignored, so every id passes for save versions from 175 on and none passes
        // before that.
        return version >= 175;
    }

    // Maps ids stored by older save versions to the current ids.
    @Override
    public int adjustIndex(int id, int mode, int version) {
        // highOffset and lowOffset default to 12 and 3, which the empty cases 402 and 102 keep:
        // 402 becomes 412 and 102 becomes 103.
        int highOffset = 12;
        int lowOffset = 3;
        // Before version 175, ids 101–119 and 401–419 are renumbered within their hundred. For
        // example, 103 gets lowOffset 12 and becomes 112.
        if (version < 175) {
            if (id > 100 && id < 120) {
                switch (id) {
                    case 101:
                        lowOffset = 18;
                        break;
                    case 102:
                        break;
                    case 103:
                        lowOffset = 12;
                        break;
                    case 104:
                        lowOffset = 16;
                        break;
                    case 105:
                        lowOffset = 5;
                        break;
                    case 106:
                        lowOffset = 6;
                        break;
                    case 107:
                        lowOffset = 19;
                        break;
                    default:
                        // Ids 108–119 all fall to offset 0 and collapse to 100.
                        lowOffset = 0;
                        break;
                }
                id = 100 + lowOffset;
            } else if (id > 400 && id < 420) {
                switch (id) {
                    case 401:
                        highOffset = 18;
                        break;
                    case 402:
                        break;
                    case 403:
                        highOffset = 16;
                        break;
                    case 404:
                        highOffset = 3;
                        break;
                    case 405:
                        highOffset = 5;
                        break;
                    case 406:
                        highOffset = 6;
                        break;
                    case 407:
                        highOffset = 7;
                        break;
                    case 408:
                        highOffset = 10;
                        break;
                    case 411:
                        highOffset = 4;
                        break;
                    default:
                        // Unlisted ids in 401–419 collapse to 400.
                        highOffset = 0;
                        break;
                }
                id = 400 + highOffset;
            } else if (id == 501) {
                id = 498;
            }
        }
        // This runs after the first remap, so a pre-175 id can still reach it. Only id 301 itself
        // is moved, and the result 505300 later has base 300 in getNode.
        if (version < 177 && id == 301) {
            id = 505300;
        }
        // Before version 188, ids 511–584 are packed into the 501 family. For example, 520 becomes
        // (520 − 510) × 1000 + 501 = 10501. All other ids pass through unchanged.
        return (version >= 188 || id < 511 || id > 584) ? id : ((id - 510) * 1000) + 501;
    }

    @Override
    public String getNameFor(int id, int version) {
        return getKey();
    }

    @Override
    public ItemSource getNode(int id) {
        int groupId = 0;
        // Grouping uses only the last three digits. For example, 10501 gives base 501 and 505300
        // gives base 300.
        int base = id % 1000;
        // The branches are checked from high to low, so their order decides the group. Base 501 is
        // tested before the "above 480" branch, so it does not fall into group 480.
        if (base > 700) {
            groupId = 700;
        } else if (base > 600) {
            // This switch tests the whole id, not base. Only the exact ids listed below pick a
            // group, and any other id with base above 600 leaves groupId at 0.
            switch (id) {
                case 601: 
                case 604: 
                case 610: 
                case 611: 
                case 612: 
                case 616: 
                case 621: 
                case 624: 
                case 625: 
                case 626: 
                case 628: 
                case 631: 
                case 633: 
                case 634: 
                case 636: 
                case 638: 
                case 639: 
                case 640: 
                case 642: 
                case 646: 
                case 656: {
                    groupId = 601;
                    break;
                }
                case 602: 
                case 603: 
                case 605: 
                case 606: 
                case 607: 
                case 608: 
                case 609: 
                case 619: 
                case 620: 
                case 623: 
                case 629: 
                case 632: 
                case 637: 
                case 641: 
                case 643: 
                case 645: 
                case 648: 
                case 650: 
                case 651: 
                case 653: 
                case 661: 
                case 662: {
                    groupId = 600;
                    break;
                }
                case 613: 
                case 614: 
                case 615: 
                case 617: 
                case 618: 
                case 622: 
                case 627: 
                case 630: 
                case 635: 
                case 644: 
                case 647: 
                case 649: 
                case 654: 
                case 655: 
                case 657: 
                case 658: 
                case 659: 
                case 660: 
                case 663: 
                case 664: {
                    groupId = 602;
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (base == 501) {
            // For base 501 the thousands part picks the group. For example, 10501 passes 10 to
            // FlagUtil.teamGroup, and a result of 1, 2 or anything else maps to 510, 511 or 512.
            switch (FlagUtil.teamGroup(id / 1000)) {
                case 1: {
                    groupId = 510;
                    break;
                }
                case 2: {
                    groupId = 511;
                    break;
                }
                default: {
                    groupId = 512;
                    break;
                }
            }
        } else if (base > 480) {
            groupId = 480;
        } else if (base > 400) {
            groupId = 400;
        } else if (base >= 300) {
            // Bases 300–400 keep the id modulo 100000 as their own group. For example, 505300
            // gives group 5300.
            groupId = id % 100000;
        } else if (base > 200) {
            groupId = 200;
        } else if (base > 150) {
            groupId = 150;
        } else if (base > 100) {
            groupId = 100;
        }

        // Bases 0–100 match no branch, and a new BallPack is built with groupId 0.
        return new BallPack(groupId);
    }

    @Override
    public ArrayList getRoots() {
        // The roots are added in display order, which is not numeric order: 150 comes after 400.
        ArrayList roots = new ArrayList<>();
        roots.add(new BallPack(100));
        roots.add(new BallPack(200));
        roots.add(new BallPack(400));
        roots.add(new BallPack(150));
        roots.add(new BallPack(300));
        roots.add(new BallPack(500));
        roots.add(new BallPack(700));
        return roots;
    }

    @Override
    public ArrayList getExtraRoots() {
        // The catalog has no extra roots, so callers get null rather than an empty list.
        return null;
    }
}
