/*
 * Provides static helpers that load resources by id for a given Context: color state lists through
 * ContextCompat and drawables through the shared AppCompatDrawableManager instance.
 */
package app.resource3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

/**
 * Silences the lint check for restricted AppCompat APIs, which is raised because getDrawable uses
 * AppCompatDrawableManager.
 */
@SuppressLint("RestrictedAPI")
final public class ResourceHelper {

  public static ColorStateList getColorStateList(@NonNull Context context, int id) {
    return ContextCompat.getColorStateList(context, id);
  }

  public static Drawable getDrawable(@NonNull Context context, int id) {
    return AppCompatDrawableManager.get().getDrawable(context, id);
  }

}
