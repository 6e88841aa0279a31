/*
 * Inflates the rating screen's layout and hands its five child views to a private constructor,
 * exposing the top view through getRoot.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pick_rating_activity: the toolbar, the parking lot's name, the stars, the comment
 * field and the send button.
 */
class ActivityRatingBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvParkingLotName: TextView,
    val rbStar: RatingBar,
    val etComment: EditText,
    val btRating: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRatingBinding {
            val root = inflater.inflate(R.layout.parking_pick_rating_activity, null, false)
            // findViewById takes no type argument here; each type is inferred from the matching
            // constructor parameter, so the lookups must stay in parameter order, and a missing id
            // throws through !! during inflate.
            return ActivityRatingBinding(
                root,
                root.findViewById(R.id.pickRatingToolbar)!!,
                root.findViewById(R.id.pickRatingLotName)!!,
                root.findViewById(R.id.pickRatingStar)!!,
                root.findViewById(R.id.pickRatingComment)!!,
                root.findViewById(R.id.pickRatingButton)!!,
            )
        }
    }
}
