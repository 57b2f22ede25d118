/*
 * Asks the platform media scanner to index one file.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Adds a written picture to the media store.
 */
public final class MediaScanner
{
  public static void scanFile(Context context, File file)
  {
    // Null MIME types leave the type to the file extension, and a null callback means no
    // completion notice.
    MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
  }
}
