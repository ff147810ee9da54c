package com.GarteLor.beauty.makeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.tools.ColorAdapter;
import app.makeup.tools.FaceRegions;
import app.makeup.tools.LandmarkPoint;
import app.makeup.tools.MakeupAssets;
import app.makeup.tools.RecyclerItemClickListener;
import common.editor.util.BitmapUtils;

import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

import java.io.File;
import java.util.List;

// Shared screen of the Beauty tools: the photo, a colour row or a strength bar, Cancel and Done.
// Each choice re-renders from the original, so choices never stack.
public abstract class BCAT_Beauty_ToolActivity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		RecyclerItemClickListener.OnItemClickListener {

	public static final int[] COLORS = { 0xFFC2185B, 0xFFE53935, 0xFFFF8A80,
			0xFFF48FB1, 0xFF8E24AA, 0xFF3949AB, 0xFF6D4C41, 0xFFE0B08A };

	// Alpha of the colour tints
	public static final int TINT = 110;

	// Photo as loaded (the landmarks were found on it) and its edited copy
	public Bitmap original;
	public Bitmap edited;
	public ImageView photo;
	public FaceRegions regions;

	// Result code the Beauty screen waits for
	public abstract int resultCode();

	// Draws the choice (a colour, or the bar's strength) on canvas, which holds edited
	public abstract void paint(Canvas canvas, int choice);

	// Strength bar's maximum; 0 shows the colour row instead
	public int seekMax() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hh_act_beauty_tool);

		original = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
		edited = original;
		regions = new FaceRegions(BCAT_Beauty_Activity.facePoints,
				BCAT_Beauty_Activity.faceCoords);
		photo = (ImageView) findViewById(R.id.toolPhoto);
		photo.setImageBitmap(original);
		findViewById(R.id.toolCancel).setOnClickListener(this);
		findViewById(R.id.toolDone).setOnClickListener(this);

		RecyclerView colors = (RecyclerView) findViewById(R.id.toolColors);
		SeekBar seek = (SeekBar) findViewById(R.id.toolSeek);
		if (seekMax() > 0) {
			colors.setVisibility(View.GONE);
			seek.setMax(seekMax());
			seek.setOnSeekBarChangeListener(this);
		} else {
			seek.setVisibility(View.GONE);
			colors.setLayoutManager(new LinearLayoutManager(this,
					LinearLayoutManager.HORIZONTAL, false));
			colors.setAdapter(new ColorAdapter(this, COLORS, false));
			colors.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
		}
	}

	public void show(int choice) {
		edited = original.copy(Bitmap.Config.ARGB_8888, true);
		paint(new Canvas(edited), choice);
		photo.setImageBitmap(edited);
	}

	@Override
	public void onItemClick(View view, int position) {
		show(COLORS[position]);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		show(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		// Cancel leaves the result at RESULT_CANCELED, as Back does
		if (v.getId() == R.id.toolDone) {
			String path = new BitmapUtils().saveBitmap(this,
					MakeupAssets.saveDir, edited);
			setResult(resultCode(), new Intent().setData(Uri.fromFile(new File(path))));
		}
		finish();
	}

	// Fills the outline through points with color
	public static void fill(Canvas canvas, List<LandmarkPoint> points, int color) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			PointF p = points.get(i).getPoint();
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}

	// Draws the face oval (inside the face box) with paint, when there is a face
	public void fillFace(Canvas canvas, Paint paint) {
		Rect face = regions.getFaceRect();
		if (face != null) {
			canvas.drawOval(new RectF(face), paint);
		}
	}

	// color made translucent
	public static int tint(int color) {
		return (color & 0xFFFFFF) | (TINT << 24);
	}
}
