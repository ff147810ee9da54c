package com.GarteLor.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.ads.AdManager;
import common.editor.io.media.GalleryScanner;
import common.editor.util.BitmapUtils;
import app.makeup.tools.MakeupAssets;
import app.makeup.tools.FaceRegions;
import app.makeup.tools.LandmarkPoint;
import app.face.detect.FaceResult;
import app.face.detect.LandmarkHolder;

import com.GarteLor.camera.BCAT_Act_Filters_SavePic;
import com.photoeditor.beauty.camera.BeautySelfieCamera.R;
import com.tzutalin.dlib.PeopleDet;

import lib.widget.dialog.LoadingDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BCAT_Beauty_Activity extends Activity implements View.OnClickListener {

	// Detects the face and its landmarks in the background
	@SuppressLint("NewApi")
	public class FaceDetectTask extends AsyncTask<Void, Void, Void> {

		// Progress dialog to show the face detection progress
		public AlertDialog progressDialog;

		public FaceDetectTask() {
			LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder();
			dialogBuilder.setContext(appContext);
			// Not cancelable, so the user cannot dismiss it while detection is running.
			dialogBuilder.setCancelable(false);
			dialogBuilder.setMessage("Detecting Face...");

			progressDialog = dialogBuilder.build();
		}

		@Override
		public Void doInBackground(Void... v) {

			try {

				// Kept in the app's private files directory, so the raw resource is copied only
				// once and reused afterwards.
				shapeModelPath = new File(getFilesDir().getAbsolutePath()
						+ "/shape_detector.dat").toString();

				// Checks whether the model has already been copied
				File file = new File(shapeModelPath);

				// Check if the file exists or not
				if (!file.exists()) {
					// If it does not exist then copy it from res/raw
					copyLandmarkModel();
				}

				/**** For Landmark Detection ****/
				PeopleDet landmarkDetector = new PeopleDet();
				// Runs on currentBitmap, so onCreate must load the bitmap before it starts this
				// task. The model path must point to a file that is already fully written.
				List<FaceResult> faces = landmarkDetector.detBitmapFace(
						currentBitmap, shapeModelPath);

				// For every face detected, store its rectangle and landmarks
				for (FaceResult face : faces) {

					// Extract the sides of the face rectangle
					faceCoords[0] = face.getLeft();// left
					faceCoords[1] = face.getTop();// top
					faceCoords[2] = face.getRight();// right
					faceCoords[3] = face.getBottom();

					faceRect.left = faceCoords[0];
					faceRect.top = faceCoords[1];
					faceRect.right = faceCoords[2];
					faceRect.bottom = faceCoords[3];

					// Replace the stored landmarks with those of this face
					LandmarkHolder.landmarks.clear();
					facePoints.clear();
					// The old lists are cleared before the reference is swapped. With several faces,
					// each pass overwrites the rectangle and landmarks, so the last face in the
					// list wins.
					LandmarkHolder.landmarks = face.getLandmarks();

					// Loop through the list to add each landmark
					// with its point number
					for (int i = 0; i != face.getLandmarks().size(); i++) {
						PointF pointF = new PointF();
						pointF.set(LandmarkHolder.landmarks.get(i).x,
								LandmarkHolder.landmarks.get(i).y);
						LandmarkPoint landmarkPoint = new LandmarkPoint(
								pointF, i);
						facePoints.add(landmarkPoint);
					}

				}

				// Built even when no face was found. Then facePoints adds nothing and faceCoords
				// keeps its earlier values, which are zeros on the array created in onCreate.
				FaceRegions faceData = new FaceRegions(
						facePoints, faceCoords);
				cheekEntries = faceData.getCheekPoints();
				mouthEntries = faceData.getMouthPoints();
				eyeEntries = faceData.getEyePoints();
				jawEntries = faceData.getJawPoints();
				faceRegion = faceData.getFaceRect();

			} catch (Exception e) {
				// Log to console the stack trace
				e.printStackTrace();
				// doInBackground runs off the UI thread, so the toast and dismiss go through
				// runOnUiThread. onPostExecute still runs afterwards and dismisses the dialog
				// again.
				runOnUiThread(new NotFoundRunnable());
			}

			return null;
		}

		// Close the progress dialog once detection is complete
		@Override
		@SuppressLint("NewApi")
		public void onPostExecute(Void v) {

			super.onPostExecute(v);
			progressDialog.dismiss();

		}

		@Override
		@SuppressLint("NewApi")
		public void onPreExecute() {

			super.onPreExecute();

			progressDialog.show();
		}

		public class NotFoundRunnable implements Runnable {
			@Override
			public void run() {
				showToast("Could not find face...");
				progressDialog.dismiss();
			}
		}

	}// ends face detection class

	/*****************************************************************************/

	/*----------------------------COPY SHAPE DETECTION MODEL-------------------------*/

	public void copyLandmarkModel() {

		// Load the shape detection model from the res/raw folder
		InputStream is = getResources().openRawResource(
				R.raw.shape_predictor_68_face_landmarks);

		// Create an output stream to write into shape_detector.dat
		FileOutputStream fos = null;

		try {

			// Create a buffer to write into the file
			byte[] buffer = new byte[4096];

			// Store how many bytes have been read
			int bytesRead;

			// Associate the file with the shape detection file name
			fos = new FileOutputStream(shapeModelPath);

			// Loop until no more bytes are read
			while ((bytesRead = is.read(buffer)) > 0) {
				// Write the buffer to file starting at offset 0
				// and stop writing at last offset
				fos.write(buffer, 0, bytesRead);
			}

		} catch (Exception e) {

			// Prints readable error message to console
			e.printStackTrace();
			// A partial copy is removed, so the next run copies the model again
			new File(shapeModelPath).delete();

		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try {
				// Close the input stream
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// Prints readable error message to console
				e.printStackTrace();
			}
			try {
				// Close the output stream
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				// Prints readable error message to console
				e.printStackTrace();
			}
		}

	}

	public final void removeFromGallery(String imagePath) {

		// Look up the gallery entry by its file path
		String[] projection = { MediaStore.Images.Media._ID };
		// Matches the MediaStore row whose DATA column equals the path exactly. The path is bound
		// as an argument, not spliced into the SQL.
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = { imagePath };

		ContentResolver cr = getContentResolver();
		Uri contentLocation = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor cursor = cr.query(contentLocation, projection, selection,
				selectionArgs, null);

		// Checks to see if item exists
		if (cursor.moveToFirst()) {
			long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			// Delete from gallery
			cr.delete(deleteUri, null, null);
		} else {
			// If the file wasn't found in the gallery,
			// delete it directly and let the gallery know
			File file = new File(imagePath);// create path from uri
			file.delete();// delete the file
			new GalleryScanner()
					.scan(BCAT_Beauty_Activity.this, imagePath, sdkVersion);
		}

		cursor.close();

	}

	// Used to remove the files when leaving this screen
	@SuppressLint("NewApi")
	public void deleteRecursively(File dir) {

		// Refreshed here because removeFromGallery passes sdkVersion to GalleryScanner.
		sdkVersion = Build.VERSION.SDK_INT;

		// Children go first because File.delete fails on a non-empty directory. Each child's
		// gallery entry is then removed by its path.
		if (dir.isDirectory())
			for (File child : dir.listFiles()) {
				deleteRecursively(child);
				// Remove the entry from the gallery
				removeFromGallery(child.getPath());
			}

		// Finally delete the file
		dir.delete();

	}

	public final Bitmap loadBitmapFromIntent(Intent data, int resultCode,
			int requestCode) {

		// Stays null when the URI is missing or loading throws.
		Bitmap tempBitMap = null;

		try {
			// Convert the intent data to a URI
			Uri imgUri = data.getData();

			// Loads a Bitmap from imgUri
			if (imgUri != null) {

				tempBitMap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), imgUri);
				imageUri = imgUri;
				// imageUri and imagePath change only when a URI is present.
				imagePath = imgUri.getPath();

			}

		} catch (Exception e) {
			// tempBitMap stays null when the image could not be loaded
		}

		return tempBitMap;

	}

	/*-------------------------------------------------------------------*/

	@SuppressLint("NewApi")
	public final void selectBlushTab() {
		// The chosen tab gets untouchedColor and every other icon and label gets touchColor. Each
		// select method sets all seven pairs, so switching needs no record of the previous tab.
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(untouchedColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(untouchedColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(touchColor);

	}

	@SuppressLint("NewApi")
	public final void selectBlemishTab() {
		blemishImage.setColorFilter(untouchedColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(untouchedColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(touchColor);
	}

	@SuppressLint("NewApi")
	public final void selectEyeTab() {
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(untouchedColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(untouchedColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(touchColor);
	}

	@SuppressLint("NewApi")
	public final void selectLipsColorTab() {
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(untouchedColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(untouchedColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(touchColor);
	}

	@SuppressLint("NewApi")
	public final void selectWhiteTab() {
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(untouchedColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(untouchedColor);
	}

	public final void initViews() {

		Typeface titleType = Typeface.createFromAsset(getAssets(),
				MakeupAssets.fontPath);

		untouchedColor = getResources().getColor(
				R.color.btn_do_not_touch_color);
		touchColor = getResources().getColor(R.color.btn_touch_color);

		blemishImage = (ImageView) findViewById(R.id.beautyImgBlemish);
		eyeImage = (ImageView) findViewById(R.id.beautyImgEye);
		lipsImage = (ImageView) findViewById(R.id.beautyImgLipsColor);
		blushImage = (ImageView) findViewById(R.id.beautyImgBlush);
		dslrImage = (ImageView) findViewById(R.id.beautyImgDSLR);
		whiteImage = (ImageView) findViewById(R.id.beautyImgWhite);
		foundationImage = (ImageView) findViewById(R.id.beautyImgFoundation);

		blemishLabel = (TextView) findViewById(R.id.beautyTxtBlemish);
		blemishLabel.setTypeface(titleType);
		eyeLabel = (TextView) findViewById(R.id.beautyTxtEye);
		eyeLabel.setTypeface(titleType);
		lipsLabel = (TextView) findViewById(R.id.beautyTxtLips);
		lipsLabel.setTypeface(titleType);
		blushLabel = (TextView) findViewById(R.id.beautyTxtBlush);
		blushLabel.setTypeface(titleType);
		dslrLabel = (TextView) findViewById(R.id.beautyTxtDSLR);
		dslrLabel.setTypeface(titleType);
		whiteLabel = (TextView) findViewById(R.id.beautyTxtWhite);
		whiteLabel.setTypeface(titleType);
		headerLabel = (TextView) findViewById(R.id.beautyTxtHeader);
		headerLabel.setTypeface(titleType);
		foundationLabel = (TextView) findViewById(R.id.beautyTxtFoundation);
		foundationLabel.setTypeface(titleType);

	}

	// Click listener for the header: opens the save screen and closes this one
	public class MakeupSaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {
							Intent intent = new Intent(appContext,
									BCAT_Act_Filters_SavePic.class);
							intent.putExtra("imagePath",
									imagePath);
							startActivity(intent);
							// This screen is finished after the save screen starts, so it leaves
							// the back stack.
							finish();
						}
					});
		}

	}

	public void showToast(final String toast) {
		// The previous toast is cancelled so quick messages replace each other instead of queuing.
		// The field is static, so this holds across instances.
		if (BCAT_Beauty_Activity.toast != null) {
			BCAT_Beauty_Activity.toast.cancel();
		}
		BCAT_Beauty_Activity.toast = Toast.makeText(getApplicationContext(),
				toast, Toast.LENGTH_SHORT);

		BCAT_Beauty_Activity.toast.show();
	}

	public enum MakeupTool {
		LIPCOLOR, BLUSH, FOUNDATION
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only for the result codes of the editing screens
		if ((resultCode == requestCodeBlemish)
				|| (resultCode == requestCodeDslr)
				|| (resultCode == requestCodeEye)
				|| (resultCode == requestCodeLip)
				|| (resultCode == requestCodeWhite)) {

			// Frees up space before adding a new image

			if (currentBitmap != null) {
	
				// The old bitmap is recycled before the new one loads so both never sit in memory
				// at once. It is set to null so a failed load leaves null, not a recycled bitmap.
				if (!currentBitmap.isRecycled()) {
					currentBitmap.recycle();
					currentBitmap = null;
					System.gc();
				}
			}

			// May return null when the intent has no URI or decoding fails, which leaves the view
			// empty.
			currentBitmap = loadBitmapFromIntent(data, resultCode,
					requestCode);

			mainImage.setImageBitmap(currentBitmap);

		}

		// The current bitmap is put back on the view unchanged.
		if (resultCode == RESULT_CANCELED){
			mainImage.setImageBitmap(currentBitmap);
		}

	}
	
	@Override
	public void onBackPressed() {

		// The activity finishes first, then its face data, bitmap and the whole APP_DIRECTORY,
		// including the copy saved in onCreate, are cleaned up.
		super.onBackPressed();

		// Clears the face data, frees the bitmap and deletes the temporary files
		try {
			facePoints.clear();
			if (currentBitmap != null) {
				if (!currentBitmap.isRecycled()) {
					// Taken off the view first, so a frame drawn while closing does not use it
					mainImage.setImageBitmap(null);
					currentBitmap.recycle();
					currentBitmap = null;
					System.gc();
				}
			}

			// Uses the deleteRecursively method to delete the directory
			File mediaStorageDir = new File(MakeupAssets.saveDir);
			if (mediaStorageDir.exists()) {
				deleteRecursively(mediaStorageDir);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.beautyLinBlemish:
			selectBlemishTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent blemishIntent = new Intent(appContext,BCAT_Beauty_BlemishActivity.class);
							blemishIntent.putExtra("imagePath",
									imagePath);
							startActivityForResult(blemishIntent,
									requestCodeBlemish);
						}

					});
			break;

		case R.id.beautyLinDSLR:
			selectDslrTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent dslrIntent = new Intent(appContext,BCAT_Beauty_Blur_Activity.class);
							dslrIntent.putExtra("imagePath",
									imagePath);
							startActivityForResult(dslrIntent,
									requestCodeDslr);
						}

					});
			break;

		case R.id.beautyLinLipsColor:
			selectLipsColorTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent intent = new Intent(appContext,BCAT_Beauty_LipActivity.class);
							intent.putExtra("imagePath",
									imagePath);
							// Lip colour, foundation and blush all open the same screen with
							// requestCodeLip. Only this MakeupTool extra tells them apart; an enum
							// is Serializable, so it fits in an Intent.
							intent.putExtra("isBlushChecked",
									MakeupTool.LIPCOLOR);
							startActivityForResult(intent, requestCodeLip);
						}
					});
			break;

		case R.id.beautyLinFoundation:
			selectFoundationTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent intent = new Intent(appContext,BCAT_Beauty_LipActivity.class);
							intent.putExtra("imagePath",
									imagePath);
							intent.putExtra("isBlushChecked",
									MakeupTool.FOUNDATION);
							startActivityForResult(intent, requestCodeLip);
						}
					});
			break;

		case R.id.beautyLinBlush:
			selectBlushTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent intent = new Intent(appContext,BCAT_Beauty_LipActivity.class);
							intent.putExtra("imagePath",
									imagePath);
							intent.putExtra("isBlushChecked",
									MakeupTool.BLUSH);
							startActivityForResult(intent, requestCodeLip);
						}
					});
			break;

		case R.id.beautyLinEye:
			selectEyeTab();
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent eyeActivity = new Intent(appContext,BCAT_Beauty_EyeActivity.class);
							eyeActivity.putExtra("imagePath",
									imagePath);
							startActivityForResult(eyeActivity, requestCodeEye);

						}
					});
         
			break;

		case R.id.beautyLinWhite:
			selectWhiteTab();
			
			// This tab opens its screen at once, without an interstitial.
			Intent intent = new Intent(appContext,BCAT_Beauty_WhiteActivity.class);
			intent.putExtra("imagePath",
					imagePath);
			startActivityForResult(intent, requestCodeWhite);
			
			break;

		case R.id.beautylinHeader:
			AdManager.getInstance().showInterstitial(BCAT_Beauty_Activity.this,
					new AdManager.AdListener() {

						@Override
						public void onAdFinished() {

							Intent intent = new Intent(appContext,BCAT_Act_Filters_SavePic.class);
							intent.putExtra("imagePath",
									imagePath);
							startActivity(intent);
						}
					});
			break;

		default:
			break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hh_act_beauty);

		// Stores the current context into a variable
		appContext = this;
		AdManager.getInstance().loadInterstitial(this);
		// Load LandmarkPoint List
		facePoints = new ArrayList<LandmarkPoint>();
		// These static holders are reset on each creation. facePoints is also cleared in
		// onBackPressed so a later instance does not append to old points.
		faceCoords = new int[4];
		faceRect = new Rect();
		LinearLayout adLay = (LinearLayout) findViewById(R.id.banner_container1);
		AdManager.getInstance().showBanner(this, adLay);
		// Retrieves screen size
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		sdkVersion = Build.VERSION.SDK_INT;

		// Receive the image path from the intent
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagePath");

		// Initialize the bitMapUtils class
		BitmapUtils bitMapUtils = new BitmapUtils();

		// Load the bitmap scaled to the screen width and store it in the app directory
		currentBitmap = bitMapUtils.loadBitmap(this.imagePath,
				dm.widthPixels);
		imagePath = bitMapUtils.saveBitmap(appContext,
				MakeupAssets.saveDir, currentBitmap);

		// Gets the handle to the image view
		mainImage = (ImageView) findViewById(R.id.beautyBitmap);
		headerLayout = (LinearLayout) findViewById(R.id.beautylinHeader);

		// Display bitmap image on screen
		mainImage.setImageBitmap(currentBitmap);
		initViews();
		blemishLayout = (LinearLayout) findViewById(R.id.beautyLinBlemish);
		lipsColorLayout = (LinearLayout) findViewById(R.id.beautyLinLipsColor);
		eyeLayout = (LinearLayout) findViewById(R.id.beautyLinEye);
		blushLayout = (LinearLayout) findViewById(R.id.beautyLinBlush);
		whiteLayout = (LinearLayout) findViewById(R.id.beautyLinWhite);
		dslrLayout = (LinearLayout) findViewById(R.id.beautyLinDSLR);
		foundationLayout = (LinearLayout) findViewById(R.id.beautyLinFoundation);

		// Set click listeners
		blemishLayout.setOnClickListener(this);
		lipsColorLayout.setOnClickListener(this);
		eyeLayout.setOnClickListener(this);
		blushLayout.setOnClickListener(this);
		whiteLayout.setOnClickListener(this);
		dslrLayout.setOnClickListener(this);
		foundationLayout.setOnClickListener(this);

		// Start the asynchronous operation
		FaceDetectTask detectTask = new FaceDetectTask();
		// Started only after currentBitmap is loaded, because detection reads it.
		detectTask.execute();

		headerLayout.setOnClickListener(new MakeupSaveClickListener());
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Distinct values so each editing screen's result can be told apart in onActivityResult.
	 */
	public int requestCodeBlemish = 300;

	public int requestCodeDslr = 400;

	public int requestCodeEye = 100;

	public int requestCodeLip = 200;

	public int requestCodeWhite = 500;

	public ImageView blemishImage;

	public TextView blemishLabel;

	public LinearLayout blemishLayout;

	public ImageView blushImage;

	public TextView blushLabel;

	public LinearLayout blushLayout;

	// Stores the current bitmap into the imageView
	public Bitmap currentBitmap;

	// Stores the context for use with other classes
	public Context appContext;

	// Uri to the current image
	public Uri imageUri = null;

	// Main image to be edited
	public ImageView mainImage;

	public static Toast toast;

	public ImageView eyeImage;

	public TextView eyeLabel;

	public LinearLayout eyeLayout;

	public ImageView whiteImage;

	public TextView whiteLabel;

	public LinearLayout whiteLayout;

	public LinearLayout headerLayout;

	// Keeps track of system version
	public int sdkVersion;

	public TextView lipsLabel;

	public ImageView lipsImage;

	public TextView headerLabel;

	public int untouchedColor;

	public ImageView dslrImage;

	public TextView dslrLabel;

	public int touchColor;

	public LinearLayout dslrLayout;

	public LinearLayout lipsColorLayout;

	// Variables for the facePoints and shape detection model
	public String shapeModelPath;

	public static List<LandmarkPoint> facePoints;

	/**
	 * Order is left, top, right, bottom, mirrored into faceRect. These are static, so they outlive
	 * this instance.
	 */
	public static int[] faceCoords;
	public static Rect faceRect;
	public List<LandmarkPoint> jawEntries;

	public static int getDslrRequestCode(BCAT_Beauty_Activity context) {
		return context.requestCodeDslr;
	}

	public static int getEyeRequestCode(BCAT_Beauty_Activity context) {
		return context.requestCodeEye;
	}

	public static int getLipRequestCode(BCAT_Beauty_Activity context) {
		return context.requestCodeLip;
	}

	public TextView foundationLabel;

	public ImageView foundationImage;

	public LinearLayout foundationLayout;

	public List<LandmarkPoint> cheekEntries;

	public List<LandmarkPoint> mouthEntries;

	public List<LandmarkPoint> eyeEntries;

	public Rect faceRegion;

	public String imagePath;

	@SuppressLint("NewApi")
	public final void selectDslrTab() {
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(untouchedColor);
		foundationImage.setColorFilter(touchColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(untouchedColor);
		foundationLabel.setTextColor(touchColor);
		whiteLabel.setTextColor(touchColor);
	}

	@SuppressLint("NewApi")
	public final void selectFoundationTab() {
		blemishImage.setColorFilter(touchColor);
		lipsImage.setColorFilter(touchColor);
		blushImage.setColorFilter(touchColor);
		dslrImage.setColorFilter(touchColor);
		foundationImage.setColorFilter(untouchedColor);
		whiteImage.setColorFilter(touchColor);
		eyeImage.setColorFilter(touchColor);
		blemishLabel.setTextColor(touchColor);
		lipsLabel.setTextColor(touchColor);
		eyeLabel.setTextColor(touchColor);
		blushLabel.setTextColor(touchColor);
		dslrLabel.setTextColor(touchColor);
		foundationLabel.setTextColor(untouchedColor);
		whiteLabel.setTextColor(touchColor);
	}
}
