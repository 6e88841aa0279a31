/*
 * Builds a full-width toast anchored at the bottom from an inflated card layout, with shortcuts
 * that show it from a string resource, a string or a custom view. getCustomToast fills the
 * layout's text and optional card colour, then uses customView in place of the layout when one is
 * given. Each showToast builds the toast through the application context.
 */
package ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import app.resource2.LayoutIds
import app.resource2.ViewIds

fun Context.getCustomToast(msg:String? = null,
                           length: Int = Toast.LENGTH_SHORT,
                           bottomPadding: Int = 0,
                           customView: View? = null,
                           @ColorInt backgroundColor: Int? = null): Toast {
    val layout = LayoutInflater.from(this).inflate(LayoutIds.custom_toast, null)
    val tv_toast_message = layout.findViewById<View>(ViewIds.tv_toast_message) as TextView
    val root = layout.findViewById<View>(ViewIds.cv_root) as CardView
    tv_toast_message.text = msg ?: ""

    if(backgroundColor != null)
        root.setCardBackgroundColor(backgroundColor)

    return Toast(this).apply {
        // A custom view replaces the whole layout, so msg and backgroundColor have no visible
        // effect in that case.
        this.view = customView ?: layout
        this.duration = length
        // bottomPadding is the y offset from the bottom edge.
        setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, bottomPadding)
    }
}

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT, bottomPadding: Int = 0,
                      @ColorInt backgroundColor: Int? = null) {
    this.showToast(this.getString(resId),duration,bottomPadding, backgroundColor)
}

fun Context.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT, bottomPadding: Int = 0,
                      @ColorInt backgroundColor: Int? = null) {
    applicationContext.getCustomToast(msg, duration, bottomPadding, backgroundColor =  backgroundColor).show()
}

/**
 * Passes no message; the given view alone becomes the toast body.
 */
fun Context.showToast(duration: Int = Toast.LENGTH_SHORT, bottomPadding: Int = 0, customView: View) = applicationContext.getCustomToast(length = duration, bottomPadding = bottomPadding, customView = customView).show()
