/*
 * Binds the single RatingBar of the older bike receipt rating dialog. Inflate, the only builder,
 * inflates the layout detached and casts the looked-up view, failing at once if the id is missing.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import com.kakao.taxi.R

/**
 * Views of bike_old_dialog_receipt_rating, the rating dialog of the older bike receipt screen.
 */
class BikeDialogReceiptRatingBinding private constructor(
    val root: View,
    val ratingReceiptDialogRating: RatingBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeDialogReceiptRatingBinding {
            val root = inflater.inflate(R.layout.bike_old_dialog_receipt_rating, null, false)
            return BikeDialogReceiptRatingBinding(
                root,
                root.findViewById<View>(R.id.rating_receipt_dialog_rating) as RatingBar
            )
        }
    }
}
