package common.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import common.editor.io.media.GalleryScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads photos scaled to a width and saves edited ones into the app folder.
 */
public class BitmapUtils {

    // Keeps the aspect ratio
    public Bitmap loadBitmap(String path, int width) {
        Bitmap decoded = BitmapFactory.decodeFile(path);
        int height = Math.round((float) decoded.getHeight() * width / decoded.getWidth());
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    // Writes a new file in folder and returns its path
    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, System.currentTimeMillis() + "_" + i + ".png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        new GalleryScanner().scan(context, file.getPath(), Build.VERSION.SDK_INT);
        return file.getPath();
    }
}
