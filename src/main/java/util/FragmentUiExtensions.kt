package util

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ui.ListJoiner
import kotlin.math.roundToInt

/** Shows [message] at the top of the screen this view is on. */
fun View.showSnackMessageAtTop(message: CharSequence) = ListJoiner.showSnackMessageAtTop(this, message)

/** Shows the string [resId] at the top of the screen this view is on. */
fun View.showSnackMessageAtTop(@StringRes resId: Int) = showSnackMessageAtTop(context.getString(resId))

/** [dp] in pixels of the fragment's screen. */
fun Fragment.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** The drawable [id] in the fragment's theme. */
fun Fragment.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

/** This many minutes in milliseconds. */
val Int.minuteInMillis: Long
    get() = this * 60_000L
