/*
 * Immutable record of one face: the four box edges and the landmark list given to the constructor,
 * each returned unchanged by its getter.
 */
package app.face.detect;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * One detected face: its box and its 68 landmarks.
 */
public class FaceResult {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final ArrayList<Point> landmarks;

    /**
     * Nothing is checked: left may exceed right, and landmarks may be null or of any length.
     */
    public FaceResult(int left, int top, int right, int bottom, ArrayList<Point> landmarks) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.landmarks = landmarks;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Returns the same list object the constructor received, so a change made through either
     * reference is seen by both.
     */
    public ArrayList<Point> getLandmarks() {
        return landmarks;
    }
}
