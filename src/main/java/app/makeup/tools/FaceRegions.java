/*
 * Indexes landmarks by their number so that each getter can return a face region's points in a
 * fixed order, leaving out numbers that are absent. The constructor fills the map once, and pick
 * and range only read it. getFaceRect turns the box array into a Rect, but only when at least one
 * point exists.
 */
package app.makeup.tools;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the landmarks of each face region by their landmark number. With several faces the last
 * one's points are kept.
 */
public class FaceRegions {

    private final Map<Integer, LandmarkPoint> byIndex = new HashMap<Integer, LandmarkPoint>();
    private final int[] box;

    public FaceRegions(List<LandmarkPoint> points, int[] box) {
        for (LandmarkPoint point : points) {
            // A later point with the same number replaces the earlier one in the map.
            byIndex.put(point.getIndex(), point);
        }
        this.box = box;
    }

    /**
     * Points come back in the order the numbers are asked for, not in map order, so pick(3, 1)
     * gives point 3 then point 1. A number with no point just makes the list shorter.
     */
    private List<LandmarkPoint> pick(int... indices) {
        List<LandmarkPoint> picked = new ArrayList<LandmarkPoint>();
        for (int index : indices) {
            if (byIndex.containsKey(index)) {
                picked.add(byIndex.get(index));
            }
        }
        return picked;
    }

    /**
     * Inclusive at both ends, so range(36, 41) gives up to six points.
     */
    private List<LandmarkPoint> range(int from, int to) {
        List<LandmarkPoint> picked = new ArrayList<LandmarkPoint>();
        for (int index = from; index <= to; index++) {
            picked.addAll(pick(index));
        }
        return picked;
    }

    public List<LandmarkPoint> getUpperFacePoints() {
        return range(36, 41);
    }

    public List<LandmarkPoint> getLowerFacePoints() {
        return range(42, 47);
    }

    public List<LandmarkPoint> getEarPoints() {
        return pick(3, 1);
    }

    public List<LandmarkPoint> getChinPoints() {
        return pick(13, 15);
    }

    public List<LandmarkPoint> getMouthPoints() {
        return range(48, 59);
    }

    public List<LandmarkPoint> getEyePoints() {
        // The same points as getUpperFacePoints followed by getLowerFacePoints: 36 to 41, then 42
        // to 47.
        return range(36, 47);
    }

    public List<LandmarkPoint> getJawPoints() {
        return range(0, 16);
    }

    // Pairs (2, 31) and (35, 14): a blush centre is the middle of each pair
    public List<LandmarkPoint> getCheekPoints() {
        return pick(2, 31, 35, 14);
    }

    /**
     * box is read as left, top, right, bottom and needs at least four entries. It is read only
     * when points exist, so an empty point list returns null without touching box.
     */
    public Rect getFaceRect() {
        if (byIndex.isEmpty()) {
            return null;
        }
        return new Rect(box[0], box[1], box[2], box[3]);
    }
}
