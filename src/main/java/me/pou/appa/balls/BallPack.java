/*
 * A ball pack, named by an integer code, that lists the balls it sells, or its sub-packs when it
 * is a group. Codes 300 and 500 are groups: 300 expands into basketball sub-packs 1300 to 20300,
 * and 500 expands into the colors, country and team packs. Most per-pack choices elsewhere use the
 * code modulo 1000, so each sub-pack behaves like its parent type. The title comes from a key
 * chosen by the exact code, localized word by word. getUnlockId names the ball used as the pack's
 * picture.
 */
package me.pou.appa.balls;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.pou.appa.App;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.FlagUtil;

public class BallPack extends ItemSource {

    public BallPack(final int count) {
        super(count);
    }

    @Override
    public ArrayList getColumns() {
        final int min = this.getCount() % 1000;
        ArrayList columns = null;
        switch (min) {
            case 200: {
                columns = new ArrayList();
                columns.add(new Ball(this, 201, "tennis"));
                break;
            }
            case 100:
            case 150:
            case 400:
            case 480: {
                columns = new ArrayList();
                // The plain color packs hold ids code+2 through code+20, with code+18 moved to the
                // front. For example, pack 400 lists 418, 402 to 417, 419 and 420, which is 19
                // balls.
                columns.add(new Ball(this, this.getCount() + 18, null));
                for (int i = 2; i <= 20; ++i) {
                    if (i != 18) {
                        columns.add(new Ball(this, this.getCount() + i, null));
                    }
                }
                break;
            }
            case 510:
            case 511:
            case 512: {
                columns = new ArrayList();
                // The ordered team list is cut into three ranges with inclusive ends. For example,
                // with 30 teams, pack 510 gets indexes 0 to 10, pack 511 gets 11 to 20, and pack
                // 512 gets 21 to 29.
                final List teamIds = FlagUtil.orderedTeamIds(null);
                int startIndex;
                int endIndex;
                if (this.getCount() == 510) {
                    startIndex = 0;
                    endIndex = teamIds.size() / 3;
                }
                else if (this.getCount() == 511) {
                    startIndex = teamIds.size() / 3 + 1;
                    endIndex = 2 * teamIds.size() / 3;
                }
                else {
                    startIndex = 2 * teamIds.size() / 3 + 1;
                    endIndex = teamIds.size() - 1;
                }
                for (int i = startIndex; i <= endIndex; ++i) {
                    // Each country ball's id carries its team id in the thousands, through
                    // encodeId(501, team).
                    columns.add(new Ball(this, Ball.encodeId(501, ((Integer) teamIds.get(i)).intValue()), null));
                }
                break;
            }
            case 600: {
                (columns = new ArrayList()).add(new Ball(this, 605, "AC Milan"));
                columns.add(new Ball(this, 606, "Ajax"));
                columns.add(new Ball(this, 645, "Al Ahly SC"));
                columns.add(new Ball(this, 602, "Arsenal"));
                columns.add(new Ball(this, 661, "AS Roma"));
                columns.add(new Ball(this, 629, "Athletic Club"));
                columns.add(new Ball(this, 620, "Atletico Madrid"));
                columns.add(new Ball(this, 607, "Barcelona"));
                columns.add(new Ball(this, 608, "Bayern Munich"));
                columns.add(new Ball(this, 637, "Besiktas"));
                columns.add(new Ball(this, 619, "Borussia M"));
                columns.add(new Ball(this, 651, "CA River Plate"));
                columns.add(new Ball(this, 650, "Celtic FC"));
                columns.add(new Ball(this, 603, "Chelsea"));
                columns.add(new Ball(this, 662, "Club America"));
                columns.add(new Ball(this, 653, "Club Guadalajara"));
                columns.add(new Ball(this, 648, "Debreceni VSC"));
                columns.add(new Ball(this, 609, "Dortmund"));
                columns.add(new Ball(this, 623, "Dynamo Dresden"));
                columns.add(new Ball(this, 641, "Eintracht Braunschweig"));
                columns.add(new Ball(this, 632, "Eintracht Frankfurt"));
                columns.add(new Ball(this, 643, "Everton FC"));
                break;
            }
            case 601: {
                (columns = new ArrayList()).add(new Ball(this, 639, "FC Energie Cottbus"));
                columns.add(new Ball(this, 656, "FC Porto"));
                columns.add(new Ball(this, 642, "FC St. Pauli"));
                columns.add(new Ball(this, 628, "FC Twente"));
                columns.add(new Ball(this, 638, "FC Union Berlin"));
                columns.add(new Ball(this, 626, "Fenerbahce SK"));
                columns.add(new Ball(this, 625, "Feyenoord"));
                columns.add(new Ball(this, 646, "FSV Mainz 05"));
                columns.add(new Ball(this, 636, "Galatasaray"));
                columns.add(new Ball(this, 621, "Hamburger SV"));
                columns.add(new Ball(this, 633, "Hannover 96"));
                columns.add(new Ball(this, 640, "Hertha BSC Berlin"));
                columns.add(new Ball(this, 610, "Inter Milan"));
                columns.add(new Ball(this, 604, "Juventus"));
                columns.add(new Ball(this, 611, "Liverpool"));
                columns.add(new Ball(this, 624, "Malaga CF"));
                columns.add(new Ball(this, 616, "Manchester City"));
                columns.add(new Ball(this, 601, "Manchester United"));
                columns.add(new Ball(this, 612, "Marseille"));
                columns.add(new Ball(this, 634, "MSV Duisburg"));
                columns.add(new Ball(this, 631, "Napoli"));
                break;
            }
            case 602: {
                (columns = new ArrayList()).add(new Ball(this, 654, "Olympique Lyonnais"));
                columns.add(new Ball(this, 660, "Palmeiras"));
                columns.add(new Ball(this, 613, "Paris SG"));
                columns.add(new Ball(this, 635, "PSV Eindhoven"));
                columns.add(new Ball(this, 658, "Rangers FC"));
                columns.add(new Ball(this, 647, "Real Betis"));
                columns.add(new Ball(this, 614, "Real Madrid"));
                columns.add(new Ball(this, 659, "Santos"));
                columns.add(new Ball(this, 644, "SC Freiburg"));
                columns.add(new Ball(this, 615, "Schalke"));
                columns.add(new Ball(this, 630, "Sevilla FC"));
                columns.add(new Ball(this, 655, "SL Benfica"));
                columns.add(new Ball(this, 664, "Spartak Moscow"));
                columns.add(new Ball(this, 622, "Tottenham Hotspur"));
                columns.add(new Ball(this, 627, "Trabzonspor"));
                columns.add(new Ball(this, 618, "Valencia CF"));
                columns.add(new Ball(this, 657, "VfB Stuttgart"));
                columns.add(new Ball(this, 649, "Videoton FC"));
                columns.add(new Ball(this, 617, "Werder Bremen"));
                columns.add(new Ball(this, 663, "Zenit St Petersburg"));
                break;
            }
            case 300: {
                // Only basketball sub-packs such as 5300 have balls. The bare group code 300 has a
                // thousands part of 0.
                if (this.getCount() / 1000 > 0) {
                    columns = new ArrayList();
                    for (int i = 1; i <= 20; ++i) {
                        // For example, in pack 5300, i = 2 gives ball id 205300: row color 2 and
                        // set color 5.
                        columns.add(new Ball(this, i * 100000 + this.getCount(), null));
                    }
                    break;
                }
                break;
            }
            case 700: {
                columns = new ArrayList();
                for (int i = 1; i <= 8; ++i) {
                    // Labels such as "beach_ball-3" are split on the hyphen when localized, and
                    // are used whole as the image file name.
                    columns.add(new Ball(this, 700 + i, "beach_ball-" + i));
                }
                break;
            }
        }
        return columns;
    }

