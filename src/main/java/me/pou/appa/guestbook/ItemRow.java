/*
 * Shows one guestbook entry row: a preview image, the author's name and the message text, above a
 * dark divider line. The preview arrives later through PreviewCallback, so drawing has to work
 * while it is still missing. Tapping opens the author through the supplied handler, or through the
 * session when there is none.
 */
package me.pou.appa.guestbook;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ItemRow extends Element {
    Sprite preview;
    private TextLabel title;
    private MultiLineText body;
    private Slot slot;
    private UserCallback handler;
    private Paint divider;

    public ItemRow(ScrollList list, Slot slot, UserCallback handler) {
        super(list, 440.0F, 100.0F);
        this.slot = slot;
        this.handler = handler;
        
        UserSummary item = slot.item;
        String id = item.title;
        // No preview is requested when the title is empty, and the row then draws without an
        // image.
        if (!id.equals("")) {
            list.app.session.loadBitmap(id, new PreviewCallback(this));
        }

        this.title = new TextLabel(item.name, 28, Color.WHITE, 6, Color.BLACK, list.app.typeface);
        this.title.setPosition(110 * this.scale, 25 * this.scale);
        
        // The body text is built from the slot's message index and target. It wraps at 300 scaled
        // units and sits 10 scaled units below the name.
        this.body = new MultiLineText(Slot.buildMessage(this.slot.index, this.slot.target, list.app), 300 * this.scale, Layout.Alignment.ALIGN_NORMAL, 30, Color.WHITE, 4, Color.BLACK, list.app.typeface);
        this.body.setPosition(this.title.x, this.title.y + (10 * this.scale));
        
        this.divider = new Paint();
        this.divider.setColor(0xff333333);
    }

    @Override
    public void update(double elapsed) {
    }

    @Override
    public void onClick(float x, float y) {
        UserSummary item = this.slot.item;
        // Rows for the current user ignore taps and play no sound.
        if (!item.isCurrent) {
            this.app.soundManager.play(Sounds.click);
            if (this.handler != null) this.handler.onUser(this.slot.item); 
            else this.app.session.openUser(this.slot.item.id);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // preview stays null until a non-null bitmap comes back.
        if (preview != null) preview.drawTransformed(canvas);
        this.title.draw(canvas);
        this.body.draw(canvas);
        canvas.drawLine(0, this.height, this.width, this.height, this.divider);
    }
}
