package com.GarteLor.beauty.makeup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// Lightens the skin inside the face oval toward white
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
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.argb(strength * 255 / 100, 255, 255, 255));
		fillFace(canvas, paint);
	}
}
