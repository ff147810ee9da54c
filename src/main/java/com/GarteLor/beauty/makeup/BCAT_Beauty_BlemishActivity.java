package com.GarteLor.beauty.makeup;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

// Blemish: smooths the skin inside the face oval, by the bar's strength (the blur radius)
public class BCAT_Beauty_BlemishActivity extends BCAT_Beauty_ToolActivity {

	@Override
	public int resultCode() {
		return 300;
	}

	@Override
	public int seekMax() {
		return 10;
	}

	@Override
	public void paint(Canvas canvas, int strength) {
		Bitmap smooth = original.copy(Bitmap.Config.ARGB_8888, true);
		BCAT_Beauty_Blur_Activity.blur(smooth, strength);

		// The smoothed face oval on top of the sharp photo
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(smooth, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		fillFace(canvas, paint);
	}
}
