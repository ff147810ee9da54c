package com.GarteLor.beauty.makeup;

import android.graphics.Canvas;

import app.makeup.tools.LandmarkPoint;

import java.util.List;

// Colours both eye areas
public class BCAT_Beauty_EyeActivity extends BCAT_Beauty_ToolActivity {

	@Override
	public int resultCode() {
		return 100;
	}

	@Override
	public void paint(Canvas canvas, int color) {
		// Two 6-point outlines: left eye, then right eye
		List<LandmarkPoint> eyes = regions.getEyePoints();
		for (int i = 0; i + 6 <= eyes.size(); i += 6) {
			fill(canvas, eyes.subList(i, i + 6), tint(color));
		}
	}
}
