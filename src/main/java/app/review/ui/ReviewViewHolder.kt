/*
 * Wraps an inflated ViewCompositeReviewEmpty layout as a RecyclerView row with nothing to bind;
 * create inflates with the parent's context and layout params but leaves attaching to
 * RecyclerView.
 */
package app.review.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding5.ViewCompositeReviewEmptyBinding

class ReviewViewHolder(
    binding: ViewCompositeReviewEmptyBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ReviewViewHolder {
            val binding =
                ViewCompositeReviewEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReviewViewHolder(binding)
        }
    }
}
