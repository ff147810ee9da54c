/*
 * Lets the user place sticker categories such as sunglasses, earrings, eyebrows, bindis, crowns,
 * necklaces, hair bands and hair patterns over a photo, then save the flattened result. onCreate
 * loads the image named by the "imagePath" extra, builds the views and starts FaceDetectTask. That
 * task copies the landmark model to internal storage when needed, runs dlib face detection and
 * splits the landmarks through FaceRegions into point groups and a face rectangle. A category
 * click in onClick swaps the RecyclerView adapter, highlights that tab and calls one layout method
 * that turns those points into a sticker size and position; an item click in
 * StickerItemClickListener draws the chosen drawable at that size and adds one or two
 * StickerImageViews to the bitmap frame. Done and save call captureSnapshot to bake the frame into
 * snapshotBitmap, and save then writes it as PNG and opens the save screen.
 */
package com.GarteLor.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ads.AdManager;
import app.face.detect.FaceResult;
import app.face.detect.LandmarkHolder;
import common.editor.util.BitmapUtils;
import app.makeup.tools.ColorAdapter;
import app.makeup.tools.FaceRegions;
import app.makeup.tools.HairColors;
import app.makeup.tools.LandmarkPoint;
import app.makeup.tools.MakeupAssets;
import app.makeup.tools.RecyclerItemClickListener;
import app.makeup.tools.StickerAdapter;

import com.GarteLor.camera.BCAT_Act_Filters_SavePic;
import com.GarteLor.supportedclass.StickerImageView;
import com.tzutalin.dlib.PeopleDet;

