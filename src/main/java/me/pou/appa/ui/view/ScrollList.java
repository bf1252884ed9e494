package me.pou.appa.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Scrollable, titled panel that lays its elements out in wrapping rows inside a clipped, centred
 * area and scrolls them by dragging, with a decaying fling after release. The item list is built
 * by createItems in onHide when needsLoad is set, and all access to it is synchronized on the list
 * itself. Adding, inserting or removing an item reruns layout, which recomputes item positions,
 * the clip rectangle and minScroll. updateVisibleRange keeps firstVisible and lastVisible matched
 * to the scroll offset, and update, draw and onTouch visit only that index range. Taps go first to
 * the close and back buttons, then to the item under the finger.
 */
public abstract class ScrollList extends Control {

    public TextLabel title;
    /**
     * Raw list of Element objects, replaced as a whole by createItems and used as the lock for
     * every item access.
     */
    public ArrayList items;
    /**
     * Kept equal to items.size() by every add, insert, remove and reload.
     */
    public int itemCount;
    protected Sprite backButton;
    protected Sprite closeButton;
    protected float topPadding;
    protected float bottomPadding;
    protected float itemSpacing;
    protected boolean needsLoad;
    private float clipLeft;
    private float clipTop;
    private float clipRight;
    private float clipBottom;
    private float viewHeight;
    /**
     * firstVisible and lastVisible form an inclusive index range of the items that overlap the
     * clip area.
     */
    private int firstVisible;
    private int lastVisible;
    private boolean dragging;
    /**
     * Most negative allowed scrollOffset: 0 when the content fits, otherwise minus the height of
     * the hidden content.
     */
    private float minScroll;
    private float dragStartScroll;
    /**
     * Vertical content shift: 0 shows the top and negative values scroll down. It can leave
     * [minScroll, 0] while dragging, so draw and updateVisibleRange clamp it before use.
     */
    private float scrollOffset;
    private float lastDragY;
    /**
     * Offset change per drag event, reused after release as the fling step applied on each update.
     */
    private float velocity;
    private ItemTouchListener itemTouchListener;

    public ScrollList(App app, PetState state, AppView view, Control parent,
                      boolean closable, String titleText) {
        super(app, state, view, parent, true);
        title = new TextLabel(titleText, 35f,
                Color.BLACK, 4f, Color.WHITE, app.typeface, 300f * this.scale);
        title.setAlign(Paint.Align.CENTER);
        // A back button exists only with a parent, because pressing it returns to that parent.
        if (parent != null) {
            backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
        }
        if (closable) {
            closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
        }
        topPadding = bottomPadding = 10f * scale;
        itemSpacing = 5f * scale;
        // needsLoad starts true so that the first onHide builds the items.
        needsLoad = true;
    }

    protected abstract ArrayList createItems();

