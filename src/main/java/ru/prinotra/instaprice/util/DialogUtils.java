/*
 * Builds support-library AlertDialogs with a title, a message, a cancel flag and optional buttons,
 * using either the default theme or R.style.myDialog. Each button is added only when its text is
 * non-null.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import ru.prinotra.garagesale.R;

public final class DialogUtils
{
  /**
   * On Gingerbread MR1 and older the default theme is used. Later versions try the myDialog style
   * and fall back to the default theme when building with it throws.
   */
  public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, boolean cancelable)
  {
    AlertDialog.Builder builder;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
    {
      builder = new AlertDialog.Builder(context);
    }
    else
    {
      try
      {
        builder = new AlertDialog.Builder(context, R.style.myDialog);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        builder = new AlertDialog.Builder(context);
      }
    }
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(cancelable);
    if (positiveText != null)
      builder.setPositiveButton(positiveText, positiveListener);
    return builder.create();
  }

  public static AlertDialog createDialogWithNegativeButton(Context context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable)
  {
    AlertDialog.Builder builder;
    // The myDialog style is chosen only when DeviceInfo.isLargeScreen returns true, with no
    // version check or fallback as in createDialog.
    if (DeviceInfo.isLargeScreen())
      builder = new AlertDialog.Builder(context, R.style.myDialog);
    else
      builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(cancelable);
    if (positiveText != null)
      builder.setPositiveButton(positiveText, positiveListener);
    if (negativeText != null)
      builder.setNegativeButton(negativeText, negativeListener);
    return builder.create();
  }
}
