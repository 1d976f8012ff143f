/*
 * Loads remote images into ImageViews asynchronously. Each call shows the default bitmap at once,
 * then a four-thread pool shared by all instances reads a cached PNG from the app files directory,
 * or downloads and caches the image. The result is posted back to the main thread.
 */
package com.pellaria.seafood.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，带文件缓存(应用files目录)
 */
public class BitmapManager {

	private static ExecutorService pool = Executors.newFixedThreadPool(4);
	// 每个控件最后请求的地址(控件的tag由调用方使用)
	private static Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * Bound to the main looper so the bitmap is set on the UI thread even though decoding runs in
	 * the pool.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap defaultBmp;

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	/**
	 * 加载图片：先显示默认图片，在线程中读取文件缓存或下载；失败保留默认图片
	 * 
	 * @param url
	 * @param imageView
	 */
	public void loadBitmap(final String url, final ImageView imageView) {
		views.put(imageView, url);
		imageView.setImageBitmap(defaultBmp);
		// The cache file name is the hex form of the URL's hashCode, so the same URL always maps
		// to the same file.
		final File file = new File(imageView.getContext().getFilesDir(), Integer.toHexString(url.hashCode()) + ".png");
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bmp = download(url, file);
				// A failed download or decode leaves the default bitmap in place.
				if (bmp == null)
					return;
				handler.post(new Runnable() {
					public void run() {
						// 控件已被复用于其他图片时不再设置
						if (url.equals(views.get(imageView)))
							imageView.setImageBitmap(bmp);
					}
				});
			}
		});
	}

	/**
	 * 读取文件缓存，没有则下载并保存
	 */
	private Bitmap download(String url, File file) {
		// A cached file is decoded as is, without contacting the server.
		if (file.exists())
			return BitmapFactory.decodeFile(file.getPath());
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			// Only an image that decoded successfully is written, as PNG.
			if (bmp != null) {
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}
}
