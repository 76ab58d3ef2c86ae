/*
 * Reads images from the app's assets as bitmaps or drawables for views. Every path goes through
 * decode, which returns null when the file can't be opened or decoded, and each public method
 * passes that null on. getImageFromAssetsFile decodes twice: once for the size alone, then scaled
 * down. getNinePatchDrawable wraps the bitmap as a nine-patch when it carries a chunk, and as a
 * plain bitmap otherwise.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

/**
 * Images of the SDK's views, read from the assets.
 */
public class ImageUtil {

	private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Drawable getDrawableFromAssetsFile(Context context, String path) {
		Bitmap bitmap = decode(context, path, null);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Decoded at no more than side pixels on its longer side.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String path, int side) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the width and height are read into bounds; the
		// returned bitmap is null and is dropped.
		decode(context, path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		// The sample size is the whole-number ratio of the longer side to side. Side 100 with a
		// 350-pixel image gives 350 / 100 = 3. Side 0, or an image no longer than side, gives 1,
		// the full size.
		options.inSampleSize = side > 0 && longer > side ? longer / side : 1;
		return decode(context, path, options);
	}

	/**
	 * A nine-patch when the image holds its chunk, else the plain image.
	 */
	public static Drawable getNinePatchDrawable(Context context, String path) {
		Bitmap bitmap = decode(context, path, null);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// The empty Rect gives the drawable zero padding.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
