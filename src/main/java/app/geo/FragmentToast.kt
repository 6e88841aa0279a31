/*
 * Shows a toast from a fragment through its activity; nothing happens when no activity is
 * attached.
 */
package app.geo

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui.util.toast

fun Fragment.toast(
    @StringRes resId: Int,
    duration: Int = Toast.LENGTH_SHORT
) = activity?.toast(resId, duration)
