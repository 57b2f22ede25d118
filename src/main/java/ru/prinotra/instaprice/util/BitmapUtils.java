/*
 * Sizes, decodes, captures and saves bitmaps for the app's image screens. decodeScaledBitmap reads
 * an image's size first, uses calculateSampleSize to decode a power-of-two reduced copy, and then
 * scales that copy to fit a given cap. getMaxImageSize gives a cap derived from the screen width.
 * saveScreenshot and captureViewBitmap read pixels from views through their drawing cache and turn
 * the cache on only around each read.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class BitmapUtils
{
  /**
   * Upper bound in pixels for getMaxImageSize, and also its result when the screen width is
   * unknown.
   */
  private static final int MAX_IMAGE_SIZE = 2000;

  /**
   * Returns 1.5 times the screen width, capped at MAX_IMAGE_SIZE. A 1080 px width gives 1620, and
   * a 1440 px width gives 2160, which is capped to 2000. A width of zero or less gives 2000.
   */
  public static int getMaxImageSize()
  {
    int size = ScreenMetrics.getScreenWidth();
    if (size <= 0)
      size = MAX_IMAGE_SIZE;
    else
      size = Math.min((int)(size * 1.5D), MAX_IMAGE_SIZE);
    return size;
  }

  /**
   * Returns a power of two to use as BitmapFactory inSampleSize, or 1 when the image already fits.
   * Example: 4000 x 3000 requested at 1000 x 750 halves to 2000 x 1500. Since 2000 > 1000 and 1500
   * > 750, the size doubles to 2; then 1000 > 1000 fails, so the result is 2.
   */
  public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight)
  {
    int sampleSize = 1;
    if ((width > reqWidth) || (height > reqHeight))
    {
      int halfWidth = width / 2;
      int halfHeight = height / 2;
      // largest power of two that keeps both halved sides above the requested size
      while ((halfWidth / sampleSize > reqWidth) && (halfHeight / sampleSize > reqHeight))
        sampleSize <<= 1;
    }
    return sampleSize;
  }

  /**
   * Decodes data so that its longer side is at most maxSize, keeping the aspect ratio. A
   * bounds-only pass reads the size, a second pass decodes with a sample size, and a final scale
   * reaches the exact target. Returns null when the first stage throws, and the unscaled decode
   * when the scaling throws.
   */
  public static Bitmap decodeScaledBitmap(byte[] data, int maxSize)
  {
    Bitmap result = null;
    int targetWidth;
    int targetHeight;
    Bitmap decoded;
    try
    {
      int length = data.length;
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, 0, length, options);
      int outWidth = options.outWidth;
      int outHeight = options.outHeight;
      Rect bounds = new Rect(0, 0, 0, 0);
      // An image under maxSize on both sides keeps its size; otherwise its longer side becomes
      // maxSize. Example: 4000 x 3000 with maxSize 2000 gives 2000 x 1500, and integer division
      // rounds the short side down.
      if ((outWidth < maxSize) && (outHeight < maxSize))
      {
        bounds.right = outWidth;
        bounds.bottom = outHeight;
      }
      else if (outWidth > outHeight)
      {
        bounds.right = maxSize;
        bounds.bottom = (outHeight * maxSize / outWidth);
      }
      else
      {
        bounds.bottom = maxSize;
        bounds.right = (outWidth * maxSize / outHeight);
      }
      targetWidth = bounds.width();
      targetHeight = bounds.height();
      // For 4000 x 3000 to 2000 x 1500 this is 1, so the full image is decoded and left to the
      // scale below.
      int sampleSize = calculateSampleSize(outWidth, outHeight, targetWidth, targetHeight);
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
      decoded = BitmapFactory.decodeByteArray(data, 0, length, options);
    }
    catch (Exception e)
    {
      return result;
    }
    try
    {
      // Scales only when the decode is larger than the target on both sides. The decoded bitmap is
      // recycled once the scaled copy exists, so only the copy may be used afterwards.
      if ((decoded.getWidth() > targetWidth) && (decoded.getHeight() > targetHeight))
      {
        result = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        decoded.recycle();
        return result;
      }
    }
    catch (Exception e)
    {
      return decoded;
    }
    result = decoded;
    return result;
  }

  /**
   * Draws the overlay on top of the image view's picture and writes it as a JPEG. Returns null
   * when overlayLayout is null, because nothing is written then, or when the write fails.
   */
  public static File saveScreenshot(Context context, RelativeLayout overlayLayout, PhotoViewAttacher imageHolder)
  {
    File savedFile = null;
    File directory = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "InstaPrice");
    File outputFile;
    // falls back to app-private storage when the public pictures folder can't be created
    if ((!directory.exists()) && (!directory.mkdirs())
        && (!(directory = new File(context.getFilesDir(), "InstaPrice")).exists()) && (!directory.mkdirs()))
    {
      outputFile = null;
    }
    else
    {
      // The file name carries the local time to the second, so two saves in the same second share
      // one name.
      String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      outputFile = new File(directory.getPath() + File.separator + "instaprice_" + timestamp + ".jpg");
      outputFile.getAbsolutePath();
    }
    ImageView imageView = imageHolder.getImageView();
    // The copy is made while the cache is on, and the cache is turned off again right after.
    imageView.setDrawingCacheEnabled(true);
    ImageView sourceView = imageHolder.getImageView();
    Bitmap bitmap = Bitmap.createBitmap(sourceView == null ? null : sourceView.getDrawingCache());
    imageView.setDrawingCacheEnabled(false);
    // A capture wider than 640 px is scaled to a fixed 640 x 640, whatever its aspect ratio.
    if (bitmap == null)
      bitmap = null;
    else if (bitmap.getWidth() > 640)
      bitmap = Bitmap.createScaledBitmap(bitmap, 640, 640, true);
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Canvas canvas = new Canvas(bitmap);
    if (overlayLayout != null)
    {
      overlayLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
      overlayLayout.setDrawingCacheEnabled(true);
      // The overlay capture is stretched to the picture's size, so it covers the picture exactly
      // from the top-left corner.
      Bitmap overlayBitmap = Bitmap.createScaledBitmap(overlayLayout.getDrawingCache(), width, height, true);
      overlayLayout.setDrawingCacheEnabled(false);
      canvas.drawBitmap(overlayBitmap, 0.0F, 0.0F, null);
      overlayBitmap.recycle();
      try
      {
        FileOutputStream fileStream = new FileOutputStream(outputFile);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The image is encoded as a quality-100 JPEG fully in memory, then written to the file in
        // one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        fileStream.write(byteStream.toByteArray());
        fileStream.flush();
        fileStream.close();
        // The file is returned only once it is written.
        savedFile = outputFile;
        // The bitmap is inserted into the system media store before recycle, because recycle frees
        // its pixels.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "instaprice", "");
        bitmap.recycle();
        MediaScanner.scanFile(context, outputFile);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return savedFile;
  }

  /**
   * Copies the view's drawing cache rotated 90 degrees, taking the area from the origin sized to
   * the view's width and height. Returns null for a null view or when any step throws.
   */
  public static Bitmap captureViewBitmap(ImageView imageView)
  {
    Bitmap bitmap;
    if (imageView == null)
    {
      bitmap = null;
    }
    else
    {
      try
      {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache(true);
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0F);
        bitmap = Bitmap.createBitmap(imageView.getDrawingCache(), 0, 0, imageView.getWidth(), imageView.getHeight(), matrix, true);
        imageView.setDrawingCacheEnabled(false);
      }
      catch (Exception e)
      {
        bitmap = null;
      }
    }
    return bitmap;
  }
}
