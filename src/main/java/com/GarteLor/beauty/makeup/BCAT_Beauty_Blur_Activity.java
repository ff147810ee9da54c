package com.GarteLor.beauty.makeup;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

// DSLR: blurs all but the face oval, by the bar's strength (the blur radius)
public class BCAT_Beauty_Blur_Activity extends BCAT_Beauty_ToolActivity {

	@Override
	public int resultCode() {
		return 400;
	}

	@Override
	public int seekMax() {
		return 25;
	}

	@Override
	public void paint(Canvas canvas, int strength) {
		blur(edited, strength);

		// The sharp face oval back on top
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		fillFace(canvas, paint);
	}

	// Blurs the mutable bitmap in place: a box blur of radius r across, then down
	public static void blur(Bitmap bitmap, int r) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = new int[w * h], tmp = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		blur(px, tmp, w, h, 1, w, r);
		blur(tmp, px, h, w, w, 1, r);
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
	}

	// Box blur of radius r along lines of n pixels, step apart, the lines stride apart:
	// each output pixel is the mean of the window's running sums
	public static void blur(int[] in, int[] out, int n, int lines, int step,
			int stride, int r) {
		for (int l = 0; l < lines; l++) {
			int o = l * stride, count = 0;
			int[] sum = new int[3];
			for (int i = -r; i < n; i++) {
				if (i + r < n) {
					count += add(sum, in[o + (i + r) * step], 1);
				}
				if (i - r > 0) {
					count += add(sum, in[o + (i - r - 1) * step], -1);
				}
				if (i >= 0) {
					out[o + i * step] = 0xFF000000 | (sum[0] / count) << 16
							| (sum[1] / count) << 8 | sum[2] / count;
				}
			}
		}
	}

	public static int add(int[] sum, int c, int sign) {
		sum[0] += sign * (c >> 16 & 255);
		sum[1] += sign * (c >> 8 & 255);
		sum[2] += sign * (c & 255);
		return sign;
	}
}
