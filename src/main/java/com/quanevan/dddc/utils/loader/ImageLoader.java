/*
 * Shows network images in ImageViews. On a hit in the process-wide cache the image is set at once.
 * Otherwise one of three shared worker threads downloads and decodes the bitmap, caches it and
 * posts it to the main thread. Each view's tag holds the URL it last asked for, so a reused view
 * only receives its latest image.
 */
package com.quanevan.dddc.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quanevan.dddc.utils.Logs;
import com.quanevan.dddc.utils.NetUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载:后台下载,内存缓存,在主线程显示
 */
public class ImageLoader {
	/**
	 * Static and synchronized, because worker threads write while the main thread reads.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// 行被复用时,以最后一次请求的地址为准
		imageView.setTag(url);
		// An empty URL only updates the tag; the view keeps its current image.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = NetUtils.readAll(new URL(url).openStream());
					final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Data that cannot be decoded is neither cached nor shown.
					if (bmp == null) {
						return;
					}
					cache.put(url, bmp);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Skipped if the view has since been given another URL.
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bmp);
							}
						}
					});
				} catch (IOException e) {
					Logs.logE("ImageLoader", e.toString());
				}
			}
		});
	}
}
