package com.GarteLor.beauty.makeup;

import android.graphics.Canvas;
import android.graphics.Color;

// Lightens the skin inside the jaw outline toward white
public class BCAT_Beauty_WhiteActivity extends BCAT_Beauty_ToolActivity {

	@Override
	public int resultCode() {
		return 500;
	}

	@Override
	public int seekMax() {
		return 100;
	}

	@Override
	public void paint(Canvas canvas, int strength) {
		// White drawn at alpha a moves each pixel a/255 of the way to white
		fill(canvas, regions.getJawPoints(), Color.argb(strength * 255 / 100, 255, 255, 255));
	}
}
