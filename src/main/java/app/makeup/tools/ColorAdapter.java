package app.makeup.tools;

import android.content.Context;

// Colour swatches; isSticker false shows each int as a colour.
public class ColorAdapter extends StickerAdapter {
    public ColorAdapter(Context context, int[] colors, boolean isSticker) {
        super(context, colors, isSticker);
    }
}
