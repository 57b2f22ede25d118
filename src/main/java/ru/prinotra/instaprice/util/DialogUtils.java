package ru.prinotra.instaprice.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.d;

import ru.prinotra.garagesale.R;

public final class DialogUtils
{
  /**
   * On API 10 and below the myDialog style is never applied. Above that, a failure to build with
   * it falls back to the default theme. A positive button is added only when its text is non-null.
   */
  public static d createDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, boolean cancelable)
  {
    d.a_2 builder;
    if (Build.VERSION.SDK_INT <= 10)
    {
      builder = new d.a_2(context);
    }
    else
    {
      try
      {
        builder = new d.a_2(context, R.style.myDialog);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        builder = new d.a_2(context);
      }
    }
    builder.a(title);
    builder.b(message);
    builder.a(cancelable);
    if (positiveText != null)
      builder.a(positiveText, positiveListener);
    return builder.a();
  }

  /**
   * Here the myDialog style depends on DeviceInfo.isLargeScreen() instead of the API level, with
   * no fallback. A button whose text is null is left out.
   */
  public static d createDialogWithNegativeButton(Context context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable)
  {
    d.a_2 builder;
    if (DeviceInfo.isLargeScreen())
      builder = new d.a_2(context, R.style.myDialog);
    else
      builder = new d.a_2(context);
    builder.a(title);
    builder.b(message);
    builder.a(cancelable);
    if (positiveText != null)
      builder.a(positiveText, positiveListener);
    if (negativeText != null)
      builder.b(negativeText, negativeListener);
    return builder.a();
  }
}
