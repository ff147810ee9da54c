/*
 * Loads the photo named by the imagePath extra into the view. The button copies that file byte for
 * byte into a subfolder of the public Pictures directory, asks the gallery to index the copy, and
 * shows the result in a toast.
 */
package com.GarteLor.camera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import common.editor.io.media.GalleryScanner;

import com.photoeditor.beauty.camera.BeautySelfieCamera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Shows the finished photo; Save keeps a copy in the device's pictures folder
public class BCAT_Act_Filters_SavePic extends Activity implements View.OnClickListener {

	public String imagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hh_act_save_pic);
		imagePath = getIntent().getStringExtra("imagePath");
		((ImageView) findViewById(R.id.savePhoto)).setImageBitmap(BitmapFactory
				.decodeFile(imagePath));
		findViewById(R.id.saveButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "BeautySelfieCamera");
		// The copy keeps the source file's name, so saving the same photo again overwrites the
		// earlier copy.
		File copy = new File(dir, new File(imagePath).getName());
		// The source is opened first, so a missing file fails before any folder is made. Any
		// exception in the block, including a failed write, shows the short failure toast.
		try (InputStream in = new FileInputStream(imagePath)) {
			dir.mkdirs();
			try (OutputStream out = new FileOutputStream(copy)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at end of file, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			// Runs only after the output stream has closed, so the scan sees the complete file.
			new GalleryScanner().scan(this, copy.getPath(), Build.VERSION.SDK_INT);
			Toast.makeText(this, "Saved to " + copy.getPath(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
		}
	}
}
