package com.GarteLor.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import media.GalleryProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Photos for the tests, and a screen started as Android starts it. */
public final class TestPhotos {

    /** face.png: a 480x640 photo with a skin-toned face at (160, 200)-(320, 400). */
    public static String facePhoto() throws Exception {
        File file = File.createTempFile("face", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (InputStream in = TestPhotos.class.getResourceAsStream("/face.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /** A plain blue photo with no skin-toned pixel. */
    public static String noFacePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2846A0);
        File file = File.createTempFile("noface", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A file in dir on storage that is full: each write fails. */
    public static File fullStorage(File dir) throws Exception {
        File file = new File(dir, "full.dat");
        Files.createSymbolicLink(file.toPath(), new File("/dev/full").toPath());
        return file;
    }

    /** Starts the screen on the photo, registers the gallery stand-in and lets detection end. */
    public static <T extends Activity> T start(Class<T> screen, String imagePath) throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("imagePath", imagePath);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        awaitDetection();
        return activity;
    }

    public static void awaitDetection() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 20000;
        while (dialog != null && dialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** A finger's touch on view at (x, y), at the looper's time. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's tap (down, then up) on the list's shown item at position. */
    public static void tapItem(ViewGroup list, int position) {
        View item = list.getChildAt(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /** Robolectric's MediaStore hands back a blank bitmap; this one reads the photo, as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class FileMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private TestPhotos() {
    }
}
