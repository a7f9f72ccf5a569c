/*
 * Forwards each lookup to AppCompat's ResourceManagerInternal singleton with the given context;
 * that class is restricted to AppCompat, so the lint check is suppressed on this class.
 */
package com.k;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.widget.ResourceManagerInternal;

@SuppressLint("RestrictedAPI")
public final class AppCompatResources {
  /**
   * The result may be null, so callers must handle a missing drawable.
   */
  @Nullable
  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
    return ResourceManagerInternal.get().getDrawable(context, resId);
  }
}
