/*
 * Inflates the photo list layout and resolves four views once in the constructor: an inset spacer,
 * back and finish buttons, and the list. A missing id throws IllegalArgumentException there, and a
 * view of a different class under an id fails its cast.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The views of the pre-use photo list (layout rentcar_fragment_confirm_photo_list).
 */
class RentcarFragmentConfirmPhotoListBinding private constructor(val root: View) {
    val viewTopInsets: View = root.requireViewById<View>(R.id.view_top_insets)
    val buttonBack: ImageButton = root.requireViewById<ImageButton>(R.id.button_back)
    val recyclerView: RecyclerView = root.requireViewById<RecyclerView>(R.id.recycler_view)
    val buttonFinish: Button = root.requireViewById<Button>(R.id.button_finish)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentConfirmPhotoListBinding {
            // attachToRoot is false, so root rather than parent is returned. Attachment happens
            // only through the addView below.
            val root = inflater.inflate(R.layout.rentcar_fragment_confirm_photo_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentConfirmPhotoListBinding(root)
        }
    }
}
