/*
 * Keeps one Intent in a public static field that any code can set or read.
 */
package ru.prinotra.instaprice.util;

import android.content.Intent;

public final class IntentHolder
{
  public static Intent intent;
}