    @Override
    public ArrayList getRows() {
        ArrayList rows = null;
        switch (this.getCount()) {
            case 300: {
                rows = new ArrayList();
                for (int i = 1; i <= 20; ++i) {
                    rows.add(new BallPack(i * 1000 + this.getCount()));
                }
                break;
            }
            case 500: {
                rows = new ArrayList();
                rows.add(new BallPack(480));
                rows.add(new BallPack(510));
                rows.add(new BallPack(511));
                rows.add(new BallPack(512));
                rows.add(new BallPack(600));
                rows.add(new BallPack(601));
                rows.add(new BallPack(602));
                break;
            }
        }
        return rows;
    }

    /**
     * Basketball sub-packs fall to the default branch and are named after their set color. For
     * example, 5300 uses ballName(5).
     */
    private String levelName() {
        String levelName = "";
        switch (this.getCount()) {
            default: {
                final int world;
                if ((world = this.getCount() / 1000) > 0) {
                    levelName = BallColors.ballName(world);
                    break;
                }
                break;
            }
            case 200: {
                levelName = "tennis";
                break;
            }
            case 300: {
                levelName = "basketball";
                break;
            }
            case 500: {
                levelName = "football";
                break;
            }
            case 400: {
                levelName = "volleyball";
                break;
            }
            case 480: {
                levelName = "colors";
                break;
            }
            case 600: {
                levelName = "teams 1";
                break;
            }
            case 601: {
                levelName = "teams 2";
                break;
            }
            case 602: {
                levelName = "teams 3";
                break;
            }
            case 700: {
                levelName = "beach_balls";
                break;
            }
            case 510: {
                levelName = "countries 1";
                break;
            }
            case 511: {
                levelName = "countries 2";
                break;
            }
            case 512: {
                levelName = "countries 3";
                break;
            }
            case 150: {
                levelName = "bowling";
                break;
            }
            case 100: {
                levelName = "ping_pong";
                break;
            }
        }
        return levelName;
    }

