/*
 * Wraps the inflated insurance layout and resolves its four views eagerly in the constructor. A
 * missing id throws IllegalArgumentException there, and a view of another class under an id fails
 * the cast to its declared type.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The views of the older insurance dialog (layout rentcar_dialog_older_insurance): subtitle,
 * example image, insurance rows and the "more" link.
 */
class RentcarDialogInsuranceBinding private constructor(val root: View) {
    val textSubtitle: TextView = root.requireViewById<TextView>(R.id.text_subtitle)
    val imageExample: ImageView = root.requireViewById<ImageView>(R.id.image_example)
    val recyclerView: RecyclerView = root.requireViewById<RecyclerView>(R.id.recycler_view)
    val layoutMore: View = root.requireViewById<View>(R.id.layout_more)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarDialogInsuranceBinding {
            // Inflates without attaching, so the root itself is returned; parent is passed only so
            // the root's layout params are parsed. If attachToParent is true but parent is null,
            // nothing is attached.
            val root = inflater.inflate(R.layout.rentcar_dialog_older_insurance, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarDialogInsuranceBinding(root)
        }
    }
}
