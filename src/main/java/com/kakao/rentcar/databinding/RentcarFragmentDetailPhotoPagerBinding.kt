/*
 * Inflates the photo pager layout and resolves its five views in the constructor, so every field
 * is set before the binding is returned. A missing id throws IllegalArgumentException.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.kakao.taxi.R

/**
 * The views of the pre-use photo pager (layout rentcar_fragment_detail_photo_pager).
 */
class RentcarFragmentDetailPhotoPagerBinding private constructor(val root: View) {
    val viewTopInsets: View = root.requireViewById<View>(R.id.view_top_insets)
    val buttonBack: ImageButton = root.requireViewById<ImageButton>(R.id.button_back)
    val textPage: TextView = root.requireViewById<TextView>(R.id.text_page)
    val buttonRetake: Button = root.requireViewById<Button>(R.id.button_retake)
    /**
     * ViewPager2 shows nothing until the caller sets an adapter. Nothing here links it to
     * text_page, so any page label is set by the caller.
     */
    val viewPager: ViewPager2 = root.requireViewById<ViewPager2>(R.id.view_pager)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentDetailPhotoPagerBinding {
            val root = inflater.inflate(R.layout.rentcar_fragment_detail_photo_pager, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentDetailPhotoPagerBinding(root)
        }
    }
}
