package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import app.face.detect.FaceResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the native face-landmark detector, which no registry serves. The face is the
 * bounding box of the skin-toned pixels, and its 68 landmarks are the model's mean shape (one
 * "x y" line a point, normalised to the face box) placed in that box.
 */
public class PeopleDet {

    public List<FaceResult> detBitmapFace(Bitmap bitmap, String modelPath) throws IOException {
        List<float[]> shape = new ArrayList<float[]>();
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            for (String line; (line = reader.readLine()) != null;) {
                String[] xy = line.trim().split("\\s+");
                shape.add(new float[] { Float.parseFloat(xy[0]), Float.parseFloat(xy[1]) });
            }
        } catch (RuntimeException e) {
            throw new IOException("Unreadable model " + modelPath, e);
        }
        if (shape.size() != 68) {
            throw new IOException("Expected 68 points in " + modelPath + ", found " + shape.size());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isSkin(pixels[y * width + x])) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<FaceResult> faces = new ArrayList<FaceResult>();
        if (right < 0) {
            return faces;
        }
        ArrayList<Point> landmarks = new ArrayList<Point>();
        for (float[] p : shape) {
            landmarks.add(new Point(Math.round(left + p[0] * (right - left)),
                    Math.round(top + p[1] * (bottom - top))));
        }
        faces.add(new FaceResult(left, top, right, bottom, landmarks));
        return faces;
    }

    // The usual RGB skin rule: reddish, not grey, not too dark
    private static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        return Color.alpha(color) > 128 && r > 95 && g > 40 && b > 20 && spread > 15
                && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
