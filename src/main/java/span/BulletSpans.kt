package span

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The text with the drawable [iconRes] in front as its bullet, drawn [sizePx] square and set off
 * by a space. Without the drawable the text is returned as it is.
 */
fun CharSequence.toImageBulletSpan(context: Context, @DrawableRes iconRes: Int, sizePx: Int): Spannable {
    val drawable = ContextCompat.getDrawable(context, iconRes) ?: return SpannableString(this)
    drawable.setBounds(0, 0, sizePx, sizePx)
    return SpannableString("  $this").apply {
        setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
