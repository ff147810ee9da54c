package com.GarteLor.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: does Android's part for one screen. Left out of the plain test run; see README.
 * -Dscreen=beauty|makeup -Dphoto=FILE -Dtaps=id1,id2 -Dout=PNG
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> screen = "makeup".equals(System.getProperty("screen"))
                ? BCAT_MakeUp_Activity.class : BCAT_Beauty_Activity.class;
        Deque<Activity> stack = new ArrayDeque<Activity>();
        Deque<Intent> requests = new ArrayDeque<Intent>();
        stack.push(TestPhotos.start(screen, new File(System.getProperty("photo")).getAbsolutePath()));
        for (String tap : System.getProperty("taps", "").split(",")) {
            Activity current = stack.peek();
            if (tap.isEmpty() || current == null) {
                continue;
            }
            current.findViewById(current.getResources().getIdentifier(tap, "id", current.getPackageName())).performClick();
            shadowOf(getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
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
                stack.push(Robolectric.buildActivity(next, started.intent).setup().get());
                requests.push(started.intent);
                TestPhotos.awaitDetection();
            }
        }
        Activity shown = stack.peek();
        View root = shown.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        String out = System.getProperty("out", "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + shown.getClass().getName() + ", picture: " + new File(out).getAbsolutePath());
    }
}
