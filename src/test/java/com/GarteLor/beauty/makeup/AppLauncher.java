/*
 * A Robolectric test that drives one screen from system properties. It starts the chosen activity
 * on a photo, replays a comma-separated list of taps, and follows any activity started for a
 * result, handing back its result when it finishes. At the end it draws the top screen into a PNG
 * and prints its class and the latest toast. One deque mirrors the back stack, and a second keeps
 * each started activity's request intent so its result can reach the screen below.
 */
package com.GarteLor.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does Android's part for one screen. Left out of the plain test run; see README.
 * -Dscreen=beauty|makeup -Dphoto=FILE -Dtaps=id1,list:N,bar=V -Dout=PNG
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Any value other than makeup, including no value, opens the Beauty screen.
        Class<? extends Activity> screen = "makeup".equals(System.getProperty("screen"))
                ? BCAT_MakeUp_Activity.class : BCAT_Beauty_Activity.class;
        Deque<Activity> stack = new ArrayDeque<Activity>();
        Deque<Intent> requests = new ArrayDeque<Intent>();
        stack.push(TestPhotos.start(screen, new File(System.getProperty("photo")).getAbsolutePath()));
        noteToast(stack.peek());
        // With no taps set, the split gives one empty entry, which is skipped. For example,
        // toolColors:2,toolDone gives a list tap, then a click.
        for (String tap : System.getProperty("taps", "").split(",")) {
            Activity current = stack.peek();
            // current is null once every screen has finished, and any remaining taps are ignored.
            if (tap.isEmpty() || current == null) {
                continue;
            }
            // For example, toolSeek=40 splits into toolSeek and 40, and toolColors:2 into
            // toolColors and 2.
            String[] parts = tap.split("[:=]");
            // The name is resolved as an id in the current screen's package; an unknown name gives
            // id 0.
            View view = current.findViewById(current.getResources().getIdentifier(parts[0], "id", current.getPackageName()));
            if (tap.contains(":")) {
                // A finger's tap on the N-th shown item of the list
                TestPhotos.tapItem((ViewGroup) view, Integer.parseInt(parts[1]));
            } else if (tap.contains("=")) {
                // A drag along the bar to the value's place
                SeekBar bar = (SeekBar) view;
                // Maps the value onto the track between the paddings. For example, width 500 with
                // padding 20 on each side, range 0 to 100 and value 40 gives x = 20 + 460 × 0.4 =
                // 204.
                float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                        * (Integer.parseInt(parts[1]) - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
                TestPhotos.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
                TestPhotos.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
            } else {
                view.performClick();
            }
            // Runs the work posted to the main looper, so the tap's clicks, finishes and starts
            // have taken effect before they are checked.
            shadowOf(getMainLooper()).idle();
            // Taken from the screen that got the tap, before the stack changes.
            ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
            // The finished screen's result code and intent go to the screen now on top, paired
            // with the most recent request. When no request is left, as for the first screen,
            // nothing is delivered.
            if (current.isFinishing()) {
                stack.pop();
                Intent request = requests.poll();
                if (request != null && !stack.isEmpty()) {
                    shadowOf(stack.peek()).receiveResult(request, shadowOf(current).getResultCode(),
                            shadowOf(current).getResultIntent());
                }
            }
            if (started != null) {
                Class<? extends Activity> next = Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // Built from the started intent and taken through setup, so it is created, started
                // and resumed before the next tap.
                stack.push(Robolectric.buildActivity(next, started.intent).setup().get());
                requests.push(started.intent);
                TestPhotos.awaitDetection();
            }
            noteToast(stack.peek());
        }
        Activity shown = stack.peek();
        View root = shown.getWindow().getDecorView();
        // The picture takes the decor view's laid-out size, so it covers the whole window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The default path is relative to the working directory.
        String out = System.getProperty("out", "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + shown.getClass().getName() + ", picture: " + new File(out).getAbsolutePath());
        if (toast != null) {
            System.out.println("Toast on " + toast);
        }
    }

    // The latest toast's text, with the screen shown when it came
    static String toast;
    /**
     * Number of toasts already noted, so only a toast shown since then replaces the note.
     */
    static int toasts;

    static void noteToast(Activity shown) {
        // A toast that appeared during a tap is credited to the screen on top after that tap.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            toast = shown.getClass().getSimpleName() + ": " + ShadowToast.getTextOfLatestToast();
        }
    }
}
