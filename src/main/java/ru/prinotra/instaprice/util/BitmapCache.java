package ru.prinotra.instaprice.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public final class BitmapCache
{
  /**
   * The budget is in kilobytes, one eighth of the maximum heap. For example, a 256 MB heap gives
   * 262144 / 8 = 32768 KB. sizeOf must report sizes in the same unit.
   */
  private static LruCache cache = new BitmapLruCache((int)(Runtime.getRuntime().maxMemory() / 1024L / 8L));

  public static Bitmap getBitmap(String key)
  {
    Bitmap bitmap;
    if (key == null)
    {
      bitmap = null;
    }
    else
    {
      synchronized (cache)
      {
        bitmap = (Bitmap)cache.get(key);
      }
    }
    return bitmap;
  }

  /**
   * An existing entry under the same key is kept, not replaced, and true is still returned.
   * Returns false only for a null key or bitmap.
   */
  public static boolean putBitmap(String key, Bitmap bitmap)
  {
    boolean stored = true;
    if ((key != null) && (bitmap != null))
    {
      if (cache.get(key) == null)
        cache.put(key, bitmap);
    }
    else
    {
      stored = false;
    }
    return stored;
  }

  private static final class BitmapLruCache extends LruCache
  {
    BitmapLruCache(int maxSize)
    {
      super(maxSize);
    }

    // size of a cached bitmap in kilobytes
    @Override
    protected final int sizeOf(Object key, Object value)
    {
      int size = 0;
      Bitmap bitmap = (Bitmap)value;
      if (bitmap != null)
      {
        // From API 19 the allocation size is used, which can exceed the byte count when the
        // bitmap's memory is reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
          size = bitmap.getAllocationByteCount() / 1024;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
          size = bitmap.getByteCount() / 1024;
        else
          size = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
      }
      return size;
    }
  }
}
