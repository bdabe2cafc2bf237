package com.ralmetix.carteldesanta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Downloads an image off the main thread and shows it in its ImageView; a failed download leaves
 * the view's placeholder.
 */
public class ImageLoader {

	/**
	 * Results are posted through it so the view is only touched on the main thread.
	 */
	Handler handler;
	// The last address handed to each view: only that one's image is shown in it
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the download starts, so a later call for the same view replaces this
		// address.
		imageViews.put(imageView, url);
		// The network read runs on a pool thread, off the main thread.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream entrada = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(entrada);
					} finally {
						entrada.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Drops the image if decoding gave nothing or the view has since been
							// handed another address, as with a reused list row.
							if (bitmap != null && url.equals(imageViews.get(imageView))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Any failure, including a malformed address, is only logged; the view keeps
					// what it showed.
					e.printStackTrace();
				}
			}
		});
	}
}
