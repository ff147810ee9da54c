/*
 * Drives each tool screen from the Beauty screen. open clicks a tab, takes the intent the Beauty
 * screen started for a result, and builds the tool activity from that same intent. pick and
 * strength change a setting, and at and changed compare the tool's original and edited pixels at
 * fractions of the face box. done returns the tool's result to the Beauty screen. Within one test,
 * beauty is reused across open calls, so a second tool starts from the first tool's result. done
 * relies on the request that open stored.
 */
package com.GarteLor.beauty.makeup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The tool screens, opened from the Beauty screen's tabs on the face photo. */
@RunWith(RobolectricTestRunner.class)
public class BeautyToolsTest {

	/**
	 * Created by the first open in a test and reused by later opens, so tools chain on one Beauty
	 * screen.
	 */
	BCAT_Beauty_Activity beauty;
	/**
	 * The request from the last open. done reads its request code and replays its intent as the
	 * result target.
	 */
	ShadowActivity.IntentForResult request;

	<T extends BCAT_Beauty_ToolActivity> T open(int tab, Class<T> tool) throws Exception {
		if (beauty == null) {
			beauty = TestPhotos.start(BCAT_Beauty_Activity.class, TestPhotos.facePhoto());
		}
		beauty.findViewById(tab).performClick();
		// Idling lets anything the click queued run before the started-for-result intent is read.
		shadowOf(getMainLooper()).idle();
		request = shadowOf(beauty).getNextStartedActivityForResult();
		assertEquals(tool.getName(), request.intent.getComponent().getClassName());
		// Building from the Beauty screen's own intent means its extras, such as the makeup kind,
		// reach the tool.
		return Robolectric.buildActivity(tool, request.intent).setup().get();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	// Taps the colour swatch at position i, as a finger does
	static void pick(BCAT_Beauty_ToolActivity tool, int i) {
		TestPhotos.tapItem((ViewGroup) tool.findViewById(R.id.toolColors), i);
		// After a swatch tap, the tool's ImageView must show the very same edited bitmap object,
		// not a copy.
		assertSame(tool.edited, shown(tool.photo));
	}

	static void strength(BCAT_Beauty_ToolActivity tool, int value) {
		((SeekBar) tool.findViewById(R.id.toolSeek)).setProgress(value);
		assertSame(tool.edited, shown(tool.photo));
	}

	// Pixel of the tool's original and edited photo at (fx, fy) of the face box
	static int[] at(BCAT_Beauty_ToolActivity tool, double fx, double fy) {
		Rect f = BCAT_Beauty_Activity.faceRect;
		// Fractions outside 0 to 1 reach beyond the box. For a box with left 100 and width 100, fx
		// = -0.5 gives x = 50, which is background. getPixel throws if the point leaves the photo.
		int x = (int) (f.left + fx * f.width()), y = (int) (f.top + fy * f.height());
		return new int[] { tool.original.getPixel(x, y), tool.edited.getPixel(x, y) };
	}

	static boolean changed(BCAT_Beauty_ToolActivity tool, double fx, double fy) {
		int[] p = at(tool, fx, fy);
		// Any difference in alpha, red, green or blue counts as a change.
		return p[0] != p[1];
	}

	// Done: the Beauty screen gets the request's code and shows the edited photo
	void done(BCAT_Beauty_ToolActivity tool) {
		tool.findViewById(R.id.toolDone).performClick();
		assertTrue(tool.isFinishing());
		// The tool must set its result code to the request code it was started with, not
		// RESULT_OK.
		assertEquals(request.requestCode, shadowOf(tool).getResultCode());
		shadowOf(beauty).receiveResult(request.intent, shadowOf(tool).getResultCode(),
				shadowOf(tool).getResultIntent());
		// After the result is delivered, the Beauty screen's currentBitmap must match the edited
		// pixels, and the main image must show that exact object.
		assertTrue(tool.edited.sameAs(beauty.currentBitmap));
		assertSame(beauty.currentBitmap, shown(beauty.mainImage));
	}

	BCAT_Beauty_LipActivity makeup(int tab, BCAT_Beauty_Activity.MakeupTool kind) throws Exception {
		BCAT_Beauty_LipActivity tool = open(tab, BCAT_Beauty_LipActivity.class);
		// All three makeup kinds open the lip tool, and the kind travels as a serializable enum
		// under the key "isBlushChecked".
		assertEquals(kind, request.intent.getSerializableExtra("isBlushChecked"));
		pick(tool, 1);
		// Whichever kind is open, swatch 1 must leave the forehead and a point half a box-width
		// left of the face unchanged.
		assertFalse(changed(tool, 0.5, 0.08)); // forehead
		assertFalse(changed(tool, -0.5, 0.5)); // background
		return tool;
	}

	@Test
	public void lipColourPaintsTheLipsOnly() throws Exception {
		BCAT_Beauty_LipActivity tool = makeup(R.id.beautyLinLipsColor, BCAT_Beauty_Activity.MakeupTool.LIPCOLOR);
		assertTrue(changed(tool, 0.5, 0.8));
		// The cheek point (0.22, 0.56) is reused by the foundation and blush tests, where it must
		// change.
		assertFalse(changed(tool, 0.22, 0.56)); // cheek
		done(tool);
	}

	@Test
	public void foundationTintsInsideTheJaw() throws Exception {
		BCAT_Beauty_LipActivity tool = makeup(R.id.beautyLinFoundation, BCAT_Beauty_Activity.MakeupTool.FOUNDATION);
		assertTrue(changed(tool, 0.22, 0.56));
		assertTrue(changed(tool, 0.5, 0.95));
		done(tool);
	}

	@Test
	public void blushColoursBothCheeks() throws Exception {
		BCAT_Beauty_LipActivity tool = makeup(R.id.beautyLinBlush, BCAT_Beauty_Activity.MakeupTool.BLUSH);
		assertTrue(changed(tool, 0.22, 0.56));
		assertTrue(changed(tool, 0.78, 0.56));
		assertFalse(changed(tool, 0.5, 0.5)); // nose
		assertFalse(changed(tool, 0.5, 0.8)); // mouth
		done(tool);
	}

	@Test
	public void eyeColoursBothEyes() throws Exception {
		BCAT_Beauty_EyeActivity tool = open(R.id.beautyLinEye, BCAT_Beauty_EyeActivity.class);
		pick(tool, 3);
		assertTrue(changed(tool, 0.275, 0.28));
		// The two eye points mirror each other about the box centre at 0.28 of its height. The
		// midpoint between them must stay untouched.
		assertTrue(changed(tool, 0.725, 0.28));
		assertFalse(changed(tool, 0.5, 0.28)); // between the eyes
		assertFalse(changed(tool, 0.5, 0.8));
		done(tool);
	}

	@Test
	public void dslrBlursAllButTheFace() throws Exception {
		BCAT_Beauty_Blur_Activity tool = open(R.id.beautyLinDSLR, BCAT_Beauty_Blur_Activity.class);
		strength(tool, 10);
		// -0.04 is just left of the face box, so the blur must reach right up to the face edge
		// while the face itself stays sharp.
		assertTrue(changed(tool, -0.04, 0.5)); // background by the face edge
		assertFalse(changed(tool, 0.5, 0.5));
		assertFalse(changed(tool, 0.5, 0.8)); // lips: their edge stays sharp
		done(tool);
	}

	@Test
	public void blemishSmoothsTheFaceOnly() throws Exception {
		BCAT_Beauty_BlemishActivity tool = open(R.id.beautyLinBlemish, BCAT_Beauty_BlemishActivity.class);
		// Opening the blemish tool must leave its tab label in untouchedColor.
		assertEquals(beauty.untouchedColor, beauty.blemishLabel.getCurrentTextColor());
		strength(tool, 10);
		assertTrue(changed(tool, 0.5, 0.8)); // lips: softened
		assertFalse(changed(tool, -0.04, 0.5)); // background by the face edge
		done(tool);
	}

	@Test
	public void whiteLightensTheSkin() throws Exception {
		BCAT_Beauty_WhiteActivity tool = open(R.id.beautyLinWhite, BCAT_Beauty_WhiteActivity.class);
		strength(tool, 60);
		int[] cheek = at(tool, 0.22, 0.56);
		// At strength 60, the cheek's green and blue must each rise by more than 40.
		assertTrue(Color.green(cheek[1]) > Color.green(cheek[0]) + 40);
		assertTrue(Color.blue(cheek[1]) > Color.blue(cheek[0]) + 40);
		assertTrue(changed(tool, 0.5, 0.08)); // forehead
		// The top-left corner of the box lies outside the face oval, so whitening is bounded by
		// the oval, not by the rectangle.
		assertFalse(changed(tool, 0.03, 0.05)); // face box corner, outside the oval
		assertFalse(changed(tool, -0.5, 0.5));
		done(tool);
	}

	@Test
	public void nextToolWorksOnTheEditedPhotoAndCancelKeepsIt() throws Exception {
		done(makeup(R.id.beautyLinLipsColor, BCAT_Beauty_Activity.MakeupTool.LIPCOLOR));
		Bitmap edited = beauty.currentBitmap;
		BCAT_Beauty_EyeActivity tool = open(R.id.beautyLinEye, BCAT_Beauty_EyeActivity.class);
		// The eye tool's original must equal the lip result, which shows that each tool starts
		// from the Beauty screen's currentBitmap.
		assertTrue(tool.original.sameAs(edited));
		pick(tool, 2);
		tool.findViewById(R.id.toolCancel).performClick();
		assertTrue(tool.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(tool).getResultCode());
		// Cancel delivers no data. The Beauty screen must keep the same bitmap object and keep
		// showing it.
		shadowOf(beauty).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertSame(edited, beauty.currentBitmap);
		assertSame(edited, shown(beauty.mainImage));
	}
}
