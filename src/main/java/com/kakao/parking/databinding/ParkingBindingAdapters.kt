package com.kakao.parking.databinding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide

/**
 * Loads the image at [uri] into the view; [placeHolder] shows while it loads (and when there is
 * no uri).
 */
fun ImageView.setImageUri(uri: String?, @DrawableRes placeHolder: Int? = null) {
    if (uri.isNullOrEmpty()) {
        Glide.with(this).clear(this)
        if (placeHolder != null) setImageResource(placeHolder) else setImageDrawable(null)
        return
    }
    val request = Glide.with(this).load(uri)
    (if (placeHolder != null) request.placeholder(placeHolder) else request).into(this)
}

/**
 * The toolbar's title shows (with [background] below it as a divider) only once [scrollView] has
 * scrolled away from the top, where the page shows its own large title.
 */
fun Toolbar.setTitleViewVisibility(scrollView: NestedScrollView, background: Drawable?) {
    val toolbarTitle = title
    fun update(scrollY: Int) {
        val scrolled = scrollY > 0
        title = if (scrolled) toolbarTitle else null
        this.background = if (scrolled) background else null
    }
    update(scrollView.scrollY)
    scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        update(scrollY)
    })
}
