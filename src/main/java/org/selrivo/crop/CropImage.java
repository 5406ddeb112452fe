/*
 * Has no UI: onCreate decodes the source file, crops it, writes a JPEG at quality 90 and finishes
 * at once. If the source cannot be decoded or no destination is given, no result is set and the
 * caller gets RESULT_CANCELED.
 */
package org.selrivo.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * Writes the centre crop of the picture at "image-path", in the aspect aspectX:aspectY, to
 * "dest-path" and returns RESULT_OK with "image-path" set to that file.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String destPath = in.getStringExtra("dest-path");
		int aspectX = in.getIntExtra("aspectX", 1);
		int aspectY = in.getIntExtra("aspectY", 1);
		Bitmap src = BitmapFactory.decodeFile(in.getStringExtra("image-path"));
		if (src != null && destPath != null) {
			int w = src.getWidth();
			// Tries the full width first and falls back to the full height when that crop would be
			// too tall. Example: a 400x300 picture at 1:1 gives h=400, which is more than 300, so
			// h=300 and w=300, with offsets 50 and 0.
			int h = w * aspectY / aspectX;
			if (h > src.getHeight()) {
				h = src.getHeight();
				w = h * aspectX / aspectY;
			}
			Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
			try (FileOutputStream out = new FileOutputStream(destPath)) {
				crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(RESULT_OK, new Intent().putExtra("image-path", destPath));
			} catch (Exception e) {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
}