    @Override
    public void update(double delta) {
        synchronized (items) {
            // Skipping when empty avoids indexing the visible range into an empty list.
            if (itemCount > 0) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    ((Element) items.get(i)).update(delta);
                }
            }
        }
        // Fling: each update adds velocity and keeps 90% of it, so 10 moves the list 10, 9, 8.1,
        // ... pixels, clamped to [minScroll, 0].
        if (!dragging && velocity != 0f) {
            scrollOffset += velocity;
            velocity *= 0.9f;
            scrollOffset = Math.min(0, Math.max(scrollOffset, minScroll));
            updateVisibleRange();
        }
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {

    }

    /**
     * The index must be below itemCount; layout then reruns so the remaining items close the gap.
     */
    public void removeItem(int index) {
        synchronized (items) {
            items.remove(index);
            itemCount--;
        }
        layout();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        title.draw(canvas);
        synchronized (items) {
            if (itemCount > 0) {
                canvas.save();
                canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
                // The offset is clamped as in updateVisibleRange, so a drag past either end draws
                // the content pinned at its limit.
                canvas.translate(clipLeft, clipTop + Math.min(0f, Math.max(scrollOffset, minScroll)));
                for (int i = firstVisible; i <= lastVisible; i++) {
                    Element element = (Element) items.get(i);
                    // Each element draws in its own coordinates, with (0, 0) at its top-left
                    // corner.
                    canvas.save();
                    canvas.translate(element.x, element.y);
                    element.draw(canvas);
                    canvas.restore();
                }
                canvas.restore();
            }
        }
        if (backButton != null) {
            backButton.drawTransformed(canvas);
        }
        if (closeButton != null) {
            closeButton.drawTransformed(canvas);
        }
    }

    /**
     * Each mutation reruns layout so positions, the clip area and the visible range stay
     * consistent.
     */
    public void addItem(Element element) {
        synchronized (items) {
            items.add(element);
            itemCount++;
        }
        layout();
    }

    public void insertItem(Element element, int i) {
        synchronized (items) {
            items.add(i, element);
            itemCount++;
        }
        layout();
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Close clears the whole screen; back runs the onBack hook and then shows the parent
        // control.
        if (closeButton != null && closeButton.checkTouch(x, y, false)) {
            app.soundManager.play(Sounds.buttonTap);
            view.clearScreen();
            return true;
        } else if (backButton != null && backButton.checkTouch(x, y, false)) {
            onBack();
            app.soundManager.play(Sounds.buttonTap);
            view.setScreen(parent);
            return true;
        }
        // The tap is mapped into content coordinates by removing the clip origin and scrollOffset;
        // with clipTop 100 and scrollOffset -50, a tap at y 300 becomes content y 250.
        if (itemCount > 0 && x > clipLeft && x < clipRight && y > clipTop && y < clipBottom) {
            x -= clipLeft;
            y -= clipTop + scrollOffset;
            for (int i = firstVisible; i <= lastVisible; i++) {
                Element element = (Element) items.get(i);
                // Comparisons are strict, so a tap exactly on an element edge or in the spacing
                // between items hits nothing.
                if (x > element.x && x < element.x + element.width
                        && y > element.y && y < element.y + element.height) {
                    element.onClick(x - element.x, y - element.y);
                    if (itemTouchListener != null) {
                        itemTouchListener.onItemTouch(element, x - element.x, y - element.y);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releasing ends the drag and snaps any overscroll back into range; velocity stays set, so
     * update continues the motion as a fling.
     */
    @Override
    public void onRelease() {
        dragging = false;
        scrollOffset = Math.min(0, Math.max(scrollOffset, minScroll));
    }

    @Override
    public void onDrag(float x, float y) {
        if (!dragging) {
            // Scrolling starts only if lastTouchY, which containsPoint records on touch-down, lies
            // vertically inside the clip area.
            if (lastTouchY > clipTop && lastTouchY < clipBottom) { // Started scrolling.
                dragStartScroll = scrollOffset;
                lastDragY = 0f;
                dragging = true;
            } else {
                return;
            }
        }
        // The offset follows total finger travel since the drag began: from -40, moving 30 pixels
        // down gives -10.
        float dy = y - lastTouchY;
        scrollOffset = dragStartScroll + dy;
        // Velocity is the travel since the previous drag event; dy 30 after 22 gives 8.
        velocity = dy - lastDragY; // Update scroll velocity.
        lastDragY = dy;
        updateVisibleRange();
    }

    protected void onBack() {
    }

    public void requestReload() {
        needsLoad = true;
    }

    @Override
    public void onHide() {
        super.onHide();
        // Items are rebuilt only when a reload was requested. The first element is marked scrolled
        // in up front, because updateVisibleRange notifies only items that newly join the range.
        if (needsLoad) {
            needsLoad = false;
            items = createItems();
            synchronized (items) {
                itemCount = items.size();
                if (itemCount > 0) {
                    ((Element) items.get(0)).onScrolledIn();
                }
            }
        }
    }

    @Override
    public void layout() {
        super.layout();
        if (backButton != null) {
            backButton.snapTo(left + largeMargin, top + smallMargin);
        }
        if (closeButton != null) {
            closeButton.snapTo(right - largeMargin - closeButton.width, top + smallMargin);
        }
        title.setPosition(centerX, top + 5f * smallMargin);
        synchronized (items) {
            // Place items in rows, wrapping when a row is full.
            float maxWidth = right - left - 2 * largeMargin;
            float contentWidth = 0f;
            float contentHeight = 0f;
            float itemY = 0f;
            float itemX = 0f;
            Element prev = null;
            for (Object o : items) {
                Element element = (Element) o;
                if (prev != null) {
                    // The first item never wraps, so an item wider than maxWidth still sits at x
                    // 0. Example: maxWidth 400 and widths of 150 place items at x 0 and 155, then
                    // 310 + 150 > 400 moves the third to the next row, below the previous item's
                    // height plus itemSpacing.
                    if (itemX + element.width > maxWidth) {
                        itemY += prev.height + itemSpacing;
                        itemX = 0f;
                    }
                }
                element.x = itemX;
                element.y = itemY;
                if (itemX + element.width > contentWidth) {
                    contentWidth = itemX + element.width;
                }
                if (itemY + element.height > contentHeight) {
                    contentHeight = itemY + element.height;
                }
                itemX += element.width + itemSpacing;
                prev = element;
            }
            // The clip area is as wide as the widest row and centred on the control, so the whole
            // block of rows is centred.
            float rowWidth = contentWidth / 2f;
            clipLeft = centerX - rowWidth;
            clipRight = centerX + rowWidth;
            // The clip starts 65 scaled units plus topPadding below the top, leaving room for the
            // title and buttons. It grows with the content until bottomPadding above the bottom.
            clipTop = top + 65f * scale + topPadding;
            clipBottom = Math.min(clipTop + contentHeight, bottom - bottomPadding);
            viewHeight = clipBottom - clipTop;
            // Example: content 900 tall in a 600-tall clip gives minScroll -300; when the content
            // fits, viewHeight equals contentHeight and minScroll is 0.
            minScroll = -(contentHeight - viewHeight);
        }
        updateVisibleRange();
    }

    /**
     * True when the element overlaps the window from scrollY to scrollY + viewHeight in content
     * coordinates; an element that only touches an edge counts as outside.
     */
    private boolean isInView(Element element, float scrollY) {
        float bottom = element.y + element.height;
        return bottom > scrollY && element.y < scrollY + viewHeight;
    }

    // Moves the first and last visible indices to match the scroll offset,
    // notifying items that enter or leave the visible area.
    private void updateVisibleRange() {
        synchronized (items) {
            if (itemCount == 0) {
                return;
            } else if (firstVisible >= itemCount) {
                firstVisible = itemCount - 1;
            }
            if (lastVisible >= itemCount) {
                lastVisible = itemCount - 1;
            }
            // The clamped offset is negated to give how far down the content the visible window
            // starts.
            float scrollOffsetY = -Math.min(0f, Math.max(scrollOffset, minScroll));
            Element element = (Element) items.get(firstVisible);
            // If the first visible item still shows, walk upward adding newly visible items;
            // otherwise drop it and walk downward until an item shows.
            if (isInView(element, scrollOffsetY)) {
                for (int i = firstVisible; i > 0; i--) {
                    element = (Element) items.get(i - 1);
                    if (isInView(element, scrollOffsetY)) {
                        element.onScrolledIn();
                        firstVisible = i - 1;
                    } else {
                        break;
                    }
                }
            } else {
                element.onScrolledOut();
                // If no later item is visible, firstVisible stays on the dropped index.
                for (int i = firstVisible; i < itemCount - 1; i++) {
                    element = (Element) items.get(i + 1);
                    if (isInView(element, scrollOffsetY)) {
                        firstVisible = i + 1;
                        break;
                    } else {
                        element.onScrolledOut();
                    }
                }
            }
            // The last index moves the same way in the other direction, growing downward or
            // shrinking upward.
            element = (Element) items.get(lastVisible);
            if (isInView(element, scrollOffsetY)) {
                for (int i = lastVisible; i < itemCount - 1; i++) {
                    element = (Element) items.get(i + 1);
                    if (isInView(element, scrollOffsetY)) {
                        element.onScrolledIn();
                        lastVisible = i + 1;
                    } else {
                        break;
                    }
                }
            } else {
                element.onScrolledOut();
                for (int i = lastVisible; i > 0; i--) {
                    element = (Element) items.get(i - 1);
                    if (isInView(element, scrollOffsetY)) {
                        lastVisible = i - 1;
                        break;
                    } else {
                        element.onScrolledOut();
                    }
                }
            }
        }
    }
}
