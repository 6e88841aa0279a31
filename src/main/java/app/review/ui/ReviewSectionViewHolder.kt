/*
 * Wraps an inflated ReviewLoading layout as a RecyclerView row with nothing to bind; create
 * inflates against the parent without attaching, since RecyclerView attaches rows itself.
 */
package app.review.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding5.ReviewLoadingBinding

class ReviewSectionViewHolder(
    binding: ReviewLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ReviewSectionViewHolder {
            val binding =
                ReviewLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReviewSectionViewHolder(binding)
        }
    }
}
