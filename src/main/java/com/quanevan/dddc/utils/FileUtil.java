/*
 * Decodes bitmaps with less memory, from raw resources or from files shrunk by powers of two, and
 * sorts contacts by name with Chinese collation; the methods share no state.
 */
package com.quanevan.dddc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.dddc.vo.Contactor;

import java.io.File;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileUtil {

	/**
	 * 以省内存的方式读取资源图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 keeps two bytes per pixel and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	/**
	 * 按需缩小解码图片,宽高都不小于requiredSize为止
	 */
	public static Bitmap decodeFile(File file, int requiredSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first pass reads only the size, not the pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opt);
		int scale = 1;
		// Doubles scale while one more halving leaves both sides at least requiredSize: 1000x800
		// with requiredSize 200 gives 2, then 4, and stops at 125, so the image is decoded at
		// 250x200.
		while (opt.outWidth / scale / 2 >= requiredSize && opt.outHeight / scale / 2 >= requiredSize) {
			scale *= 2;
		}
		// Fresh options switch bounds-only decoding off, so this pass returns pixels.
		opt = new BitmapFactory.Options();
		opt.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), opt);
	}

	/**
	 * 联系人按名字的中文顺序排列
	 */
	public static void sort(List<Contactor> list) {
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(list, new Comparator<Contactor>() {
			@Override
			public int compare(Contactor a, Contactor b) {
				return collator.compare(a.getName(), b.getName());
			}
		});
	}
}
