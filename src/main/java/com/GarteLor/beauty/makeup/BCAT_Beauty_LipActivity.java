/*
 * Chooses one of three paints from the MakeupTool enum passed as an intent extra: a translucent
 * fill of the mouth outline, a translucent fill of the jaw outline, or a radial blush on each
 * cheek.
 */
package com.GarteLor.beauty.makeup;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.makeup.tools.LandmarkPoint;

import java.util.List;

// Lip colour, foundation or blush, as the Beauty screen's isBlushChecked extra says
public class BCAT_Beauty_LipActivity extends BCAT_Beauty_ToolActivity {

	@Override
	public int resultCode() {
		return 200;
	}

	@Override
	public void paint(Canvas canvas, int color) {
		switch ((BCAT_Beauty_Activity.MakeupTool) getIntent().getSerializableExtra("isBlushChecked")) {
		case LIPCOLOR:
			fill(canvas, regions.getMouthPoints(), tint(color));
			break;
		case FOUNDATION:
			// Points 0 to 16 form an open curve, and drawPath fills it as if its two ends were
			// joined.
			fill(canvas, regions.getJawPoints(), tint(color));
			break;
		case BLUSH:
			// A soft disc on each cheek, centred between points 2 and 31, and 35 and 14
			List<LandmarkPoint> cheeks = regions.getCheekPoints();
			// Steps through the picked points two at a time; an odd last point is left out.
			for (int i = 0; i + 1 < cheeks.size(); i += 2) {
				PointF a = cheeks.get(i).getPoint();
				PointF b = cheeks.get(i + 1).getPoint();
				float x = (a.x + b.x) / 2, y = (a.y + b.y) / 2;
				// The radius is half the pair's distance, so the disc just reaches both points.
				// For example, (0,0) and (60,80) give centre (30,40) and radius 50.
				float r = (float) Math.hypot(a.x - b.x, a.y - b.y) / 2;
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The gradient runs from the translucent tint at the centre to the same RGB at
				// alpha 0 at the rim, so the disc fades out toward its edge.
				paint.setShader(new RadialGradient(x, y, r, tint(color),
						color & 0xFFFFFF, Shader.TileMode.CLAMP));
				canvas.drawCircle(x, y, r, paint);
			}
			break;
		}
	}
}
