/*
 * Draws a house front: a filled wall rectangle, a roof path above it, a door sprite and two
 * mirrored window sprites, all relative to a movable origin. The constructor builds the paints
 * first, then reads the roof, wallpaper, door and window choices from PetState. The apply and
 * update methods can be called again later to restyle one part. Drawing goes wall, roof, door,
 * windows, so later parts cover earlier ones.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.decor.Wallpaper;
import me.pou.appa.house.doors.DoorItem;
import me.pou.appa.house.roofs.RoofTile;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.BallColors;
import me.pou.appa.windows.WindowsBuilding;

public class WallPanel {
    private App app;
    private PetState sceneData;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float unit;
    private Sprite sprite1;
    private Sprite sprite2;
    private Sprite sprite3;
    private Path pathShape;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint bandFill;
    private Paint bandStroke;
    public float x;
    public float y;

    public WallPanel(App app, PetState sceneData) {
        this.app = app;
        this.sceneData = sceneData;
        unit = App.scale;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3 * unit);
        strokePaint.setColor(0xff111111);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // applyPaint writes into fillPaint, so it must run after that paint exists; the wall paint
        // is created later, before applyWallpaper uses it.
        applyPaint(sceneData.roofs.roof);

        bandFill = new Paint(Paint.ANTI_ALIAS_FLAG);

        bandStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        bandStroke.setStyle(Paint.Style.STROKE);
        bandStroke.setStrokeWidth(3 * unit);
        bandStroke.setColor(0xff111111);
        bandStroke.setStrokeCap(Paint.Cap.ROUND);

        // The wall is 320 units wide, centered on x = 0, and rises 200 units. bottom is never
        // assigned, so it keeps the float default of 0 and the base sits at the origin.
        top = -200 * unit;
        right = 160 * unit;
        left = -right;

        applyWallpaper(sceneData.wallpapers.eyeSlot);

        sprite1 = new Sprite(null);
        updateSpriteOne(sceneData.radios.selectedDoor);

        sprite2 = new Sprite(null);
        sprite3 = new Sprite(null);

        applyWindows(sceneData.computers.building);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);

        canvas.drawRect(left, top, right, bottom, bandFill);
        canvas.drawRect(left, top, right, bottom, bandStroke);

        // The roof shape sits on top of the wall
        canvas.save();
        // The roof path is built relative to the wall's top edge, so the canvas is shifted there
        // and restored before the sprites draw.
        canvas.translate(0, top);
        canvas.drawPath(pathShape, fillPaint);
        canvas.drawPath(pathShape, strokePaint);
        canvas.restore();

        sprite1.drawTransformed(canvas);

        sprite2.drawTransformed(canvas);
        sprite3.drawTransformed(canvas);

        canvas.restore();
    }

    public void updateSpriteOne(DoorItem item) {
        Bitmap bitmap = item.getDoor().getImage();
        sprite1.setBitmap(bitmap);
        // The door is centered on x, with its bottom on y = 0.
        sprite1.snapTo(-sprite1.halfWidth, -sprite1.height);
    }

    public void applyPaint(RoofTile tile) {
        pathShape = tile.createShape();

        // Custom tiles fill with an opaque white base under a repeating texture; if the icon fails
        // to load, the previous shader is kept.
        if (tile.isCustom()) {
            fillPaint.setColor(0xffffffff);

            Bitmap bitmap = tile.loadIcon(app);
            if (bitmap != null) {
                fillPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        } else {
            int ballColor = BallColors.ballColor(tile.getType());
            // Adding 0xff000000 supplies a full alpha byte to the RGB value from BallColors, and
            // clearing the shader drops any texture left from an earlier custom tile.
            fillPaint.setColor(ballColor + 0xff000000);
            fillPaint.setShader(null);
            fillPaint.setAlpha(255);
        }
    }

    public void applyWindows(WindowsBuilding item) {
        Bitmap bitmap = item.getWindow().getImage();
        sprite2.setBitmap(bitmap);
        sprite3.setBitmap(bitmap);
        // The first window sits at a fixed position in scaled units. The second takes the negated
        // center X and the same center Y, so a center at -80 becomes 80.
        sprite2.setPosition(-100 * unit, -135 * unit);
        // Second window mirrors the first across the center line
        sprite3.setPosition(-sprite2.getCenterX(), sprite2.getCenterY());
    }

    public void applyWallpaper(Wallpaper item) {
        // A nonzero color fills the wall flatly at full alpha; a color of 0 switches to a
        // repeating wallpaper texture over a white base.
        if (item.color != 0) {
            bandFill.setColor(0xff000000 + item.color);
            bandFill.setShader(null);
        } else {
            bandFill.setColor(0xffffffff);
            BitmapShader shader = new BitmapShader(item.loadTexture(app), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bandFill.setShader(shader);
        }
    }
}
