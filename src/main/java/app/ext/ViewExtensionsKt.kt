/*
 * Context and TextView helpers: a fade-out, fade-in text swap, resolving a theme attribute to a
 * drawable, and converting sp to whole pixels.
 */
package app.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import ui.animation.await

suspend fun TextView.animateText(
    text: CharSequence,
    duration: Long = 200,
) {
    // An empty view skips the fade-out, so its first text only fades in. Each half gets duration /
    // 2, so 200 gives 100 ms per phase.
    if (!this.text.isNullOrEmpty()) {
        animate().alpha(0f).setDuration(duration / 2).await()
    }

    setText(text)
    animate().alpha(1f).setDuration(duration / 2).await()
}

fun Context.getAttributeDrawable(@AttrRes attributeId: Int): Drawable? {
    val attributeValue = TypedValue()
    theme.resolveAttribute(attributeId, attributeValue, true)
    return try {
        ResourcesCompat.getDrawable(resources, attributeValue.resourceId, null)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

/**
 * toInt truncates, so 14 sp at a scale of 2.625 gives 36.75 and returns 36.
 */
fun Context.spToPx(sp: Int): Int =
    TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            resources.displayMetrics,
        ).toInt()