    public final String getTitle() {
        final String levelName = this.levelName();
        // Multi-word keys are localized word by word. For example, "teams 1" becomes the lookup of
        // "teams" plus the lookup of "1", joined by a space.
        if (levelName.contains(" ")) {
            final String[] splitName = levelName.split(" ");
            final String[] localizedName = new String[splitName.length];
            for (int i = 0; i < splitName.length; ++i) {
                localizedName[i] = App.getStringByName(splitName[i]);
            }
            return TextUtils.join(" ", (Object[])localizedName);
        }
        return App.getStringByName(levelName);
    }

    /**
     * Id of the ball shown as the pack's picture. Codes not listed, ping pong among them, fall
     * back to 118.
     */
    public final int getUnlockId() {
        switch (this.getCount() % 1000) {
            default: {
                return 118;
            }
            case 200: {
                return 201;
            }
            case 150: {
                return 155;
            }
            case 400: {
                return 418;
            }
            case 480: {
                return 494;
            }
            case 500: {
                return 498;
            }
            case 510: {
                return Ball.encodeId(501, 7);
            }
            case 511: {
                return Ball.encodeId(501, 6);
            }
            case 512: {
                return Ball.encodeId(501, 2);
            }
            case 300: {
                final int set = this.getCount() / 1000 % 100;
                // The bare basketball group shows ball 505300. Each sub-pack shows its matching
                // ball, where row and set colors are equal: for example, 7300 gives 7 * 1000 +
                // 100000 * 7 + 300 = 707300.
                if (set == 0) {
                    return 505300;
                }
                return set * 1000 + 100000 * set + 300;
            }
            case 700: {
                return 704;
            }
            case 600: {
                return 607;
            }
            case 601: {
                return 601;
            }
            case 602: {
                return 614;
            }
        }
    }
}
