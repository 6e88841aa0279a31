/*
 * Binds paged reviews to rows. Paging supplies the items, DIFF decides which rows changed between
 * page loads, and the attach and detach hooks pass visibility on to each holder.
 */
package reviewlist

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.review.model.Review
import app.review.ui.ReviewItemViewHolder

/**
 * The review list's pages, one ReviewItemViewHolder a review. A row still loading (null) stays
 * unbound.
 */
class ReviewPagingAdapter : PagingDataAdapter<Review, ReviewItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewItemViewHolder =
        ReviewItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: ReviewItemViewHolder, position: Int) {
        // getItem also tells Paging which position is being shown, which can start the next page
        // load. A null placeholder is simply left unbound.
        getItem(position)?.let { holder.onBind(it, position) }
    }

    override fun onViewAttachedToWindow(holder: ReviewItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: ReviewItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    private object DIFF : DiffUtil.ItemCallback<Review>() {
        /**
         * Rows match by reviewId, so a changed review keeps its row and is rebound only when ==
         * reports a difference.
         */
        override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean =
            oldItem.reviewId == newItem.reviewId

        override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean = oldItem == newItem
    }
}
