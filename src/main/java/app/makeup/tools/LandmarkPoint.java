package app.makeup.tools;

import android.graphics.PointF;

/**
 * A landmark and its number in the 68-point order.
 */
public class LandmarkPoint {

    private final PointF point;
    private final int index;

    public LandmarkPoint(PointF point, int index) {
        this.point = point;
        this.index = index;
    }

    public PointF getPoint() {
        return point;
    }

    public int getIndex() {
        return index;
    }
}
