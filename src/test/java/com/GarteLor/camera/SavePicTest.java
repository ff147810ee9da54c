/*
 * Checks the save screen. It opens on a copy of face.png and must show the decoded photo. The save
 * button then copies the file byte for byte into Pictures/BeautySelfieCamera under the same file
 * name, hands that path to the media scanner and shows a toast with it.
 */
package com.GarteLor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.GarteLor.beauty.makeup.TestPhotos;
import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavePicTest {

	@Test
	public void showsThePhotoAndSavesACopyToPictures() throws Exception {
		String photo = TestPhotos.facePhoto();
		BCAT_Act_Filters_SavePic screen = Robolectric.buildActivity(BCAT_Act_Filters_SavePic.class,
				new Intent(RuntimeEnvironment.getApplication(), BCAT_Act_Filters_SavePic.class)
						.putExtra("imagePath", photo)).setup().get();
		ImageView view = screen.findViewById(R.id.savePhoto);
		// sameAs compares size and every pixel, so the view must show the photo unscaled.
		assertTrue(BitmapFactory.decodeFile(photo).sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));

		screen.findViewById(R.id.saveButton).performClick();
		// The copy keeps the source file's name.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"BeautySelfieCamera/" + new File(photo).getName());
		// Equal bytes show the photo is copied without re-encoding.
		assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
	}
}
