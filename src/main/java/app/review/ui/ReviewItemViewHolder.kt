/*
 * Fills one review row from a Review: nickname, formatted creation time, content and a star rate.
 * The position overload binds first, then adjusts padding so lists can drop the top gap above the
 * first row.
 */
package app.review.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import adapter.BaseViewHolder
import app.binding5.ReviewItemBinding
import app.navi.text.formatReviewDate
import app.review.model.Review
import kotlin.math.min
import app.lorbeto.DeviceHelper.dpToPx

class ReviewItemViewHolder (private val binding: ReviewItemBinding) : BaseViewHolder<ReviewItemBinding, Review>(binding) {
    override fun onBind(item: Review) {
        with(binding) {
            tvProviderName.text = item.nickName
            // A missing date, or a null formatter result, leaves the time label empty instead of
            // failing.
            tvUpdateTime.text = item.createAt?.time?.formatReviewDate(root.context) ?: ""
            tvContent.text = item.content
            vRate.let {
                // Ratings are capped at five
                val rate = min(5, item.score)
                it.setRate(rate)
            }
        }
    }

    fun onBind(item:Review, position:Int) {
        onBind(item)
        with(binding) {
            // Position 0 gets no top padding, every later row gets 20dp on top, and every row gets
            // 20dp at the bottom.
            layoutReview.setPadding(0, if(position == 0) 0 else layoutReview.context.dpToPx(20f), 0, layoutReview.context.dpToPx(20f))
        }
    }

    companion object {
        fun create(parent: ViewGroup): ReviewItemViewHolder {
            val binding =
                ReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReviewItemViewHolder(binding)
        }
    }
}
