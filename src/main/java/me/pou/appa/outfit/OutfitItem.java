/*
 * Describes one outfit entry and turns its numeric counter into a wearable clothing object, a
 * price, a second per-item value and a localized name. The counter packs the group's base id in
 * its lowest three digits and up to three colour or pattern fields above it, at 1000, 100000 and
 * 10000000. The static encode helpers build such counters, and getIdPart, create and
 * getDisplayName read them back. getValueFor, getCostFor, create and getDisplayName switch on the
 * owning Clothing group's base id and, for some groups, on the full counter. renderPreview draws
 * the item on an avatar and caches the bitmap on disk per counter and scale.
 */
package me.pou.appa.outfit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.appa.App;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.LetterUtil;
import me.pou.appa.character.Avatar;
import me.pou.appa.c.b.a.angel.AngelOutfit;
import me.pou.appa.c.b.a.bat.BatOutfit;
import me.pou.appa.outfits.bee.BeeOutfit;
import me.pou.appa.model.character.clothing.bunny.BunnyOutfit;
import me.pou.appa.model.character.clothing.butterfly.ButterflyOutfit;
import me.pou.appa.model.character.clothing.cat.CatOutfit;
import me.pou.appa.pet.outfit.chick.ChickOutfit;
import me.pou.appa.pet.outfit.coat.CoatOutfit;
import me.pou.appa.pet.outfit.cow.CowOutfit;
import me.pou.appa.pet.outfit.devil.DevilOutfit;
import me.pou.appa.outfit.dog.BoxerEars;
import me.pou.appa.outfit.dog.DalmatianEars;
import me.pou.appa.outfit.dog.GermanShepherdEars;
import me.pou.appa.outfit.dog.LabradorEars;
import me.pou.appa.outfit.dress.DressOutfit;
import me.pou.appa.outfit.egg.EggOutfit;
import me.pou.appa.outfit.elf.ElfOutfit;
import me.pou.appa.outfit.frankenpou.FrankenpouOutfit;
import me.pou.appa.outfit.horns.HornsOutfit;
import me.pou.appa.outfit.emblem.Badge;
import me.pou.appa.outfit.jersey.PlainJersey;
import me.pou.appa.outfit.jersey.StripedJersey;
import me.pou.appa.outfit.ladybug.LadybugOutfit;
import me.pou.appa.outfit.military.MilitaryOutfit;
import me.pou.appa.outfit.custom.CustomOutfit;
import me.pou.appa.outfit.mummy.MummyOutfit;
import me.pou.appa.outfit.cape.CapeOutfit;
import me.pou.appa.outfit.panda.PandaOutfit;
import me.pou.appa.outfit.penguin.PenguinOutfit;
import me.pou.appa.outfit.pumpkin.PumpkinOutfit;
import me.pou.appa.clothing.reindeer.ReindeerCostume;
import me.pou.appa.clothing.santa.SantaCostume;
import me.pou.appa.clothing.shirt.ButtonShirt;
import me.pou.appa.clothing.shirt.PoloShirt;
import me.pou.appa.clothing.shirt.TShirt;
import me.pou.appa.clothing.shirt.VNeckShirt;
import me.pou.appa.outfit.skeleton.SkeletonOutfit;
import me.pou.appa.outfit.snowpou.SnowpouOutfit;
import me.pou.appa.outfit.suit.SuitOutfit;
import me.pou.appa.outfit.superhero.SuperheroOutfit;
import me.pou.appa.c.b.a.swimshorts.SwimShorts;
import me.pou.appa.c.b.a.tiger.TigerOutfit;
import me.pou.appa.progress.PetState;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.bodycolor.BodyColorSlot;

public class OutfitItem extends Thing {
    /**
     * Name key: when it holds hyphens, each part is looked up separately; otherwise it is read
     * only in getDisplayName's default branch when the thousands field is zero.
     */
    private String label;

    public float minSize;

    public OutfitItem(ItemSource parent, int id, String label, float scale) {
        super(parent, id);
        this.label = label;
        this.minSize = scale;
    }

    /**
     * Ball sits in the thousands and must stay below 100 to keep out of the next field:
     * encodeId(524, 3) is 3524.
     */
    public static int encodeId(int type, int ball) {
        return ball * 1000 + type;
    }

