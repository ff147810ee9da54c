package app.face.detect;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The landmarks of the last detected face.
 */
public class LandmarkHolder {

    public static List<Point> landmarks = new ArrayList<Point>();
}
