/*
 * Inflates the photo detail fragment's layout and keeps its pager and back button. Assigning
 * viewModel attaches a click listener that forwards the back tap to clickBack on that model.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.kakao.parking.presentation.detail.ParkingLotPhotosViewModel
import com.kakao.taxi.R

/**
 * Binds parking_lot_photos_detail_fragment: the photo pager and the back button. Setting
 * [viewModel] wires the back button to it.
 */
class ParkingLotPhotosDetailBinding private constructor(
    private val rootView: View,
    val photoViewPager: ViewPager2,
    val back: ImageButton,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: ParkingLotPhotosViewModel? = null
        set(value) {
            field = value
            value ?: return
            // The lambda captures value, not the field, so a tap reaches the model this listener
            // was installed with. Setting null returns early and leaves an earlier listener on
            // back.
            back.setOnClickListener { value.clickBack() }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingLotPhotosDetailBinding {
            // The parent supplies LayoutParams only; attaching happens on the next line, where a
            // null parent is skipped by ?.
            val root = inflater.inflate(R.layout.parking_lot_photos_detail_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // The views are passed in constructor order, and a missing id throws from !!.
            return ParkingLotPhotosDetailBinding(
                root,
                root.findViewById<ViewPager2>(R.id.photoViewPager)!!,
                root.findViewById<ImageButton>(R.id.photosDetailBack)!!,
            )
        }
    }
}