import lib.widget.dialog.LoadingDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BCAT_MakeUp_Activity extends Activity implements View.OnClickListener {
    /**
     * detectedBounds, facePoints and faceBox are static, so one set is shared by every instance;
     * onCreate replaces them before detection starts and FaceDetectTask fills them from its worker
     * thread.
     */
    public static Rect detectedBounds;
    /**
     * Keeps the last toast so that showToast can cancel it before showing the next one.
     */
    public static Toast toast;
    public static boolean stickerPlaced = false;
    /**
     * When true, an item click adds two stickers at the faceLeft and faceRight positions; the
     * eyebrow button sets it, and the constructor and every other category button clear it.
     */
    public static boolean facePairMode = false;
    public static List<LandmarkPoint> facePoints;
    public static int[] faceBox;
    public LinearLayout bindiButton;
    public LinearLayout closeButton;
    public Context context;
    public LinearLayout crownButton;
    public LinearLayout doneButton;
    public LinearLayout earringButton;
    public LinearLayout eyebrowButton;
    public LinearLayout hairBandButton;
    public LinearLayout hair1Button;
    public LinearLayout headerButton;
    public LinearLayout necklaceButton;
    public LinearLayout sunglassesButton;
    public TextView bindiLabel;
    public TextView crownLabel;
    public ImageView earringIcon;
    public TextView earringLabel;
    public LinearLayout hairColor1Button;
    public LinearLayout color1Panel;
    public LinearLayout color2Button;
    public TextView color2Label;
    public TextView color1Label;
    public ImageView eyebrowIcon;
    public TextView eyebrowLabel;
    public FrameLayout bitmapFrame;
    public ImageView bitmapView;
    public RelativeLayout bitmapContainer;
    public RelativeLayout bottomPanel;
    public ImageView bindiIcon;
    public ImageView crownIcon;
    public ImageView hairBandIcon;
    public TextView hairBandLabel;
    public ImageView hairIcon;
    public TextView hairLabel;
    public ImageView necklaceIcon;
    public TextView necklaceLabel;
    public TextView headerLabel;
    public RecyclerView itemRecycler;
    public HorizontalScrollView itemScroll;
    public ImageView sunglassesIcon;
    public TextView sunglassesLabel;
    /**
     * disabledColor marks the selected tab and enabledColor every other tab; both are loaded from
     * colour resources in initViews before any apply method can run.
     */
    public int disabledColor;
    public int enabledColor;
    /**
     * When true and facePairMode is false, an item click adds two stickers at the earLeft and
     * earRight positions; only the earring button sets it.
     */
    public boolean earPairMode = false;
    public StickerAdapter stickerAdapter;
    /**
     * Bitmap of the last chosen item, drawn at stickerWidth by stickerHeight; both paired stickers
     * share it. Done, Close and save recycle it only after the sticker views have been cleared
     * from the frame.
     */
    public Bitmap stickerBitmap;
    /**
     * Drawable ids of the current category; onItemClick indexes it by the clicked position, so it
     * relies on the thumbnail list given to the adapter having the same order and length.
     */
    public int[] stickerResIds;
    /**
     * The sticker of the single-sticker mode; the colour tab recolours this view.
     */
    public StickerImageView currentSticker;
    public Bitmap sourceBitmap;
    public String modelPath;
    /**
     * True makes item clicks place stickers; false, set only by the second colour tab, makes them
     * tint currentSticker with HairColors.colors at the clicked position.
     */
    public boolean placingSticker = true;
    /**
     * Outputs of the layout methods. Each layout writes only some of these fields and onItemClick
     * reads whichever set its mode needs, so the category's layout must have run before an item is
     * clicked; otherwise values from an earlier category are used.
     */
    public int earLeftX;
    public int earLeftY;
    public int earRightX;
    public int earRightY;
    public int faceLeftX;
    public int faceLeftY;
    public int faceRightX;
    public int faceRightY;
    public int stickerY;
    public int stickerX;
    public int stickerHeight;
    public int stickerWidth;
    /**
     * Passed as the last argument of every StickerImageView; each layout sets 120 except
     * layoutHairSticker, which sets 0.
     */
    public int stickerSize;
    /**
     * Null until detection has finished; layoutHairSticker and layoutFaceSticker dereference it,
     * so an earlier call throws and onClick shows the face toast.
     */
    public Rect faceRect;
    /**
     * Boxed and null until the first button click sets it; it decides whether placing a sticker
     * arms colorPending.
     */
    public Boolean hairMode;
    /**
     * Set by the save branch and cleared one second later by SaveUnlockRunnable.
     */
    public boolean saveLocked = false;
    /**
     * The four point groups start as empty lists, so any layout method that indexes them before
     * FaceDetectTask replaces them throws IndexOutOfBoundsException, which onClick turns into a
     * toast.
     */
    public List<LandmarkPoint> upperFacePoints = new ArrayList<>();
    public List<LandmarkPoint> earPoints = new ArrayList<>();
    /**
     * Starts as the same bitmap as sourceBitmap, so a save before any Done writes the unedited
     * image; captureSnapshot replaces it.
     */
    public Bitmap snapshotBitmap = null;
    public List<LandmarkPoint> lowerFacePoints = new ArrayList<>();
    public List<LandmarkPoint> chinPoints = new ArrayList<>();
    public ColorAdapter colorAdapter;
    /**
     * True only after a hair sticker has been placed; it gates the second colour tab, and Done,
     * Close, save and the paired item clicks reset it.
     */
    public Boolean colorPending = false;

    /**
     * Resets the static facePairMode, which would otherwise keep the value an earlier instance
     * left.
     */
    public BCAT_MakeUp_Activity() {
        facePairMode = false;
    }

    /**
     * Highlights the bindi tab: its icon and label get disabledColor and every other category gets
     * enabledColor. The seven sibling apply methods repeat this pattern for their own tab, so a
     * new category needs one icon line and one label line in each of them.
     */
    public final void applyBindiColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.disabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.disabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the earring icon and label marked selected.
     */
    public final void applyEarringColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.disabledColor);
        this.earringLabel.setTextColor(this.disabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the eyebrow icon and label marked selected.
     */
    public final void applyEyebrowColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.disabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.disabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the sunglasses icon and label marked selected; only the order of the
     * statements differs.
     */
    public final void applySunglassesColors() {
        this.sunglassesIcon.setColorFilter(this.disabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.disabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the hair icon and label marked selected.
     */
    public final void applyHairColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.disabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.disabledColor);
    }

    /**
     * Marks the second colour tab as selected and the first as not; only the two labels change.
     */
    public final void highlightColor2Tab() {
        this.color2Label.setTextColor(this.disabledColor);
        this.color1Label.setTextColor(this.enabledColor);
    }

    /**
     * Marks the first colour tab as selected, the reverse of highlightColor2Tab.
     */
    public final void highlightColor1Tab() {
        this.color2Label.setTextColor(this.enabledColor);
        this.color1Label.setTextColor(this.disabledColor);
    }

    /**
     * Same pattern with the hair band icon and label marked selected.
     */
    public final void applyHairBandColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.disabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.disabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the necklace icon and label marked selected.
     */
    public final void applyNecklaceColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.disabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.enabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.disabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.enabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Same pattern with the crown icon and label marked selected.
     */
    public final void applyCrownColors() {
        this.sunglassesIcon.setColorFilter(this.enabledColor);
        this.eyebrowIcon.setColorFilter(this.enabledColor);
        this.necklaceIcon.setColorFilter(this.enabledColor);
        this.bindiIcon.setColorFilter(this.enabledColor);
        this.crownIcon.setColorFilter(this.disabledColor);
        this.hairIcon.setColorFilter(this.enabledColor);
        this.hairBandIcon.setColorFilter(this.enabledColor);
        this.earringIcon.setColorFilter(this.enabledColor);
        this.earringLabel.setTextColor(this.enabledColor);
        this.hairBandLabel.setTextColor(this.enabledColor);
        this.sunglassesLabel.setTextColor(this.enabledColor);
        this.eyebrowLabel.setTextColor(this.enabledColor);
        this.necklaceLabel.setTextColor(this.enabledColor);
        this.bindiLabel.setTextColor(this.enabledColor);
        this.crownLabel.setTextColor(this.disabledColor);
        this.hairLabel.setTextColor(this.enabledColor);
    }

    /**
     * Renders the drawable stretched to exactly w by h into a new ARGB_8888 bitmap, ignoring the
     * drawable's own aspect ratio; Bitmap.createBitmap throws IllegalArgumentException when w or h
     * is zero or negative, which happens when a layout computed a non-positive size.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Streams the raw landmark model into modelPath in 4096-byte chunks. It runs on the detection
     * thread and needs modelPath set first. Errors are printed, not thrown, so the caller only
     * learns of a failure when detection itself fails. A partial copy is deleted, so the next
     * launch copies the model again.
     */
    public void copyModelFromRaw() {
        Exception e;
        // The raw resource is opened outside the try blocks, so a missing resource throws straight
        // to doInBackground, whose catch shows the face error.
        InputStream in = getResources().openRawResource(com.photoeditor.beauty.camera.BeautySelfieCamera.R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream fos = null;
        try {
            // If the output file cannot be opened, control jumps to the outer catch with fos still
            // null, so only the input stream is closed there.
            FileOutputStream fos2 = new FileOutputStream(this.modelPath);
            try {
                byte[] dataBuffer = new byte[4096];
                while (true) {
                    // read returns -1 at end of stream; the test also stops the loop on a
                    // zero-length read.
                    int bytesRead = in.read(dataBuffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    fos2.write(dataBuffer, 0, bytesRead);
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                // Closing flushes the final chunk; a failure here is caught by the handler below
                // like a failed write.
                fos2.close();
                return;
            } catch (Exception e3) {
                // Any Exception from the copy or from closing ends up in this handler.
                try {
                    e3.printStackTrace();
                    new File(this.modelPath).delete();
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e22) {
                            e22.printStackTrace();
                            return;
                        }
                    }
                    fos2.close();
                    return;
                } catch (Exception e4) {
                    // If cleanup after a failed copy throws, the output stream is handed to fos so
                    // that the code after the outer try closes both streams once more.
                    e = e4;
                    fos = fos2;
                }
            } catch (Throwable th) {
                // Throwables that are not Exceptions, such as errors, are printed here and end the
                // method.
                th.printStackTrace();
                return;
            }
        } catch (Exception e5) {
            e = e5;
        }
        // Reached only when opening the output file failed or when the cleanup of a failed copy
        // threw.
        e.printStackTrace();
        if (in != null) {
            try {
                in.close();
            } catch (IOException e222) {
                e222.printStackTrace();
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e2222) {
                e2222.printStackTrace();
            }
        }
    }

    /**
     * Calls hideControls on every StickerImageView in the frame and leaves the views in place,
     * unlike hideStickerControls, which calls removeFromParent on them.
     */
    public void deselectStickers() {
        for (int i = 0; i < this.bitmapFrame.getChildCount(); i++) {
            if (this.bitmapFrame.getChildAt(i) instanceof StickerImageView) {
                ((StickerImageView) this.bitmapFrame.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Places one sticker centred between upper point 3 and lower point 0, with width from chin
     * point 1 minus ear point 1 and height half that width. The first height computed is
     * overwritten. Example: chin x 400, ear x 200 and a mid x of 300 give width 200, height 100,
     * stickerX 200, and stickerY equal to upper point 1's y minus 50.
     */
    public final void layoutForeheadSticker() {
        this.stickerSize = 120;
        float mid = (this.upperFacePoints.get(3).getPoint().x + this.lowerFacePoints.get(0).getPoint().x) / 2.0f;
        this.stickerHeight = (int) (this.upperFacePoints.get(2).getPoint().y - this.upperFacePoints.get(1).getPoint().y);
        this.stickerWidth = (int) (this.chinPoints.get(1).getPoint().x - this.earPoints.get(1).getPoint().x);
        this.stickerHeight = this.stickerWidth / 2;
        this.stickerX = (int) (mid - ((float) (this.stickerWidth / 2)));
        this.stickerY = (int) (this.upperFacePoints.get(1).getPoint().y - ((float) (this.stickerHeight / 2)));
    }

    /**
     * Sizes the pair from the vertical gap between ear points 0 and 1, with width about 0.714 of
     * that height, and centres the left sticker on ear point 1 and the right one on chin point 1.
     * Example: a gap of 70 gives width 50; earLeftX is the ear x minus 25 and earLeftY the ear y
     * minus 20 (70 / 3.5); earRightX is the chin x minus 25 and earRightY the chin y minus 23 (70
     * / 3 in integer division).
     */
    public final void layoutEarringSticker() {
        this.stickerSize = 120;
        this.stickerHeight = (int) (this.earPoints.get(0).getPoint().y - this.earPoints.get(1).getPoint().y);
        this.stickerWidth = (int) (((float) this.stickerHeight) * 0.71428573f);
        this.earLeftX = (int) (this.earPoints.get(1).getPoint().x - ((float) (this.stickerWidth / 2)));
        this.earLeftY = (int) (((int) this.earPoints.get(1).getPoint().y) - (((float) this.stickerHeight) / 3.5f));
        this.earRightX = (int) (this.chinPoints.get(1).getPoint().x - ((float) (this.stickerWidth / 2)));
        this.earRightY = ((int) this.chinPoints.get(1).getPoint().y) - (this.stickerHeight / 3);
    }

    /**
     * Dispatches every button of the screen by view id. Category buttons share one sequence: reset
     * the modes, point stickerResIds and a new StickerAdapter at that category, recolour the tabs,
     * compute the layout, then show the item panel and request an interstitial. Any exception,
     * most often a layout running before detection has filled the point groups, is caught at the
     * end and shown as a face toast; the steps before the failing one have already taken effect.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The layout runs after the adapter and tab colours have changed, so if it throws,
                // the new list is set but the bottom panel stays hidden.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupSunglasses:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.sunglassesStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.sunglassesThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applySunglassesColors();
                    layoutSunglassesSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    // The callback is empty, so nothing waits for the ad; the panel is already
                    // visible when it shows.
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // earPairMode is set before layoutEarringSticker, which fills the two ear
                // positions that item clicks then use.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupEaring:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.earringStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.earringThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyEarringColors();
                    facePairMode = false;
                    this.earPairMode = true;
                    layoutEarringSticker();
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // facePairMode makes each item click add two stickers, at the faceLeft and
                // faceRight positions from layoutEyebrowSticker.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.lineyebrow:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.eyebrowStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.eyebrowThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyEyebrowColors();
                    layoutEyebrowSticker();
                    facePairMode = true;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // The bindi uses layoutForeheadSticker, a single sticker centred on the face's
                // midline.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linbindi:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.bindiStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.bindiThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyBindiColors();
                    layoutForeheadSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // Crown and hair band both use layoutFaceSticker, which puts the sticker directly
                // above faceRect.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupCrown:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.crownStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.crownThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyCrownColors();
                    layoutFaceSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // layoutNecklaceSticker places a tall sticker below ear point 1.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupNecklace:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.necklaceStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.necklaceThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyNecklaceColors();
                    layoutNecklaceSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // Despite its id this branch loads the hair band stickers; the hair patterns come
                // from the linMakeupHair1 branch.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupHair:
                    this.hairMode = false;
                    this.color1Panel.setVisibility(View.GONE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.hairBandStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.hairBandThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyHairBandColors();
                    layoutFaceSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // Opens the hair patterns with the colour tabs visible and the first tab marked
                // selected; hairMode makes the next placed sticker arm colorPending. This branch
                // requests no interstitial.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupHair1:
                    highlightColor1Tab();
                    this.hairMode = true;
                    this.color1Panel.setVisibility(View.VISIBLE);
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.hairStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.hairThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    applyHairColors();
                    layoutHairSticker();
                    facePairMode = false;
                    this.earPairMode = false;
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.itemScroll.setVisibility(View.INVISIBLE);
                    break;
                // Closes the item panel without touching the stickers already in the frame.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupBottomButton:
                    this.hairMode = false;
                    this.bottomPanel.setVisibility(View.GONE);
                    this.itemScroll.setVisibility(View.VISIBLE);
                    break;
                // A tap on the frame itself only hides the sticker controls.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupFrameLayoutBitmap:
                    deselectStickers();
                    break;
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinHeader:
                    this.colorPending = false;
                    this.hairMode = false;
                    // Ignore repeated save taps for one second
                    if (!this.saveLocked) {
                        // captureSnapshot must run before saveSnapshot, because the file is
                        // written from snapshotBitmap, which only captureSnapshot refreshes from
                        // the frame.
                        captureSnapshot();
                        String path = saveSnapshot();
                        this.saveLocked = true;
                        // The unlock is posted on the tapped view, so it runs on the UI thread one
                        // second later.
                        view.postDelayed(new SaveUnlockRunnable(), 1000);
                        openSavePicScreen(path);
                        if (this.stickerBitmap != null) {
                            // Safe to recycle here because captureSnapshot has already cleared the
                            // sticker views that displayed this bitmap.
                            this.stickerBitmap.recycle();
                            this.stickerBitmap = null;
                        }
                    }
                    break;
                // Switches from colours back to hair patterns without running a layout, so
                // placement uses whatever positions and sizes the last layout left; the colour
                // panel's visibility is not changed.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinColorHair1:
                    highlightColor1Tab();
                    this.hairMode = true;
                    this.placingSticker = true;
                    this.stickerResIds = MakeupAssets.hairStickers;
                    this.stickerAdapter = new StickerAdapter(this.context, MakeupAssets.hairThumbs, true);
                    this.itemRecycler.setAdapter(this.stickerAdapter);
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
                // Discards the stickers without capturing them; bitmapView keeps the last
                // snapshot, so results of earlier Done taps remain.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinCLose:
                    this.hairMode = false;
                    this.colorPending = false;
                    hideStickerControls();
                    hideStickerControls();
                    this.bottomPanel.setVisibility(View.GONE);
                    this.itemScroll.setVisibility(View.VISIBLE);
                    if (this.stickerBitmap != null) {
                        this.stickerBitmap.recycle();
                        this.stickerBitmap = null;
                    }
                    break;
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinColor2:
                    // colorPending is true only once a hair pattern sticker has been placed, so
                    // colours can only be chosen for an existing pattern; placingSticker false
                    // turns later item clicks into tinting.
                    if (this.colorPending) {
                        highlightColor2Tab();
                        this.placingSticker = false;
                        this.colorAdapter = new ColorAdapter(this.context, HairColors.colors, false);
                        this.itemRecycler.setAdapter(this.colorAdapter);
                    } else {
                        showToast("select hair pattern first");
                    }
                    break;
                // Bakes the current stickers into snapshotBitmap and shows it in bitmapView, so
                // later snapshots and saves include them.
                case com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinDone:
                    this.hairMode = false;
                    this.colorPending = false;
                    captureSnapshot();
                    this.bottomPanel.setVisibility(View.GONE);
                    this.itemScroll.setVisibility(View.VISIBLE);
                    if (this.stickerBitmap != null) {
                        this.stickerBitmap.recycle();
                        this.stickerBitmap = null;
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            // Every failure in any branch is reported with this one message, whatever its cause.
            showToast("Could not find face...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // context must be set before initViews builds adapters with it and before FaceDetectTask's
        // constructor builds its dialog.
        this.context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The image is loaded with the screen width in pixels passed to BitmapUtils; the frame is
        // later sized to the resulting bitmap.
        this.sourceBitmap = new BitmapUtils().loadBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        this.snapshotBitmap = this.sourceBitmap;
        setContentView(com.photoeditor.beauty.camera.BeautySelfieCamera.R.layout.hh_act_make_up);
        AdManager.getInstance().loadInterstitial(this);
        AdManager.getInstance().showBanner(this, (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.banner_container5));
        // initViews needs sourceBitmap already loaded, since it shows it and sizes the frame from
        // it.
        initViews();
        // The shared landmark containers are recreated for each instance, before detection starts.
        // With no face the task adds nothing to facePoints, so it relies on getting a fresh list here.
        facePoints = new ArrayList<>();
        faceBox = new int[4];
        detectedBounds = new Rect();
        // Detection runs on a worker thread while the loading dialog blocks the screen; category
        // buttons pressed before it ends hit empty point groups.
        new FaceDetectTask().execute();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Cancelling the previous toast makes a new message replace the old one instead of queuing
     * behind it; the toast is built on the application context because it is kept in a static
     * field.
     */
    public void showToast(String textToShow) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), textToShow, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Computes both eyebrow positions: the left is centred between upper points 0 and 3 and on
     * upper point 2's y, the right between lower points 0 and 3 and on lower point 2's y. Both use
     * width chin point 1 minus ear point 1 and height half that, so the final stickerWidth and
     * stickerHeight fit either side. Example: width 160 gives height 80, and each sticker sits 80
     * left of and 40 above its centre.
     */
    public final void layoutEyebrowSticker() {
        this.stickerSize = 120;
        float midForLeftEyebrow = (this.upperFacePoints.get(3).getPoint().x + this.upperFacePoints.get(0).getPoint().x) / 2.0f;
        this.stickerHeight = (int) (this.upperFacePoints.get(2).getPoint().y - this.upperFacePoints.get(1).getPoint().y);
        this.stickerWidth = (int) (this.chinPoints.get(1).getPoint().x - this.earPoints.get(1).getPoint().x);
        this.stickerHeight = this.stickerWidth / 2;
        this.faceLeftX = (int) (midForLeftEyebrow - ((float) (this.stickerWidth / 2)));
        this.faceLeftY = (int) (this.upperFacePoints.get(2).getPoint().y - ((float) (this.stickerHeight / 2)));
        float midForRightEyebrow = (this.lowerFacePoints.get(3).getPoint().x + this.lowerFacePoints.get(0).getPoint().x) / 2.0f;
        this.stickerHeight = (int) (this.lowerFacePoints.get(2).getPoint().y - this.lowerFacePoints.get(1).getPoint().y);
        this.stickerWidth = (int) (this.chinPoints.get(1).getPoint().x - this.earPoints.get(1).getPoint().x);
        this.stickerHeight = this.stickerWidth / 2;
        this.faceRightX = (int) (midForRightEyebrow - ((float) (this.stickerWidth / 2)));
        this.faceRightY = (int) (this.lowerFacePoints.get(2).getPoint().y - ((float) (this.stickerHeight / 2)));
    }

    /**
     * Centres one sticker between upper point 3 and lower point 0 and vertically on upper point 0,
     * with the same width rule and half-width height. Example: a mid x of 300 and width 200 give
     * stickerX 200, height 100 and stickerY upper point 0's y minus 50.
     */
    public final void layoutSunglassesSticker() {
        this.stickerSize = 120;
        float mid = (this.upperFacePoints.get(3).getPoint().x + this.lowerFacePoints.get(0).getPoint().x) / 2.0f;
        this.stickerHeight = (int) (this.upperFacePoints.get(5).getPoint().y - this.upperFacePoints.get(1).getPoint().y);
        this.stickerWidth = (int) (this.chinPoints.get(1).getPoint().x - this.earPoints.get(1).getPoint().x);
        this.stickerHeight = this.stickerWidth / 2;
        this.stickerX = (int) (mid - ((float) (this.stickerWidth / 2)));
        this.stickerY = (int) (this.upperFacePoints.get(0).getPoint().y - ((float) (this.stickerHeight / 2)));
    }

    /**
     * Uses the face width from chin point 1 minus ear point 1 and a height of 7/5 of it in integer
     * arithmetic, left-aligned at ear point 1 and pushed down by height / 2.5. Example: width 200
     * gives height 280, stickerX the ear x, and stickerY the ear y plus 112.
     */
    public final void layoutNecklaceSticker() {
        this.stickerSize = 120;
        this.stickerWidth = (int) (this.chinPoints.get(1).getPoint().x - this.earPoints.get(1).getPoint().x);
        this.stickerHeight = this.stickerWidth * 7 / 5;
        this.stickerX = (int) this.earPoints.get(1).getPoint().x;
        this.stickerY = (int) (((int) this.earPoints.get(1).getPoint().y) + (((float) this.stickerHeight) / 2.5f));
    }

    /**
     * Builds a square twice the face width, centred horizontally on faceRect and raised above its
     * top by height / 1.5. Example: left 100, width 150, top 200, height 180 give a 300 square,
     * stickerX 25 (100 + 75 - 150) and stickerY 80 (200 - 120).
     */
    public final void layoutHairSticker() {
        this.stickerSize = 0;
        this.stickerWidth = (int) (((float) this.faceRect.width()) * 2.0f);
        this.stickerHeight = this.stickerWidth;
        this.stickerX = ((this.faceRect.left + (this.faceRect.width() / 2)) - (this.stickerWidth / 2));
        this.stickerY = (int) (((float) this.faceRect.top) - (((float) this.faceRect.height()) / 1.5f));
    }

    /**
     * Widens the face rectangle by 1.2, sets the height to 17/40 of that width, shifts left by an
     * eighth of the width and sits the sticker's bottom on the face's top. Example: face width 200
     * gives width 240, height 102, stickerX left minus 30 and stickerY top minus 102.
     */
    public final void layoutFaceSticker() {
        this.stickerSize = 120;
        this.stickerWidth = (int) (((float) this.faceRect.width()) * 1.2f);
        this.stickerHeight = (this.stickerWidth * 17) / 40;
        this.stickerX = (int) (((float) this.faceRect.left) - (((float) this.stickerWidth) / 8.0f));
        this.stickerY = this.faceRect.top - this.stickerHeight;
    }

    /**
     * Binds every view, registers this activity as the click listener for the buttons handled in
     * onClick, applies the asset font to the labels and sets up the horizontal item list.
     */
    public final void initViews() {
        this.bitmapFrame = (FrameLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupFrameLayoutBitmap);
        this.bitmapFrame.setOnClickListener(this);
        this.bitmapView = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupImgBitmap);
        this.bitmapView.setImageBitmap(this.sourceBitmap);
        // The frame takes the bitmap's pixel size so that landmark coordinates, measured in
        // sourceBitmap pixels, fall at the same coordinates in the frame where the stickers are
        // added.
        ViewGroup.LayoutParams imgParams = this.bitmapFrame.getLayoutParams();
        imgParams.width = this.sourceBitmap.getWidth();
        imgParams.height = this.sourceBitmap.getHeight();
        this.bitmapFrame.setLayoutParams(imgParams);
        // getColor without a theme is the older Resources call; the two colours feed every apply
        // and highlight method.
        this.disabledColor = getResources().getColor(com.photoeditor.beauty.camera.BeautySelfieCamera.R.color.btn_do_not_touch_color);
        this.enabledColor = getResources().getColor(com.photoeditor.beauty.camera.BeautySelfieCamera.R.color.btn_touch_color);
        this.color2Button = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinColor2);
        this.hairColor1Button = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinColorHair1);
        this.color1Panel = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinColor1);
        this.sunglassesButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupSunglasses);
        this.bindiButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linbindi);
        this.eyebrowButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.lineyebrow);
        this.hair1Button = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupHair1);
        this.crownButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupCrown);
        this.necklaceButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupNecklace);
        this.hairBandButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupHair);
        this.headerButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinHeader);
        this.earringButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.linMakeupEaring);
        this.sunglassesButton.setOnClickListener(this);
        this.bindiButton.setOnClickListener(this);
        this.eyebrowButton.setOnClickListener(this);
        this.hair1Button.setOnClickListener(this);
        this.crownButton.setOnClickListener(this);
        this.necklaceButton.setOnClickListener(this);
        this.hairBandButton.setOnClickListener(this);
        this.headerButton.setOnClickListener(this);
        this.earringButton.setOnClickListener(this);
        this.color2Button.setOnClickListener(this);
        this.hairColor1Button.setOnClickListener(this);
        this.sunglassesIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupSunglasses);
        this.eyebrowIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgeyebrow);
        this.hairIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupHair);
        this.hairBandIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupHairBand);
        this.crownIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupCrown);
        this.necklaceIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupNecklace);
        this.bindiIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgbindi);
        this.earringIcon = (ImageView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.imgMakeupEaring);
        this.sunglassesLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupSunglasses);
        this.eyebrowLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txteyebrow);
        this.hairLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupHair);
        this.hairBandLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupHairBand);
        this.crownLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupCrown);
        this.necklaceLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupNecklace);
        this.bindiLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtbindi);
        this.headerLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupTxtHeader);
        this.earringLabel = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.txtMakeupEaring);
        this.color2Label = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupTxtColor2);
        this.color1Label = (TextView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupTxtColor1);
        // One Typeface is created from the assets and shared by all labels.
        Typeface tf = Typeface.createFromAsset(getAssets(), MakeupAssets.fontPath);
        this.sunglassesLabel.setTypeface(tf);
        this.eyebrowLabel.setTypeface(tf);
        this.hairLabel.setTypeface(tf);
        this.crownLabel.setTypeface(tf);
        this.necklaceLabel.setTypeface(tf);
        this.bindiLabel.setTypeface(tf);
        this.headerLabel.setTypeface(tf);
        this.hairBandLabel.setTypeface(tf);
        this.earringLabel.setTypeface(tf);
        this.color2Label.setTypeface(tf);
        this.color1Label.setTypeface(tf);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.itemRecycler = (RecyclerView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupItemRecycleView);
        this.itemRecycler.setLayoutManager(layoutManager);
        // The first adapter is built from the sunglasses sticker ids themselves, while each
        // category button later passes the matching thumbnail array.
        this.stickerResIds = MakeupAssets.sunglassesStickers;
        this.stickerAdapter = new StickerAdapter(this.context, this.stickerResIds, true);
        this.itemRecycler.setAdapter(this.stickerAdapter);
        // The single touch listener stays attached while adapters are swapped, so it serves both
        // sticker lists and the colour list; the meaning of the position depends on
        // placingSticker.
        this.itemRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this.context, new StickerItemClickListener()));
        this.closeButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinCLose);
        this.closeButton.setOnClickListener(this);
        this.doneButton = (LinearLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupLinDone);
        this.doneButton.setOnClickListener(this);
        findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupBottomButton).setOnClickListener(this);
        this.bottomPanel = (RelativeLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupRelBottom);
        this.bitmapContainer = (RelativeLayout) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupRelBitmap);
        // A tap on the container around the frame also hides sticker controls.
        this.bitmapContainer.setOnClickListener(new BitmapClickListener());
        this.itemScroll = (HorizontalScrollView) findViewById(com.photoeditor.beauty.camera.BeautySelfieCamera.R.id.makeupHSC);
    }

    /**
     * Forwards taps on the container to deselectStickers.
     */
    public class BitmapClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            BCAT_MakeUp_Activity.this.deselectStickers();
        }
    }

    /**
     * Posted one second after a save to accept save taps again.
     */
    public class SaveUnlockRunnable implements Runnable {
        @Override
        public void run() {
            BCAT_MakeUp_Activity.this.saveLocked = false;
        }
    }

    /**
     * Runs detection off the UI thread and fills the activity's point groups and faceRect for the
     * layout methods. The dialog is shown in onPreExecute and dismissed in onPostExecute, which
     * also runs after the error path.
     */
    @SuppressLint({"NewApi"})
    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        public AlertDialog alertDialog;

        // Posted to the UI thread from doInBackground, since toasts and dialogs must be handled
        // there.
        public class FaceErrorRunnable implements Runnable {
            @Override
            public void run() {
                BCAT_MakeUp_Activity.this.showToast("Could not find face...");
                FaceDetectTask.this.alertDialog.dismiss();
            }
        }

        // Builds a non-cancelable loading dialog; the activity's context must already be set when
        // the task is created.
        public FaceDetectTask() {
            LoadingDialogBuilder builder = new LoadingDialogBuilder();
            builder.setContext(BCAT_MakeUp_Activity.this.context);
            builder.setCancelable(false);
            builder.setMessage("Detecting Face...");
            alertDialog = builder.build();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                BCAT_MakeUp_Activity.this.modelPath = new File(BCAT_MakeUp_Activity.this.getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                if (!new File(BCAT_MakeUp_Activity.this.modelPath).exists()) {
                    BCAT_MakeUp_Activity.this.copyModelFromRaw();
                }
                PeopleDet peopleDet = new PeopleDet();
                // Detection takes the landmark model path along with the bitmap, so the copy above
                // must have finished first.
                List<FaceResult> faces = peopleDet.detBitmapFace(BCAT_MakeUp_Activity.this.sourceBitmap, BCAT_MakeUp_Activity.this.modelPath);
                // Every detected face is processed, but each one overwrites faceBox,
                // detectedBounds and facePoints, so the box and landmarks of the last face are
                // what remain.
                for (FaceResult face : faces) {
                    BCAT_MakeUp_Activity.faceBox[0] = face.getLeft();
                    BCAT_MakeUp_Activity.faceBox[1] = face.getTop();
                    BCAT_MakeUp_Activity.faceBox[2] = face.getRight();
                    BCAT_MakeUp_Activity.faceBox[3] = face.getBottom();
                    BCAT_MakeUp_Activity.detectedBounds.left = BCAT_MakeUp_Activity.faceBox[0];
                    BCAT_MakeUp_Activity.detectedBounds.top = BCAT_MakeUp_Activity.faceBox[1];
                    BCAT_MakeUp_Activity.detectedBounds.right = BCAT_MakeUp_Activity.faceBox[2];
                    BCAT_MakeUp_Activity.detectedBounds.bottom = BCAT_MakeUp_Activity.faceBox[3];
                    LandmarkHolder.landmarks.clear();
                    BCAT_MakeUp_Activity.facePoints.clear();
                    LandmarkHolder.landmarks = face.getLandmarks();
                    // Each landmark becomes a LandmarkPoint carrying its index i, which
                    // FaceRegions can use to sort points into groups.
                    for (int i = 0; i != face.getLandmarks().size(); i++) {
                        PointF point = new PointF();
                        point.set(LandmarkHolder.landmarks.get(i).x, LandmarkHolder.landmarks.get(i).y);
                        BCAT_MakeUp_Activity.facePoints.add(new LandmarkPoint(point, i));
                    }
                }
                // Runs even when no face was found, in which case facePoints is empty and faceBox
                // holds zeros.
                FaceRegions regions = new FaceRegions(BCAT_MakeUp_Activity.facePoints, BCAT_MakeUp_Activity.faceBox);
                BCAT_MakeUp_Activity.this.upperFacePoints = regions.getUpperFacePoints();
                BCAT_MakeUp_Activity.this.lowerFacePoints = regions.getLowerFacePoints();
                BCAT_MakeUp_Activity.this.earPoints = regions.getEarPoints();
                BCAT_MakeUp_Activity.this.chinPoints = regions.getChinPoints();
                BCAT_MakeUp_Activity.this.faceRect = regions.getFaceRect();
                return null;
            } catch (Exception e2) {
                // Any failure in the copy, detection or grouping leaves the earlier empty point
                // groups in place and shows the face toast.
                e2.printStackTrace();
                BCAT_MakeUp_Activity.this.runOnUiThread(new FaceErrorRunnable());
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.alertDialog.show();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.alertDialog.dismiss();
        }
    }

    /**
     * Handles a tap on an item of the horizontal list in one of three modes: paired eyebrows,
     * paired earrings, or a single sticker that can later be tinted.
     */
    public class StickerItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public void onItemClick(View view, int position) {
            if (BCAT_MakeUp_Activity.facePairMode) {
                BCAT_MakeUp_Activity.this.colorPending = false;
                BCAT_MakeUp_Activity.this.hideStickerControls();
                BCAT_MakeUp_Activity.this.hideStickerControls();
                // After layoutEyebrowSticker, stickerWidth and stickerHeight hold the right-hand
                // values, equal to the left-hand ones because both sides use the same width
                // formula.
                BCAT_MakeUp_Activity.this.stickerBitmap = BCAT_MakeUp_Activity.this.drawableToBitmap(BCAT_MakeUp_Activity.this.getResources().getDrawable(BCAT_MakeUp_Activity.this.stickerResIds[position]), BCAT_MakeUp_Activity.this.stickerWidth, BCAT_MakeUp_Activity.this.stickerHeight);
                StickerImageView stickerImageView = new StickerImageView(BCAT_MakeUp_Activity.this.context, BCAT_MakeUp_Activity.this.faceLeftX, BCAT_MakeUp_Activity.this.faceLeftY, BCAT_MakeUp_Activity.this.stickerBitmap, BCAT_MakeUp_Activity.this.stickerSize);
                BCAT_MakeUp_Activity.this.bitmapFrame.addView(stickerImageView);
                stickerImageView.setImageBitmap(BCAT_MakeUp_Activity.this.stickerBitmap);
                BCAT_MakeUp_Activity.stickerPlaced = true;
                // Both eyebrow views show the same stickerBitmap instance.
                stickerImageView = new StickerImageView(BCAT_MakeUp_Activity.this.context, BCAT_MakeUp_Activity.this.faceRightX, BCAT_MakeUp_Activity.this.faceRightY, BCAT_MakeUp_Activity.this.stickerBitmap, BCAT_MakeUp_Activity.this.stickerSize);
                stickerImageView.setImageBitmap(BCAT_MakeUp_Activity.this.stickerBitmap);
                BCAT_MakeUp_Activity.this.bitmapFrame.addView(stickerImageView);
            } else if (BCAT_MakeUp_Activity.this.earPairMode) {
                BCAT_MakeUp_Activity.this.colorPending = false;
                BCAT_MakeUp_Activity.this.hideStickerControls();
                BCAT_MakeUp_Activity.this.hideStickerControls();
                // One bitmap serves both ear views; they differ only in position.
                BCAT_MakeUp_Activity.this.stickerBitmap = BCAT_MakeUp_Activity.this.drawableToBitmap(BCAT_MakeUp_Activity.this.getResources().getDrawable(BCAT_MakeUp_Activity.this.stickerResIds[position]), BCAT_MakeUp_Activity.this.stickerWidth, BCAT_MakeUp_Activity.this.stickerHeight);
                StickerImageView earringLeft = new StickerImageView(BCAT_MakeUp_Activity.this.context, BCAT_MakeUp_Activity.this.earLeftX, BCAT_MakeUp_Activity.this.earLeftY, BCAT_MakeUp_Activity.this.stickerBitmap, BCAT_MakeUp_Activity.this.stickerSize);
                StickerImageView earringRight = new StickerImageView(BCAT_MakeUp_Activity.this.context, BCAT_MakeUp_Activity.this.earRightX, BCAT_MakeUp_Activity.this.earRightY, BCAT_MakeUp_Activity.this.stickerBitmap, BCAT_MakeUp_Activity.this.stickerSize);
                earringLeft.setImageBitmap(BCAT_MakeUp_Activity.this.stickerBitmap);
                earringRight.setImageBitmap(BCAT_MakeUp_Activity.this.stickerBitmap);
                BCAT_MakeUp_Activity.this.bitmapFrame.addView(earringLeft);
                BCAT_MakeUp_Activity.this.bitmapFrame.addView(earringRight);
            } else {
                if (BCAT_MakeUp_Activity.this.placingSticker) {
                    // A placed hair pattern arms colorPending, which unlocks the second colour
                    // tab; any other category clears it.
                    BCAT_MakeUp_Activity.this.colorPending = BCAT_MakeUp_Activity.this.hairMode ? Boolean.TRUE : Boolean.FALSE;
                    BCAT_MakeUp_Activity.this.stickerBitmap = BCAT_MakeUp_Activity.this.drawableToBitmap(BCAT_MakeUp_Activity.this.getResources().getDrawable(BCAT_MakeUp_Activity.this.stickerResIds[position]), BCAT_MakeUp_Activity.this.stickerWidth, BCAT_MakeUp_Activity.this.stickerHeight);
                    BCAT_MakeUp_Activity.this.currentSticker = new StickerImageView(BCAT_MakeUp_Activity.this.context, BCAT_MakeUp_Activity.this.stickerX, BCAT_MakeUp_Activity.this.stickerY, BCAT_MakeUp_Activity.this.stickerBitmap, BCAT_MakeUp_Activity.this.stickerSize);
                    BCAT_MakeUp_Activity.this.currentSticker.setImageBitmap(BCAT_MakeUp_Activity.this.stickerBitmap);
                    // Hides the controls of the other sticker views; they are cleared from the
                    // frame right below.
                    BCAT_MakeUp_Activity.this.deselectStickers();
                } else {
                    // Tint a copy of the current sticker with the chosen hair colour
                    Bitmap tinted = Bitmap.createBitmap(BCAT_MakeUp_Activity.this.stickerBitmap, 0, 0, BCAT_MakeUp_Activity.this.currentSticker.getImageBitmap().getWidth() - 1,
                            BCAT_MakeUp_Activity.this.currentSticker.getImageBitmap().getHeight() - 1);
                    Paint paint = new Paint();
                    // LightingColorFilter multiplies each RGB channel of the source by the
                    // matching channel of the chosen colour.
                    paint.setColorFilter(new LightingColorFilter(HairColors.colors[position], 1));
                    BCAT_MakeUp_Activity.this.currentSticker.setImageBitmap(tinted);
                    new Canvas(tinted).drawBitmap(tinted, 0.0f, 0.0f, paint);
                }
                // Clears the sticker views and then adds currentSticker back, so outside the
                // paired modes the frame holds one sticker view at a time.
                BCAT_MakeUp_Activity.this.hideStickerControls();
                BCAT_MakeUp_Activity.this.bitmapFrame.addView(BCAT_MakeUp_Activity.this.currentSticker);
            }
        }
    }

    /**
     * Calls removeFromParent on every StickerImageView child, walking backwards so that children
     * removed from the frame do not shift the indices still to visit.
     */
    public void hideStickerControls() {
        for (int i = bitmapFrame.getChildCount() - 1; i >= 0; i--) {
            if (bitmapFrame.getChildAt(i) instanceof StickerImageView) {
                ((StickerImageView) bitmapFrame.getChildAt(i)).removeFromParent();
            }
        }
    }

    /**
     * The file name is the current time in milliseconds. PNG ignores the quality argument. The
     * path is returned even when writing fails, with the broken file deleted; openSavePicScreen
     * checks that the file exists before using it.
     */
    public final String saveSnapshot() {
        String savedPath = MakeupAssets.saveDir + String.valueOf(System.currentTimeMillis()) + ".png";
        // Creates the save folder on the first save; the result of mkdirs is not checked, and a
        // missing folder surfaces as the write failing below.
        new File(savedPath).getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(savedPath);
            // The whole snapshotBitmap is written; it already holds the stickers that
            // captureSnapshot baked in.
            this.snapshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            new File(savedPath).delete();
        }
        return savedPath;
    }

    /**
     * Flattens the frame, the photo plus every sticker view, into a new snapshotBitmap and makes
     * it the displayed image.
     */
    public final void captureSnapshot() {
        // Controls are hidden first so that whatever hideControls hides is left out of the
        // capture.
        deselectStickers();
        this.bitmapFrame.refreshDrawableState();
        this.bitmapFrame.setDrawingCacheEnabled(true);
        // The drawing cache is read into snapshotBitmap before destroyDrawingCache releases it
        // below.
        this.snapshotBitmap = Bitmap.createBitmap(this.bitmapFrame.getDrawingCache());
        // bitmapView now shows the flattened image, so the stickers stay visible as pixels after
        // their views are cleared.
        this.bitmapView.setImageBitmap(this.snapshotBitmap);
        this.bitmapFrame.destroyDrawingCache();
        // The sticker views are cleared last, since their content now lives in snapshotBitmap.
        hideStickerControls();
        hideStickerControls();
    }

    /**
     * Checks that saveSnapshot's file exists before opening the next screen, since saveSnapshot
     * returns the path even after deleting a failed file.
     */
    public final void openSavePicScreen(final String path) {
        File f = new File(path);
        if (f.exists()) {
            // The save screen starts only when AdManager invokes onComplete, and it receives the
            // file path through the same "imagePath" extra that this screen reads.
            AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    Intent in = new Intent(BCAT_MakeUp_Activity.this, BCAT_Act_Filters_SavePic.class);
                    in.putExtra("imagePath", path);
                    BCAT_MakeUp_Activity.this.startActivity(in);
                }
            });
        } else {
            showToast("Please try again.");
        }
    }
}