    /**
     * Pattern takes the 100000 field: encodeIdWithSub(203, 2, 5) is 502203, which create reads
     * back as colour 2 and pattern 5.
     */
    public static int encodeIdWithSub(int type, int ball, int pattern) {
        return encodeId(type, ball) + 100000 * pattern;
    }

    /**
     * Adds a third field at 10000000: encodeFullId(524, 3, 7, 2) is 20703524, and getIdPart
     * returns 3, 7 and 2 for parts 1, 2 and 3. A pattern2 above 213 can overflow int.
     */
    public static int encodeFullId(int type, int ball, int pattern, int pattern2) {
        return encodeIdWithSub(type, ball, pattern) + 10000000 * pattern2;
    }

    /**
     * The ball goes into the pattern slot, and the thousands field is left zero. For example,
     * (503, 4) gives 400503, and create then reads id / 100000 = 4 for it.
     */
    public static int encodeTypeId(int type, int ball) {
        return encodeId(type, 0) + 100000 * ball;
    }

    /**
     * Same arithmetic as encodeFullId, with the top field named ball2.
     */
    public static int encodeCategoryId(int type, int ball, int pattern, int ball2) {
        return encodeIdWithSub(type, ball, pattern) + 10000000 * ball2;
    }

    /**
     * Skips the thousands and 100000 fields, so getIdPart reads 0 for parts 1 and 2 and the
     * pattern for part 3: encodeSimpleId(840, 4) is 40000840.
     */
    public static int encodeSimpleId(int type, int pattern) {
        return type + 10000000 * pattern;
    }

    /**
     * Chooses the body-colour node used for previews: the owning group's priority, except counter
     * 511, which uses 5.
     */
    private int getLayer() {
        int layer = ((Clothing) owner).getPriority();
        switch (this.getCounter()) {
            case 511:
                return 5;
        }
        return layer;
    }

