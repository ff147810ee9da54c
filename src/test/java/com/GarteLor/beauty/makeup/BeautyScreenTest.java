/*
 * Checks the Beauty screen. Each test starts BCAT_Beauty_Activity on a temporary copy of face.png
 * or on a plain photo, waits for face detection to close its progress dialog, then checks one of
 * four things: the scaled working copy, the landmark lists, the copied model file, or what the
 * header and back buttons do. facePoints and faceRect are static fields of the activity, so a test
 * reads whatever the latest start left there. Those fields may only be read after TestPhotos.start
 * or awaitDetection has returned.
 */
package com.GarteLor.beauty.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import app.makeup.tools.MakeupAssets;

import com.GarteLor.camera.BCAT_Act_Filters_SavePic;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import spots.ui.ids.SpotsProgressTitleIds;

@RunWith(RobolectricTestRunner.class)
public class BeautyScreenTest {

    @Test
    public void opensScaledWorkingCopyWhileDetectionDialogShows() throws Exception {
        Intent intent = new Intent().putExtra("imagePath", TestPhotos.facePhoto());
        // The test builds the activity itself instead of calling TestPhotos.start, so it can
        // inspect the dialog before waiting for detection. setup() runs create, start and resume
        // in one step.
        BCAT_Beauty_Activity beauty = Robolectric.buildActivity(BCAT_Beauty_Activity.class, intent).setup().get();
        // Shown by onCreate; detection may already have dismissed it
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns the dialog after it is dismissed, so the type and title
        // checks pass either way. Only isShowing depends on timing, and it is checked after the
        // wait.
        assertTrue(dialog instanceof dmax.dialog.SpotsDialog);
        assertEquals("Detecting Face...", ((TextView) dialog.findViewById(SpotsProgressTitleIds.dmax_spots_title)).getText().toString());
        // awaitDetection idles the main looper every 5 ms, for at most 20 s, until this dialog
        // stops showing.
        TestPhotos.awaitDetection();
        assertFalse(dialog.isShowing());

        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The working copy keeps the photo's 480x640 aspect at the display width. For a width of
        // 320, the height is round(640 * 320 / 480) = round(426.67) = 427.
        assertEquals(width, beauty.currentBitmap.getWidth());
        assertEquals(Math.round(640f * width / 480), beauty.currentBitmap.getHeight());
        // imagePath is repointed at a scaled file inside MakeupAssets.saveDir, so decoding it
        // gives the screen width, not 480.
        assertTrue(beauty.imagePath.startsWith(MakeupAssets.saveDir));
        assertEquals(width, BitmapFactory.decodeFile(beauty.imagePath).getWidth());
    }

    @Test
    public void detectionFillsLandmarksAndRegions() throws Exception {
        BCAT_Beauty_Activity beauty = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
        // The detector rejects any model that does not have exactly 68 points, so a successful
        // detection always yields 68.
        assertEquals(68, BCAT_Beauty_Activity.facePoints.size());
        Rect face = BCAT_Beauty_Activity.faceRect;
        // face.png's face spans x 160-320, y 200-400 of 480x640, scaled to the screen width
        float scale = beauty.currentBitmap.getWidth() / 480f;
        // The face box is the bounding box of skin-toned pixels, found on the scaled bitmap. At
        // scale 320/480 the left edge is about 106.7. The tolerance of 2 absorbs the blur that
        // scaling adds at the edges.
        assertEquals(160 * scale, face.left, 2);
        assertEquals(400 * scale, face.bottom, 2);
        // faceCoords holds left, top, right and bottom, in that order, and must agree with
        // faceRect.
        assertEquals(face, new Rect(BCAT_Beauty_Activity.faceCoords[0], BCAT_Beauty_Activity.faceCoords[1],
                BCAT_Beauty_Activity.faceCoords[2], BCAT_Beauty_Activity.faceCoords[3]));
        assertEquals(face, beauty.faceRegion);
        // The region lists are slices of facePoints. The mouth has 12 entries starting at landmark
        // 48, the jaw has 17, and the cheek list's second entry is landmark 31.
        assertEquals(12, beauty.mouthEntries.size());
        assertEquals(BCAT_Beauty_Activity.facePoints.get(48), beauty.mouthEntries.get(0));
        assertEquals(17, beauty.jawEntries.size());
        assertEquals(BCAT_Beauty_Activity.facePoints.get(31), beauty.cheekEntries.get(1));
        for (app.makeup.tools.LandmarkPoint point : BCAT_Beauty_Activity.facePoints) {
            // Every landmark must lie in the face box, except indices 0 to 16, which this check
            // lets fall outside.
            assertTrue(face.contains((int) point.getPoint().x, (int) point.getPoint().y) || point.getIndex() <= 16);
        }
    }

    @Test
    public void modelIsCopiedOnceAndAnUnreadableOneShowsNotFound() throws Exception {
        // The first start copies the landmark model to shapeModelPath.
        BCAT_Beauty_Activity first = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
        File model = new File(first.shapeModelPath);
        assertTrue(model.exists());
        try (FileWriter writer = new FileWriter(model)) {
            writer.write("not a model\n");
        }
        // The second start must not copy the model again. It reads the one-line file, the detector
        // fails to parse "not" as a number and throws, and the screen shows the toast with no
        // points and no face region.
        BCAT_Beauty_Activity second = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(BCAT_Beauty_Activity.facePoints.isEmpty());
        assertNull(second.faceRegion);
        // The file still holds the text written above, which proves the existing model was kept
        // rather than overwritten.
        assertEquals("not a model\n", new String(java.nio.file.Files.readAllBytes(model.toPath())));

        // Storage that fills up midway: the partial copy is removed, so the next run copies again
        second.shapeModelPath = TestPhotos.fullStorage(model.getParentFile()).getPath();
        second.copyLandmarkModel();
        assertFalse(new File(second.shapeModelPath).exists());
    }

    @Test
    public void photoWithoutFaceLeavesRegionsEmpty() throws Exception {
        // The blue photo has no skin-toned pixel, so the detector returns an empty list rather
        // than throwing, and every region stays empty.
        BCAT_Beauty_Activity beauty = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.noFacePhoto());
        assertTrue(BCAT_Beauty_Activity.facePoints.isEmpty());
        assertTrue(beauty.mouthEntries.isEmpty());
        assertNull(beauty.faceRegion);
    }

    @Test
    public void headerOpensSaveScreenOnCurrentPhoto() throws Exception {
        BCAT_Beauty_Activity beauty = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
        // The header hands the working copy's path, not the original photo's, to the save screen
        // and finishes this screen.
        beauty.findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.beautylinHeader).performClick();
        Intent started = shadowOf(beauty).getNextStartedActivity();
        assertEquals(BCAT_Act_Filters_SavePic.class.getName(), started.getComponent().getClassName());
        assertEquals(beauty.imagePath, started.getStringExtra("imagePath"));
        assertTrue(beauty.isFinishing());
    }

    @Test
    public void backDeletesTheWholeWorkingFolder() throws Exception {
        BCAT_Beauty_Activity beauty = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
        File folder = new File(MakeupAssets.saveDir);
        // A subfolder and a second file make the back press delete recursively. The folder can
        // only be gone if everything inside it was removed.
        new File(folder, "tool").mkdirs();
        assertTrue(new File(folder, "tool/edited.png").createNewFile());
        assertTrue(new File(folder, "second.png").createNewFile());

        beauty.onBackPressed();
        assertTrue(beauty.isFinishing());
        assertFalse(folder.exists());
        // A frame drawn while the screen closes
        beauty.mainImage.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
