/*
 * Loads a bitmap for a URL off the main thread and shows it in an ImageView. The background step
 * reads the image through FileStorage, stores it in BitmapCache and reads it back from the cache.
 * The main-thread step then sets the image on the view, or clears the view if loading failed or
 * the task was cancelled.
 */
package ru.prinotra.instaprice.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.prinotra.instaprice.util.BitmapCache;
import ru.prinotra.instaprice.util.FileStorage;

public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

	private Context context;
	/**
	 * Held weakly so that a pending task does not keep the view alive; if the view has been
	 * collected, the result is skipped.
	 */
	private final WeakReference<ImageView> imageViewRef;

	public ImageDownloadTask(Context context, ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return downloadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled()) {
			bitmap = null;
		}

		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageDrawable(null);
				}
			}
		}
	}

	/**
	 * Downloads bitmap from given URL and places it into the cache
	 * 
	 * @param url
	 * @return
	 */
	private static Bitmap downloadBitmap(String... url) {
		Bitmap result = null;

		try {
			// start download
			Bitmap downloadedBitmap = FileStorage.loadSkinBitmap(url[0]);
			BitmapCache.putBitmap(url[0], downloadedBitmap);
			result = loadCachedBitmap(url[0]);
		} catch (OutOfMemoryError e) {
			Log.w("ImageDownloader", "Error downloading image from " + url[0]);
			e.printStackTrace();
		}

		return result;
	}

	private static Bitmap loadCachedBitmap(String url) {
		try {

			Bitmap result = null;
			try {
				// load bitmap from the cache
				result = BitmapCache.getBitmap(url);
			} catch (Exception e) {
				Log.w("ImageDownloader", "Error downloading image from " + url);

			}
			return result;
		} finally {
		}
	}
}
