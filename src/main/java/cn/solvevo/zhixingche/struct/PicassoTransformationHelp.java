/*
 * Picasso transformation that enlarges narrow bitmaps toward 1080 pixels wide, but never beyond
 * double size. Instances are cached per URI in a static map, so each URI gets one shared instance
 * whose Picasso cache key is that URI.
 */
package cn.solvevo.zhixingche.struct;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

import java.util.HashMap;
import java.util.Map;

public class PicassoTransformationHelp implements Transformation {
	/**
	 * Static and unsynchronized; the shown code only ever adds entries to it.
	 */
	private static Map<String, Transformation> map = new HashMap();

	public static Transformation getByUri(String uri) {
		Transformation transformation;
		if (map.containsKey(uri))
			transformation = map.get(uri);
		else {
			PicassoTransformationHelp transformationHelp = new PicassoTransformationHelp(uri);
			map.put(uri, transformationHelp);
			transformation = transformationHelp;
		}
		return transformation;
	}

	private String key;

	private PicassoTransformationHelp(String uri) {
		this.key = uri;
	}

	@Override
	public String key() {
		return key;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		// Worked cases: a 720-wide source gives 1.5 and becomes 1080 wide. A 400-wide source gives
		// 2.7, which is capped to 2, so it becomes 800 wide. A source 1080 or wider is returned
		// unchanged.
		float final_scale = 1080f / (float) source.getWidth();
		if (final_scale <= 1) {
			return source;
		}
		if (final_scale > 2)
			final_scale = 2;
		Matrix matrix = new Matrix();
		matrix.postScale(final_scale, final_scale);
		Bitmap copyedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
		// Picasso requires the source to be recycled when a different bitmap is returned; the
		// early return above hands back the source itself, so it skips this.
		source.recycle();
		return copyedBitmap;
	}
}
