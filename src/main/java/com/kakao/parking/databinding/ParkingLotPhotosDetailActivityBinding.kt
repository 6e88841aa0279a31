/*
 * Inflates the full-screen photo layout with no parent and keeps its three views as fields. Each
 * id lookup must succeed, or creation throws.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.kakao.taxi.R

/** Binds parking_lot_photos_detail_activity: the toolbar, the photo pager and its page counter. */
class ParkingLotPhotosDetailActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val vpPhotos: ViewPager2,
    val tvPhotoPage: TextView,
) : ViewBinding {

    /**
     * Returns the view inflate produced, which contains the three fields.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingLotPhotosDetailActivityBinding {
            // With no parent, layout_ attributes on the top view are not applied here.
            val root = inflater.inflate(R.layout.parking_lot_photos_detail_activity, null, false)
            // Positional: the lookups must match the order toolbar, vpPhotos, tvPhotoPage, and
            // each !! throws when its id is absent.
            return ParkingLotPhotosDetailActivityBinding(
                root,
                root.findViewById<Toolbar>(R.id.lotPhotosActToolbar)!!,
                root.findViewById<ViewPager2>(R.id.lotPhotosActPager)!!,
                root.findViewById<TextView>(R.id.lotPhotosActPage)!!,
            )
        }
    }
}
