package reviewlist

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.review.ui.ReviewSectionViewHolder

/**
 * The review list's footer: a loading row while the next page loads (or has failed; the screen
 * retries when the list is scrolled to its end).
 */
class ReviewLoadStateAdapter : LoadStateAdapter<ReviewSectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ReviewSectionViewHolder =
        ReviewSectionViewHolder.create(parent)

    override fun onBindViewHolder(holder: ReviewSectionViewHolder, loadState: LoadState) = Unit
}
