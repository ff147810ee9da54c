/*
 * Tests the sticker make-up screen. open starts BCAT_MakeUp_Activity on the face photo or the
 * plain photo. Category tabs swap the item list and set placement fields: one position for most
 * categories, and left and right pairs for earrings and eyebrows. Item taps add StickerImageView
 * children to bitmapFrame. Done bakes them into snapshotBitmap, and Close drops them. pixel
 * renders the whole frame, stickers included, so checks see what is on screen. Each click is
 * followed by 100 ms of looper time, and tapItem also waits past the double-tap timeout so that
 * consecutive taps stay separate.
 */
package com.GarteLor.beauty.makeup;

import static com.GarteLor.beauty.makeup.TestPhotos.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.makeup.tools.ColorAdapter;
import app.makeup.tools.HairColors;
import app.makeup.tools.MakeupAssets;

import com.GarteLor.camera.BCAT_Act_Filters_SavePic;
import com.GarteLor.supportedclass.StickerImageView;
import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakeUpScreenTest {
    // Colours of mk_sunglasses_1, mk_sunglasses_2 and mk_eyebrow_1
    static final int GLASSES = 0xFF141414, GLASSES_2 = 0xFF3C2878, EYEBROW = 0xFF3E2723;
    /**
     * Reassigned by every open, so a test can switch to the other photo partway through.
     */
    BCAT_MakeUp_Activity a;

    void open(boolean face) throws Exception {
        a = TestPhotos.start(BCAT_MakeUp_Activity.class, face ? TestPhotos.facePhoto() : TestPhotos.noFacePhoto());
    }

    static void idle() {
        // Advancing looper time, rather than just idling, also runs work posted with a delay of up
        // to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Assertions after a click see the state once the click's queued work has run.
        idle();
    }

    // A tap, then a wait past the double-tap window, so that the next tap is a tap of its own
    void tapItem(int position) {
        TestPhotos.tapItem(a.itemRecycler, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    int stickers() {
        int n = 0;
        // Counts only stickers. Other children of the frame, such as the photo view, are skipped.
        for (int i = 0; i < a.bitmapFrame.getChildCount(); i++) {
            n += a.bitmapFrame.getChildAt(i) instanceof StickerImageView ? 1 : 0;
        }
        return n;
    }

    int pixel(int x, int y) {
        idle();
        // Idling first lets pending layout run before the frame is drawn at its current size.
        Bitmap b = Bitmap.createBitmap(a.bitmapFrame.getWidth(), a.bitmapFrame.getHeight(), Bitmap.Config.ARGB_8888);
        a.bitmapFrame.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void opensInFrameOfPhotoSize() throws Exception {
        open(true);
        // The frame takes the photo's pixel size, so frame coordinates equal photo coordinates.
        // Every pixel check below relies on this.
        assertEquals(a.sourceBitmap.getWidth(), a.bitmapFrame.getWidth());
        assertEquals(a.sourceBitmap.getHeight(), a.bitmapFrame.getHeight());
        assertEquals(68, BCAT_MakeUp_Activity.facePoints.size());
        // The list opens on the sunglasses items.
        assertEquals(MakeupAssets.sunglassesStickers.length, a.itemRecycler.getAdapter().getItemCount());

        // Storage that fills up midway: the partial copy is removed, so the next launch copies again
        a.modelPath = TestPhotos.fullStorage(a.getFilesDir()).getPath();
        a.copyModelFromRaw();
        assertFalse(new java.io.File(a.modelPath).exists());
    }

    @Test
    public void categoryTabSwapsListAndHighlightsIt() throws Exception {
        open(true);
        Object before = a.itemRecycler.getAdapter();
        click(R.id.linMakeupNecklace);
        assertNotSame(before, a.itemRecycler.getAdapter());
        // The chosen tab's label takes disabledColor, while the other labels keep enabledColor.
        assertEquals(a.disabledColor, a.necklaceLabel.getCurrentTextColor());
        assertEquals(a.enabledColor, a.sunglassesLabel.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());

        open(false);
        // With no face found, a category tab shows the toast.
        click(R.id.linMakeupCrown);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyCategoryPlacesItsStickersInsideThePhoto() throws Exception {
        open(true);
        android.graphics.Rect photo = new android.graphics.Rect(0, 0, a.sourceBitmap.getWidth(), a.sourceBitmap.getHeight());
        for (int id : new int[] { R.id.linMakeupSunglasses, R.id.linbindi, R.id.linMakeupCrown, R.id.linMakeupNecklace,
                R.id.linMakeupHair, R.id.linMakeupHair1, R.id.linMakeupEaring, R.id.lineyebrow }) {
            click(id);
            int w = a.stickerWidth, h = a.stickerHeight;
            assertTrue(w > 0 && h > 0);
            // Earrings and eyebrows place a sticker at a left and a right position, and every
            // other category at one. Each sticker-sized rectangle must fit inside the photo.
            int[] places = id == R.id.linMakeupEaring ? new int[] { a.earLeftX, a.earLeftY, a.earRightX, a.earRightY }
                    : id == R.id.lineyebrow ? new int[] { a.faceLeftX, a.faceLeftY, a.faceRightX, a.faceRightY }
                    : new int[] { a.stickerX, a.stickerY };
            for (int i = 0; i < places.length; i += 2) {
                assertTrue(photo.contains(new android.graphics.Rect(places[i], places[i + 1], places[i] + w, places[i + 1] + h)));
            }
        }
        // A head tilted to one side: each eyebrow follows its own eye
        for (app.makeup.tools.LandmarkPoint eye : a.lowerFacePoints) {
            eye.getPoint().y += 20;
        }
        click(R.id.lineyebrow);
        // Shifting every point in lowerFacePoints down by 20 must move only the right eyebrow,
        // leaving it 20 pixels below the left, within 1.
        assertEquals(a.faceLeftY + 20, a.faceRightY, 1);
    }

    @Test
    public void itemTapPlacesStickerToMoveScaleAndDelete() throws Exception {
        open(true);
        click(R.id.linMakeupSunglasses);
        tapItem(0);
        int x = a.stickerX, y = a.stickerY, w = a.stickerWidth, h = a.stickerHeight, cy = y + h / 2;
        // The first tap places item 0 at stickerX and stickerY, and the sticker's centre shows its
        // colour.
        assertEquals(GLASSES, pixel(x + w / 2, cy));
        tapItem(1);
        // A second tap swaps the image in place, leaving one sticker.
        assertEquals(1, stickers());
        assertFalse(pixel(x, y) == GLASSES_2);
        a.bitmapFrame.performClick();
        // Until the frame is clicked, the top-left pixel is not GLASSES_2. After the click, the
        // sticker fills exactly x to x+w-1, with nothing past either side.
        assertEquals(GLASSES_2, pixel(x, y));
        assertEquals(GLASSES_2, pixel(x + w - 1, y + h - 1));
        assertFalse(pixel(x - 1, cy) == GLASSES_2 || pixel(x + w, cy) == GLASSES_2);

        // A drag from the centre by (20, 10) moves the sticker. Clicking the container then
        // deselects it, so its new top-left at (x+20, y+10) shows the sticker colour.
        touch(a.bitmapFrame, MotionEvent.ACTION_DOWN, x + w / 2, cy);
        touch(a.bitmapFrame, MotionEvent.ACTION_MOVE, x + w / 2 + 20, cy + 10);
        touch(a.bitmapFrame, MotionEvent.ACTION_UP, x + w / 2 + 20, cy + 10);
        a.bitmapContainer.performClick();
        assertEquals(GLASSES_2, pixel(x + 20, y + 10));
        assertFalse(pixel(x + 19, cy + 10) == GLASSES_2);

        // Moving the bottom-right handle to twice its distance, a quarter turn on
        float cx = x + w / 2f + 20, ccy = y + h / 2f + 10, hx = w / 2f, hy = h / 2f;
        // A down and up at the centre select the sticker before its handle is grabbed.
        touch(a.bitmapFrame, MotionEvent.ACTION_DOWN, cx, ccy);
        touch(a.bitmapFrame, MotionEvent.ACTION_UP, cx, ccy);
        touch(a.bitmapFrame, MotionEvent.ACTION_DOWN, cx + hx, ccy + hy);
        // The handle's offset (hx, hy) from the centre becomes (-2hy, 2hx), which is the same
        // vector turned a quarter and doubled. For hx = 50 and hy = 25, the offset (50, 25) of
        // length 55.9 becomes (-50, 100) of length 111.8, giving a scale of 2 and a rotation of
        // 90.
        touch(a.bitmapFrame, MotionEvent.ACTION_MOVE, cx - 2 * hy, ccy + 2 * hx);
        assertEquals(2f, a.currentSticker.getScaleX(), 0.02f);
        assertEquals(90f, a.currentSticker.getRotation(), 0.5f);

        click(R.id.lineyebrow);
        tapItem(0);
        assertEquals(2, stickers());
        a.bitmapFrame.performClick();
        // With two stickers in the frame, both eyebrow positions must show the eyebrow colour.
        assertEquals(EYEBROW, pixel(a.faceLeftX + a.stickerWidth / 2, a.faceLeftY + a.stickerHeight / 2));
        assertEquals(EYEBROW, pixel(a.faceRightX + a.stickerWidth / 2, a.faceRightY + a.stickerHeight / 2));
        // A first touch selects, a touch on the top-left handle then deletes
        touch(a.bitmapFrame, MotionEvent.ACTION_DOWN, a.faceRightX, a.faceRightY);
        touch(a.bitmapFrame, MotionEvent.ACTION_UP, a.faceRightX, a.faceRightY);
        touch(a.bitmapFrame, MotionEvent.ACTION_DOWN, a.faceRightX, a.faceRightY);
        // The second down lands on the corner handle at (faceRightX, faceRightY) and removes the
        // sticker without waiting for an up.
        assertEquals(1, stickers());
        click(R.id.linMakeupEaring);
        tapItem(1);
        assertEquals(2, stickers());
        // The next tap replaces both stickers not yet baked
        click(R.id.linMakeupSunglasses);
        tapItem(0);
        assertEquals(1, stickers());
    }

    @Test
    public void colourTabTintsHairPattern() throws Exception {
        open(true);
        click(R.id.linMakeupHair1);
        assertEquals(View.VISIBLE, a.color1Panel.getVisibility());
        click(R.id.makeupLinColor2);
        // Asking for colours before any hair pattern is placed shows the toast and keeps the
        // pattern list.
        assertEquals("select hair pattern first", ShadowToast.getTextOfLatestToast());
        tapItem(0);
        click(R.id.makeupLinColor2);
        assertEquals(HairColors.colors.length, a.itemRecycler.getAdapter().getItemCount());
        assertEquals(a.disabledColor, a.color2Label.getCurrentTextColor());
        tapItem(3);
        // Colour 3 tints the current sticker's own bitmap: its centre must have red above 150 and
        // green below 80.
        Bitmap tinted = a.currentSticker.getImageBitmap();
        int c = tinted.getPixel(tinted.getWidth() / 2, tinted.getHeight() / 2);
        assertTrue(Color.red(c) > 150 && Color.green(c) < 80);
    }

    @Test
    public void hairTabGoesBackToPatterns() throws Exception {
        open(true);
        click(R.id.linMakeupHair1);
        tapItem(0);
        click(R.id.makeupLinColor2);
        click(R.id.makeupLinColorHair1);
        // The hair tab swaps the colour list back to the hairStickers patterns.
        assertFalse(a.itemRecycler.getAdapter() instanceof ColorAdapter);
        assertEquals(MakeupAssets.hairStickers.length, a.itemRecycler.getAdapter().getItemCount());
        assertEquals(a.disabledColor, a.color1Label.getCurrentTextColor());
        tapItem(1);
        // Tapping a pattern after a colour leaves exactly one sticker.
        assertEquals(1, stickers());
    }

    @Test
    public void doneBakesCloseDropsBackReturns() throws Exception {
        open(true);
        click(R.id.linMakeupSunglasses);
        tapItem(0);
        int gx = a.stickerX + a.stickerWidth / 2, gy = a.stickerY + a.stickerHeight / 2;
        click(R.id.makeupLinDone);
        assertEquals(0, stickers());
        // Done removes the stickers and paints them into snapshotBitmap at the same place, so the
        // rendered frame still shows the glasses.
        assertEquals(GLASSES, a.snapshotBitmap.getPixel(gx, gy));
        assertEquals(GLASSES, pixel(gx, gy));
        assertEquals(View.GONE, a.bottomPanel.getVisibility());

        click(R.id.linbindi);
        tapItem(0);
        // photo holds the baked snapshot's pixel under the bindi, read before Close.
        int bx = a.stickerX + a.stickerWidth / 2, by = a.stickerY + a.stickerHeight / 2, photo = a.snapshotBitmap.getPixel(bx, by);
        click(R.id.makeupLinCLose);
        assertEquals(0, stickers());
        // Close drops the unbaked sticker, so the frame falls back to the snapshot's pixel.
        assertEquals(photo, pixel(bx, by));

        click(R.id.linbindi);
        tapItem(0);
        click(R.id.makeupBottomButton);
        assertEquals(View.GONE, a.bottomPanel.getVisibility());
        // The bottom button hides the panel and brings back the category scroll, while keeping the
        // sticker.
        assertEquals(View.VISIBLE, a.itemScroll.getVisibility());
        assertEquals(1, stickers());
    }

    @Test
    public void saveWritesPictureAndOpensSaveScreenOnce() throws Exception {
        open(true);
        click(R.id.linMakeupSunglasses);
        tapItem(0);
        // The header saves the rendered frame, unbaked sticker included, into saveDir and starts
        // the save screen on that file.
        click(R.id.makeupLinHeader);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BCAT_Act_Filters_SavePic.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("imagePath");
        assertTrue(path.startsWith(MakeupAssets.saveDir));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(GLASSES, saved.getPixel(a.stickerX + a.stickerWidth / 2, a.stickerY + a.stickerHeight / 2));
        click(R.id.makeupLinHeader);
        // A second header click starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
