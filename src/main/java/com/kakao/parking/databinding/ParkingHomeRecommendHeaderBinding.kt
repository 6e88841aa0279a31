package com.kakao.parking.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import item.RecommendHeaderItem

/**
 * Binds parking_home_recommend_header: what the parking home's lots were picked for, the place
 * they are around and its address.
 */
class ParkingHomeRecommendHeaderBinding private constructor(
    private val rootView: View,
    val recommendCategory: TextView,
    val recommendDepartureName: TextView,
    val recommendSubTitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** Shows [item]; a missing category or address hides its line. */
    fun setItem(item: RecommendHeaderItem) {
        recommendCategory.text = item.category
        recommendCategory.isVisible = !item.category.isNullOrEmpty()
        recommendDepartureName.text = item.departureName
        recommendSubTitle.text = item.subTitle
        recommendSubTitle.isVisible = !item.subTitle.isNullOrEmpty()
    }

    companion object {
        fun bind(root: View): ParkingHomeRecommendHeaderBinding =
            ParkingHomeRecommendHeaderBinding(
                root,
                root.findViewById<TextView>(R.id.recommendCategory)!!,
                root.findViewById<TextView>(R.id.recommendDepartureName)!!,
                root.findViewById<TextView>(R.id.recommendSubTitle)!!,
            )
    }
}
