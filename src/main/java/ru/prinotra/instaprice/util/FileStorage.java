/*
 * Reads skin images from the assets, and stores and reads gzip-compressed UTF-8 text in an
 * InstaPrice/Cache folder on external storage. writeGzipFile names each file with Sha1Util.sha1Hex
 * of its key, isCacheExpired checks the age of that same file, and readGzipFile reads a given File
 * back as text. The static context must be set before loadSkinBitmap is called.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class FileStorage
{
  /**
   * Context used for asset access; it stays null until something assigns it.
   */
  public static Context context;

  /**
   * Decodes assets/skins/<skinName>.jpg. Returns null when the asset can't be opened or read. An
   * OutOfMemoryError triggers one retry at a quarter of the width and height.
   */
  public static Bitmap loadSkinBitmap(String skinName)
  {
    Bitmap bitmap = null;
    AssetManager assets = context.getAssets();
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // All four arguments are equal, so no side exceeds the requested size and this yields 1: the
      // first attempt decodes at full size.
      int sampleSize = BitmapUtils.calculateSampleSize(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenWidth());
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
      InputStream in = assets.open("skins/" + skinName + ".jpg");
      bitmap = BitmapFactory.decodeStream(in, null, options);
      in.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      // retry with a coarser sample size
      BitmapFactory.Options fallbackOptions = new BitmapFactory.Options();
      fallbackOptions.inJustDecodeBounds = false;
      fallbackOptions.inSampleSize = 4;
      try
      {
        InputStream in = assets.open("skins/" + skinName + ".jpg");
        bitmap = BitmapFactory.decodeStream(in, null, fallbackOptions);
        in.close();
      }
      catch (IOException e2)
      {
        e2.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * Creates InstaPrice and then its Cache subfolder under the external storage root when they are
   * missing, and returns the Cache folder.
   */
  public static File getCacheDirectory()
  {
    File rootDirectory = new File(Environment.getExternalStorageDirectory(), "InstaPrice");
    if (!rootDirectory.exists())
      rootDirectory.mkdir();
    File cacheDirectory = new File(rootDirectory.getAbsolutePath(), "Cache");
    if (!cacheDirectory.exists())
      cacheDirectory.mkdir();
    return cacheDirectory;
  }
  
  /**
   * maxAge is in milliseconds. Example: with maxAge -1, a file written 20 minutes ago has age
   * 1200000, which is over 900000, so it is expired; at 10 minutes (600000) it is not. A null hash
   * also gives age 0 and so reports expired.
   */
  public static boolean isCacheExpired(String fileName, long maxAge)
  {
    long age;
    if (Sha1Util.sha1Hex(fileName) != null)
    {
      // the file is named as writeGzipFile names it for this key
      File file = new File(getCacheDirectory(), Sha1Util.sha1Hex(fileName));
      if (file.lastModified() != 0L)
        age = System.currentTimeMillis() - file.lastModified();
      else
        age = 0L;
    }
    else
    {
      age = 0L;
    }
    // a missing file counts as expired; -1 selects the default of 15 minutes
    return (age == 0L) || (age > (maxAge == -1L ? 900000L : maxAge));
  }

  /**
   * Returns the decompressed text, or an empty string when the file is empty. It also returns an
   * empty string on any error, such as a missing file or data that is not gzip.
   */
  public static String readGzipFile(File file)
  {
    StringBuilder builder;
    try
    {
      StringBuilder contentBuilder = new StringBuilder();
      FileInputStream fileStream = new FileInputStream(file.getAbsolutePath());
      GZIPInputStream gzipStream = new GZIPInputStream(fileStream);
      InputStreamReader streamReader = new InputStreamReader(gzipStream, "UTF-8");
      BufferedReader reader = new BufferedReader(streamReader);
      // the lines are read back joined by line breaks
      String line = reader.readLine();
      if (line == null)
      {
        fileStream.close();
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
          e.toString();
          e.printStackTrace();
        }
        return contentBuilder.toString();
      }
      // Example: stored lines "a" and "b" come back as "a\nb", and a trailing line break in the
      // file is not kept.
      builder = contentBuilder.append(line);
      while ((line = reader.readLine()) != null)
        builder.append('\n').append(line);
      reader.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
    return builder.toString();
  }

  /**
   * Returns the file's absolute path, or null when the key has no hash or the write fails. An
   * existing file for the same key is overwritten.
   */
  public static String writeGzipFile(String key, String content)
  {
    String path = null;
    String fileName = Sha1Util.sha1Hex(key);
    if (fileName != null)
    {
      try
      {
        File file = new File(getCacheDirectory(), fileName);
        new StringBuilder("FileStorageUtils.write(): ").append(file.getAbsolutePath()).append(" ").append(file.exists());
        file.setReadable(true);
        file.setWritable(true);
        FileOutputStream fileStream = new FileOutputStream(file.getAbsolutePath());
        GZIPOutputStream gzipStream = new GZIPOutputStream(fileStream);
        OutputStreamWriter writer = new OutputStreamWriter(gzipStream, "UTF-8");
        writer.write(content);
        // Closing the writer first flushes its buffered characters and closes the gzip stream,
        // which writes the gzip trailer, so the file is complete before its path is returned.
        writer.close();
        fileStream.close();
        gzipStream.close();
        path = file.getAbsolutePath();
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return path;
  }
}
