/*
 * A View that draws a bitmap inside a pad-wide margin. While controls are shown, it also draws a
 * white frame and two round handles at the bitmap's corners. Moves, scaling and turning are
 * applied through the view's own translation, scale and rotation properties. Touches are measured
 * in the parent's coordinates, so the view's own motion does not feed back into the gesture. A
 * DOWN on the top-left handle removes the view; a DOWN on the bottom-right handle starts a turn;
 * any other DOWN starts a drag. Every DOWN that doesn't remove the view shows the controls again.
 */
package com.GarteLor.supportedclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// A sticker in a FrameLayout: drag the body, top-left handle deletes, bottom-right handle scales and rotates.
public class StickerImageView extends View {
    private Bitmap bitmap;
    private final int pad;
    /**
     * Handle radius of 8 dp in pixels. A touch counts as on a handle within 1.5 times this
     * distance.
     */
    private final float handle = 8 * getResources().getDisplayMetrics().density;
    /**
     * True after creation. hideControls clears it, and the next touch sets it again.
     */
    private boolean controls = true;
    private boolean turning;
    /**
     * lastX and lastY hold the previous event's point in parent coordinates. The start values are
     * captured on DOWN, and a turn is measured against them rather than step by step.
     */
    private float lastX, lastY, startDist, startAngle, startScale, startRotation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // pad = size / 4 is kept on each side for the handles, so the bitmap's top-left sits at (x, y).
    public StickerImageView(Context context, int x, int y, Bitmap bitmap, int size) {
        super(context);
        this.bitmap = bitmap;
        this.pad = size / 4;
        // For example, a 200×100 bitmap with size 80 gives pad 20 and a 240×140 view.
        setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth() + 2 * pad, bitmap.getHeight() + 2 * pad));
        setX(x - pad);
        setY(y - pad);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Only the content changes; the view keeps the size set in the constructor.
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void hideControls() {
        controls = false;
        invalidate();
    }

    public void removeFromParent() {
        // Does nothing when the parent is not a ViewGroup, for example when the view is not
        // attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, pad, pad, null);
        if (controls) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(pad, pad, pad + bitmap.getWidth(), pad + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(pad, pad, handle, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(pad + bitmap.getWidth(), pad + bitmap.getHeight(), handle, paint);
        }
    }

    private boolean near(MotionEvent e, float x, float y) {
        // Tested in the view's own frame, where the handles are drawn, so a match holds whatever
        // the current rotation or scale.
        return Math.hypot(e.getX() - x, e.getY() - y) <= 1.5f * handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The event is in this view's own (unrotated, unscaled) frame; p is the point in the parent.
        float[] p = {e.getX(), e.getY()};
        // getMatrix holds the view's translation plus its scale and rotation about the pivot.
        // Adding getLeft and getTop then gives the point in the parent.
        getMatrix().mapPoints(p);
        float px = p[0] + getLeft(), py = p[1] + getTop();
        // Offset of the touch from the view's centre in the parent. The centre is also the default
        // pivot, so it stays put while the view scales and turns.
        float dx = px - (getX() + getWidth() / 2f), dy = py - (getY() + getHeight() / 2f);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controls && near(e, pad, pad)) {
                removeFromParent();
                return true;
            }
            // Uses the controls state from before this touch, so a hidden handle cannot start a
            // turn; the next line then shows the controls.
            turning = controls && near(e, pad + bitmap.getWidth(), pad + bitmap.getHeight());
            controls = true;
            invalidate();
            // Baseline for a turn. It is captured on every DOWN, even when the gesture turns out
            // to be a drag.
            startDist = (float) Math.hypot(dx, dy);
            startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
            startScale = getScaleX();
            startRotation = getRotation();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (turning) {
                // Scale follows the ratio of the finger's distance from the centre. For example,
                // starting at scale 1 with the finger 50 px out, moving to 100 px out gives scale
                // 2. A DOWN exactly at the centre leaves the scale unchanged.
                float scale = startDist > 0 ? startScale * (float) Math.hypot(dx, dy) / startDist : startScale;
                setScaleX(scale);
                setScaleY(scale);
                // Rotation gains the change in the finger's angle around the centre since DOWN.
                setRotation(startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
            } else {
                // Moves by the finger's change since the last event, measured in parent
                // coordinates.
                setX(getX() + px - lastX);
                setY(getY() + py - lastY);
            }
        }
        // Updated on every event, DOWN included, so the first MOVE measures from where the finger
        // landed.
        lastX = px;
        lastY = py;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
