/*
 * Static values shared by the make-up tools: a font asset path, the folder that edited photos are
 * saved into, and arrays of drawable ids for each sticker category, each paired with a thumbnail
 * array.
 */
package app.makeup.tools;

import android.os.Environment;

import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

/**
 * Asset paths, the app's working folder and the sticker images of each make-up category.
 */
public class MakeupAssets {

    public static final String fontPath = "fonts/DejaVuSans.ttf";

    /**
     * Built from the root of external storage when the class is first loaded. It ends with a
     * slash, and BitmapUtils.saveBitmap uses it as the folder for new PNG files.
     */
    public static final String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/BeautySelfieCamera/";

    // Sticker images of each category; the thumbnails are the same images.
    public static final int[] sunglassesStickers = {R.drawable.mk_sunglasses_1, R.drawable.mk_sunglasses_2};
    /**
     * Every Thumbs array is the very same array object as its Stickers array. A thumbnail position
     * therefore picks the sticker at the same position, and changing an element through one name
     * changes it for the other.
     */
    public static final int[] sunglassesThumbs = sunglassesStickers;
    public static final int[] earringStickers = {R.drawable.mk_earring_1, R.drawable.mk_earring_2};
    public static final int[] earringThumbs = earringStickers;
    public static final int[] eyebrowStickers = {R.drawable.mk_eyebrow_1, R.drawable.mk_eyebrow_2};
    public static final int[] eyebrowThumbs = eyebrowStickers;
    public static final int[] bindiStickers = {R.drawable.mk_bindi_1, R.drawable.mk_bindi_2};
    public static final int[] bindiThumbs = bindiStickers;
    public static final int[] crownStickers = {R.drawable.mk_crown_1, R.drawable.mk_crown_2};
    public static final int[] crownThumbs = crownStickers;
    public static final int[] necklaceStickers = {R.drawable.mk_necklace_1, R.drawable.mk_necklace_2};
    public static final int[] necklaceThumbs = necklaceStickers;
    public static final int[] hairBandStickers = {R.drawable.mk_hairband_1, R.drawable.mk_hairband_2};
    public static final int[] hairBandThumbs = hairBandStickers;
    public static final int[] hairStickers = {R.drawable.mk_hair_1, R.drawable.mk_hair_2};
    public static final int[] hairThumbs = hairStickers;
}