    /**
     * Drops the base id first. Part 1 is the thousands field and part 2 the 100000 field. Any
     * other part is everything from 10000000 up, taken without a modulo, so a larger top value
     * comes back whole.
     */
    private int getIdPart(int id, int part) {
        int value = id / 1000;
        if (part == 1) return value % 100;
        if (part == 2) return value / 100 % 100;
        return value / 10000;
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public int getValueFor(PurchaseItem purchaseItem) {
        int value = 1;
        // id is the full counter, so the nested cases compare whole packed values such as 101, not
        // a decoded field.
        int id = this.getCounter();
        switch (((Clothing) owner).getBaseId()) {
            case 100:
                switch (id) {
                    case 101:
                        value = 1;
                        break;
                    case 102:
                    case 103:
                    case 104:
                        value = 5;
                        break;
                    case 105:
                    case 106:
                    case 113:
                        value = 40;
                        break;
                    case 107:
                    case 108:
                        value = 15;
                        break;
                    case 109:
                    case 110:
                    case 111:
                        value = 45;
                        break;
                    case 112:
                        value = 50;
                        break;
                }
                break;
            // Group 120 ignores the counter, so every variant in it gets 90.
            case 120:
                value = 90;
                break;
            case 201:
            case 202:
                value = 10;
                break;
            case 203:
            case 204:
                value = 20;
                break;
            case 205:
            case 206:
                value = 40;
                break;
            case 207:
            case 208:
                value = 30;
                break;
            case 230:
                value = 50;
                break;
            case 300:
            case 700:
                value = 20;
                break;
            case 400:
                value = 10;
                break;
            case 410:
                value = 15;
                break;
            case 500:
            case 503:
            case 504:
            case 505:
            case 506:
            case 508:
            case 509:
            case 510:
            case 521:
            case 525:
            case 600:
                // one above the highest level, so never reached by levelling
                value = PetState.levelCurve.getValue() + 1;
                break;
            case 513:
            case 527:
                value = 80;
                break;
            case 514:
                value = 120;
                break;
            case 522:
            case 523:
            case 524:
            case 526:
                value = 100;
                break;
            case 560:
                value = 50;
                break;
            case 580:
                value = 50;
                break;
            case 610:
                value = 1;
                break;
            case 650:
                value = 30;
                break;
            case 660:
                // Counters 661 to 664 get 60 and 665 to 667 get 80; any other counter in 660 stays
                // 1.
                switch (id) {
                    case 661:
                    case 662:
                    case 663:
                    case 664:
                        value = 60;
                        break;
                    case 665:
                    case 666:
                    case 667:
                        value = 80;
                        break;
                }
                break;
            case 671:
            case 672:
            case 674:
            case 677:
                value = 40;
                break;
            // Groups 800 to 803 and 820 set 1 explicitly, the same value as the default.
            case 800:
                value = 1;
                break;
            case 801:
                value = 1;
                break;
            case 802:
                value = 1;
                break;
            case 803:
                value = 1;
                break;
            case 820:
                value = 1;
                break;
            case 840:
                value = 30;
                break;
            case 841:
                value = 40;
                break;
            case 842:
                value = 50;
                break;
            case 860:
                value = 30;
                break;
        }
        return value;
    }

    public Bitmap renderPreview(App app, PetState state, Avatar avatar, float scale, OutfitItemHolder holder) {
        // The cache key is the counter and the scale as Java prints a float, so counter 4503 at
        // 0.48 gives 4503_0.48 and each size is rendered and stored separately.
        String filename = this.getCounter() + "_" + scale;
        Bitmap bitmap = App.loadCachedBitmap("outfits/previews", filename);
        // Only a cache miss renders; a hit returns the stored bitmap without touching avatar or
        // holder.
        if (bitmap == null) {
            // Without an avatar, a neutral one is built. Its size, weight, mood, sleep, sickness,
            // dirt and light flags are set on the result of state.copy(), not on state, so the
            // preview ignores the pet's current condition.
            if (avatar == null) {
                PetState dummy = state.copy();
                dummy.size = 1.0f;
                dummy.obesity = 0.0;
                dummy.overallMood = 80.0;
                dummy.hungry = false;
                dummy.sleeping = false;
                dummy.tired = false;
                dummy.sick = false;
                dummy.isDirty = false;
                dummy.lightOn = true;
                avatar = new Avatar(app, dummy);
                // Only this built avatar is cleared, given iris node 1 from the copy's fridge and
                // set to the requested scale; a passed-in avatar gets none of these and keeps its
                // own scale.
                avatar.clearItems();
                avatar.eyes.setIrisColor((EyeColorEntry) dummy.fridge.getOrCreateNodeById(1));
                avatar.setScale(scale);
            }
            // Body colour comes from app.state, not the state argument, at node getLayer().
            // setOutfit then dresses the avatar with the holder, and a caller's avatar keeps both
            // changes after the call.
            avatar.setBodyColor(
                    (BodyColorSlot) app.state.bodyColor.getOrCreateNodeById(getLayer()));
            avatar.setOutfit(holder);
            // The rendered bitmap is what gets cached and returned.
            bitmap = avatar.renderBitmapFull();
            // Saved under the same folder and key, so the next call with this counter and scale
            // loads it instead of rendering.
            App.saveBitmap(bitmap, "outfits/previews", filename);
        }
        return bitmap;
    }

    /**
     * Builds the wearable object for this counter. Returns null when the base id is not listed or
     * a nested switch has no case for the counter, because each inner break falls through to the
     * final return.
     */
    public me.pou.appa.clothing.Clothing create(App app, Avatar avatar, PetState state) {
        int id = this.getCounter();
        // type decides the branch; id, the full counter, picks or parameterizes the variant inside
        // it.
        int type = ((Clothing) owner).getBaseId();
        switch (type) {
            case 100:
                switch (id) {
                    case 101:
                        return new SuitOutfit(app, avatar, state, 0xff000000, "White", "Red", "Black", false);
                    case 102:
                        return new SuitOutfit(app, avatar, state, 0xff000000, "White", "Red", "Red", false);
                    case 103:
                        return new SuitOutfit(app, avatar, state, 0xff000000, "White", "Pink", "Pink", false);
                    case 104:
                        return new SuitOutfit(app, avatar, state, 0xff000000, "White", "Violet", "Violet", false);
                    case 105:
                        return new SuitOutfit(app, avatar, state, 0xff003fcd, "White", "Black", "Black", false);
                    case 106:
                        return new SuitOutfit(app, avatar, state, 0xff00c800, "White", "Black", "Black", false);
                    case 107:
                        return new SuitOutfit(app, avatar, state, 0xffffffff, "Black", "Red", "Red", false);
                    case 108:
                        return new SuitOutfit(app, avatar, state, 0xffffffff, "Black", "Pink", "Pink", false);
                    case 109:
                        return new SuitOutfit(app, avatar, state, 0xffb20000, "White", "Black", "Black", false);
                    case 110:
                        return new SuitOutfit(app, avatar, state, 0xffc80051, "White", "Black", "Black", false);
                    case 111:
                        return new SuitOutfit(app, avatar, state, 0xffa600c7, "White", "Black", "Black", false);
                    case 112:
                        return new SuitOutfit(app, avatar, state, 0xffbe9e00, "White-Gold", "Black", "Black", false);
                    case 113:
                        return new SuitOutfit(app, avatar, state, 0xffff7f00, "White", "Black", "Black", false);
                }
                break;
            case 120:
                // Groups 120, 560, 580, 610, 820 and 860 pass the counter minus the base id:
                // counter 125 in group 120 gives variant 5.
                return new MilitaryOutfit(app, avatar, state, id - type);
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 230:
                // Types 202, 204, 206 and 208 turn this flag on; the other dress types leave it
                // off.
                boolean privateParts = type == 202 || type == 204 || type == 208 || type == 206;
                // Type 230 passes a fixed 1 and moves the colour field to the second argument.
                // Types 203 and 204 put the pattern field in the third argument, 207 and 208 in
                // the fourth, and 205 and 206 in the fifth. Example: counter 502203 (type 203,
                // colour 2, pattern 5) builds DressOutfit with false, 2, 0, 5, 0, 0.
                return new DressOutfit(app, avatar, state, privateParts, type == 230 ? 1 : getIdPart(id, 1),
                        type == 230 ? getIdPart(id, 1) : 0,
                        type == 203 || type == 204 ? getIdPart(id, 2) : 0,
                        type == 207 || type == 208 ? getIdPart(id, 2) : 0,
                        type == 205 || type == 206 ? getIdPart(id, 2) : 0);
            case 300:
                // id / 1000 keeps every field above the base id, not only the thousands field:
                // 4300 gives 4, but 504300 would give 504.
                return new BunnyOutfit(app, avatar, state, id / 1000);
            case 400:
                switch (id) {
                    case 401:
                        return new Badge(app, avatar, state, 0xfffda326, AppUtils.loadImage("outfits/hamster/orange ear.png"));
                    case 402:
                        return new Badge(app, avatar, state, 0xffff65e0, AppUtils.loadImage("outfits/hamster/rose ear.png"));
                    case 403:
                        return new Badge(app, avatar, state, 0xffedbb22, AppUtils.loadImage("outfits/hamster/gold ear.png"));
                    case 404:
                        return new Badge(app, avatar, state, 0xff97ff4a, AppUtils.loadImage("outfits/hamster/green ear.png"));
                }
                break;

            case 410:
                switch (id) {
                    case 411:
                        return new CustomOutfit(app, avatar, state, 0xffcf8808, 0xfffbe9bb, AppUtils.loadImage("outfits/mouse/brown ear.png"));
                    case 412:
                        return new CustomOutfit(app, avatar, state, 0xff007eff, 0xffd5eaff, AppUtils.loadImage("outfits/mouse/blue ear.png"));
                    case 413:
                        return new CustomOutfit(app, avatar, state, 0xffcf08b5, 0xffffe2fb, AppUtils.loadImage("outfits/mouse/purple ear.png"));
                }
                break;
            case 500:
                switch (id) {
                    case 501:
                        return new CapeOutfit(app, avatar, state, 0xff000000, AppUtils.loadImage("outfits/ninja/sword.png"), false);
                    case 502:
                        return new CapeOutfit(app, avatar, state, 0xff000000, AppUtils.loadImage("outfits/ninja/sword.png"), true);
                }
                break;
            case 503:
                // Reads the thousands field and the 100000 field: 403503 gives 3 and 4. Group 521
                // decodes the same way.
                return new DevilOutfit(app, avatar, state, id / 1000 % 100, id / 100000);
            case 504:
                return new FrankenpouOutfit(app, avatar, state);
            case 505:
                return new PumpkinOutfit(app, avatar, state);
            case 506:
                switch (id) {
                    // In groups 506, 672, 674 and 677 the first variant's counter equals the base
                    // id itself. Groups such as 510 start at the base id plus one.
                    case 506:
                        return new SantaCostume(app, avatar, state, false);
                    case 507:
                        return new SantaCostume(app, avatar, state, true);
                }
                break;
            case 508:
                return new SnowpouOutfit(app, avatar, state);
            case 509:
                return new ReindeerCostume(app, avatar, state);
            case 510:
                switch (id) {
                    case 511:
                        return new BeeOutfit(app, avatar, state, false);
                    case 512:
                        return new BeeOutfit(app, avatar, state, true);
                }
                break;
            case 513:
                // Groups 513, 514, 522, 523, 525 and 526 also pass id / 1000, with the same carry
                // of higher fields.
                return new LadybugOutfit(app, avatar, state, id / 1000);
            case 514:
                return new ButterflyOutfit(app, avatar, state, id / 1000);
            case 521:
                return new AngelOutfit(app, avatar, state, id / 1000 % 100, id / 100000);
            case 522:
                return new BatOutfit(app, avatar, state, id / 1000);
            case 523:
                return new SkeletonOutfit(app, avatar, state, id / 1000);
            case 524:
                // Egg, superhero and both jersey groups pass all three getIdPart fields, which
                // matches the layout built by encodeFullId.
                return new EggOutfit(app, avatar, state, getIdPart(id, 1), getIdPart(id, 2), getIdPart(id, 3));
            case 525:
                return new ChickOutfit(app, avatar, state, id / 1000);
            case 526:
                return new PenguinOutfit(app, avatar, state, id / 1000);
            case 527:
                return new SuperheroOutfit(app, avatar, state, getIdPart(id, 1), getIdPart(id, 2), getIdPart(id, 3));
            case 560:
                return new ElfOutfit(app, avatar, state, id - type);
            case 580:
                return new MummyOutfit(app, avatar, state, id - type);
            case 600:
                switch (id) {
                    case 601:
                        return new CowOutfit(app, avatar, state, AppUtils.loadImage("outfits/cow/white spots.png"));
                    case 602:
                        return new CowOutfit(app, avatar, state, AppUtils.loadImage("outfits/cow/yellow spots.png"));
                    case 603:
                        return new CowOutfit(app, avatar, state, AppUtils.loadImage("outfits/cow/blue spots.png"));
                    case 604:
                        return new CowOutfit(app, avatar, state, AppUtils.loadImage("outfits/cow/pink spots.png"));
                }
                break;
            case 610:
                // The variant number is turned into a colour through BallColors.ballColor before
                // construction.
                return new PandaOutfit(app, avatar, state, BallColors.ballColor(id - type));
            case 650:
                switch (id) {
                    case 651:
                        return new CatOutfit(app, avatar, state, 0xff793812, 0xff4b1c00, "brown");
                    case 652:
                        return new CatOutfit(app, avatar, state, 0xffff5e00, 0xffa43d00, "orange");
                    case 653:
                        return new CatOutfit(app, avatar, state, 0xff000000, 0xff111111, "black");
                    case 654:
                        return new CatOutfit(app, avatar, state, 0xffffffff, 0xffd6d6d6, "white");
                }
                break;
            case 660:
                switch (id) {
                    case 661:
                        return new TigerOutfit(app, avatar, state, "orange");
                    case 662:
                        return new TigerOutfit(app, avatar, state, "yellow");
                    case 663:
                        return new TigerOutfit(app, avatar, state, "green");
                    case 664:
                        return new TigerOutfit(app, avatar, state, "blue");
                    case 665:
                        return new TigerOutfit(app, avatar, state, "pink");
                    case 666:
                        return new TigerOutfit(app, avatar, state, "purple");
                    case 667:
                        return new TigerOutfit(app, avatar, state, "white");
                }
                break;
            case 671:
                return new GermanShepherdEars(app, avatar, state);
            case 672:
                switch (id) {
                    case 672:
                        return new BoxerEars(app, avatar, state, 0xffa86322, 0xff3e1f02, "brown");
                    case 673:
                        return new BoxerEars(app, avatar, state, 0xffffffff, 0xffbfbfbf, "white");
                }
                break;
            case 674:
                switch (id) {
                    case 674:
                        return new LabradorEars(app, avatar, state, 0xff333333, 0xff222222, "black");
                    case 675:
                        return new LabradorEars(app, avatar, state, 0xfffff8c9, 0xffeae1aa, "yellow");
                    case 676:
                        return new LabradorEars(app, avatar, state, 0xff952a12, 0xff581709, "brown");
                }
                break;
            case 677:
                switch (id) {
                    case 677:
                        return new DalmatianEars(app, avatar, state, "black");
                    case 678:
                        return new DalmatianEars(app, avatar, state, "white");
                }
                break;
            case 700:
                switch (id) {
                    case 701:
                        return new HornsOutfit(app, avatar, state, 0xff03a030, 0xffc0ff00, AppUtils.loadImage("outfits/frog/green eye.png"));
                    case 702:
                        return new HornsOutfit(app, avatar, state, 0xffff9900, 0xfffcff04, AppUtils.loadImage("outfits/frog/orange eye.png"));
                    case 703:
                        return new HornsOutfit(app, avatar, state, 0xfff40c0c, 0xfffcff04, AppUtils.loadImage("outfits/frog/red eye.png"));
                    case 704:
                        return new HornsOutfit(app, avatar, state, 0xffba26df, 0xffeda7ff, AppUtils.loadImage("outfits/frog/purple eye.png"));
                    case 705:
                        return new HornsOutfit(app, avatar, state, 0xff09c7c7, 0xff4cffff, AppUtils.loadImage("outfits/frog/aqua eye.png"));
                }
                break;
            case 800:
                // Shirts read the thousands field, and polo and button shirts also read the 100000
                // field: 1205802 gives 5 and 12.
                return new TShirt(app, avatar, state, id / 1000 % 100, null);
            case 801:
                return new VNeckShirt(app, avatar, state, id / 1000 % 100);
            case 802:
                return new PoloShirt(app, avatar, state, id / 1000 % 100, id / 100000);
            case 803:
                return new ButtonShirt(app, avatar, state, id / 1000 % 100, id / 100000);
            case 820:
                return new CoatOutfit(app, avatar, state, id - type);
            case 840:
                return new PlainJersey(app, avatar, state, getIdPart(id, 1), getIdPart(id, 2), getIdPart(id, 3));
            case 841:
            case 842:
                return new StripedJersey(app, avatar, state, getIdPart(id, 1), getIdPart(id, 2), getIdPart(id, 3));
            case 860:
                return new SwimShorts(app, avatar, state, id - type);
        }
        return null;
    }

    @Override
    public int getCostFor(PurchaseItem purchaseItem) {
        int price = 1;
        int id = this.getCounter();
        switch (((Clothing) owner).getBaseId()) {
            case 100:
                switch (id) {
                    case 101:
                        price = 1499;
                        break;
                    case 102:
                    case 103:
                    case 104:
                        price = 1999;
                        break;
                    case 105:
                    case 106:
                    case 113:
                        price = 2999;
                        break;
                    case 107:
                    case 108:
                        price = 2499;
                        break;
                    case 109:
                    case 110:
                    case 111:
                        price = 3499;
                        break;
                    case 112:
                        price = 4999;
                        break;
                }
                break;
            case 120:
                price = 5499;
                break;
            case 201:
                price = 899;
                break;
            case 202:
                price = 949;
                break;
            case 203:
                price = 1099;
                break;
            case 204:
                price = 1149;
                break;
            case 205:
                price = 1499;
                break;
            case 206:
                price = 1549;
                break;
            case 207:
                price = 1299;
                break;
            case 208:
                price = 1349;
                break;
            case 230:
                price = 2999;
                break;
            case 300:
            case 820:
            case 842:
                price = 1999;
                break;
            case 400:
                // Counter 403 is dearer; every other counter in 400 costs 1999.
                if (id == 403) price = 2499;
                else price = 1999;
                break;
            case 410:
                price = 2499;
                break;

            case 500:
            case 503:
            case 504:
            case 505:
            case 506:
            case 508:
            case 509:
            case 510:
            case 600:
                price = 5999;
                break;
            case 513:
            case 524:
                price = 2499;
                break;
            case 514:
            case 525:
            case 526:
                price = 4499;
                break;
            case 521:
                // Two counters are singled out by their full value: 418521 (fields 18 and 4) costs
                // 6999 and 404521 (fields 4 and 4) costs 7999. Every other counter costs 5999.
                price = id == 418521 ? 6999 : id == 404521 ? 7999 : 5999;
                break;
            case 522:
            case 523:
                price = 5499;
                break;
            case 527:
                price = 2999;
                break;
            case 560:
                price = 5499;
                break;
            case 580:
                // Only counter 598, variant 18 by the counter-minus-base rule, is cheaper.
                if (id == 598) price = 4999;
                else price = 5499;
                break;
            case 610:
                // Counter 628, also variant 18, costs 999; the rest of 610 cost 1499.
                if (id == 628) price = 999;
                else price = 1499;
                break;
            case 650:
                switch (id) {
                    case 651:
                    case 652:
                        price = 4499;
                        break;
                    case 653:
                    case 654:
                        price = 4999;
                        break;
                    // default gives the same price as 653 and 654, so any other counter in 650
                    // also costs 4999.
                    default:
                        price = 4999;
                        break;
                }
                break;
            case 660:
                price = 5999;
                break;
            case 671:
            case 672:
                price = 4999;
                break;
            case 674:
                price = 5499;
                break;
            case 677:
                price = 5999;
                break;
            case 700:
                price = 3999;
                break;
            case 800:
                price = 199;
                break;
            case 801:
                price = 299;
                break;
            case 802:
                price = 499;
                break;
            case 803:
                price = 499;
                break;
            case 840:
                price = 999;
                break;
            case 841:
                price = 1499;
                break;
            case 860:
                price = 999;
                break;
        }
        return price;
    }

    public String getDisplayName() {
        // A hyphenated label takes precedence over every counter rule. Each part is looked up by
        // name and the results are rejoined with hyphens, so a two-part label gives two looked-up
        // strings.
        if (label != null && label.contains("-")) {
            String[] split = label.split("-");
            String[] translated = new String[split.length];
            for (int i = 0; i < split.length; i++) {
                translated[i] = App.getStringByName(split[i]);
            }
            return TextUtils.join("-", translated);
        }

        String val = "";
        int id = this.getCounter();
        int type = ((Clothing) owner).getBaseId();
        switch (type) {
            case 120:
                // Variant 1 uses the classic string; other variants name the ball colour for the
                // variant number, so counter 124 names colour 4.
                if (id - type == 1) val = App.getStringByName("classic");
                else
                    val = BallColors.localizedBallName(id - type);
                break;
            // Although it is written before the later labels, default only runs for base ids
            // without a label of their own, so 840, 842, 820, 527, 560, 580, 610 and 860 never
            // reach it.
            default:
                // two-digit colour fields packed above the thousands of the id
                int identifier = id / 1000;
                int mainColor = identifier % 100;
                // With a zero thousands field, the name is the label's string instead of a colour.
                if (mainColor != 0) {
                    val = BallColors.localizedBallName(mainColor);
                    int second = identifier / 100 % 100;
                    if (second != 0) {
                        int third = (identifier / 10000 % 100);
                        // A third field replaces the whole result with its own colour name;
                        // otherwise the second colour is appended. Example: identifier 703 gives
                        // name 3, a hyphen and name 7, while 20703 gives only name 2.
                        if (third != 0) {
                            val = BallColors.localizedBallName(third);
                        } else {
                            val += "-" + BallColors.localizedBallName(second);
                        }
                    }
                } else {
                    val = App.getStringByName(label);
                }
                break;
            case 840:
            case 842:
                // Types 840 and 842 show a number taken from the counter by Thing.unpackField
                // instead of a colour; 841 has no label here and goes to default.
                val = String.valueOf(Thing.unpackField(id, 7, 2));
                break;
            case 820:
                val = BallColors.localizedBallName(id - type);
                break;

            case 527:
                // The same unpacked number is shown as a letter through LetterUtil.letterAt.
                val = String.valueOf(LetterUtil.letterAt(Thing.unpackField(id, 7, 2)));
                break;

            case 560:
            case 580:
            case 610:
            case 860:
                val = BallColors.localizedBallName(id - type);
                break;

        }
        return val;
    }

    /**
     * The cast here is the same one every switch above relies on to read the base id.
     */
    public Clothing getData() {
        return (Clothing) owner;
    }
}
