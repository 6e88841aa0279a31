/*
 * A two-choice rating control whose state lives in rating, which starts at NONE. A throttled tap
 * on the bad or good button sets it, calls the handler, then redraws which button is selected.
 * Nothing in the class sets it back to NONE.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.RatingButtonBinding
import app.rx.throttleSec
import com.jakewharton.rxbinding4.view.clicks

class RatingButton
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ConstraintLayout(context, attrs) {
        private var binding = RatingButtonBinding.inflate(LayoutInflater.from(context), this, true)

        var rating = Rating.NONE
            private set

        private var clickHandler: (Rating) -> Unit = {}

        // Marks at most one button as selected; with NONE neither is.
        private fun updateSelection() {
            binding.buttonRatingBad.isSelected = rating == Rating.BAD
            binding.buttonRatingGood.isSelected = rating == Rating.GOOD
        }

        init {
            updateSelection()
            binding.buttonRatingBad.clicks().throttleSec(500L).subscribe {
                rating = Rating.BAD
                // The handler runs before updateSelection, so it sees the new rating while the
                // buttons still show the old selection; tapping the same button again calls it
                // again with the same value.
                clickHandler.invoke(rating)
                updateSelection()
            }
            binding.buttonRatingGood.clicks().throttleSec(500L).subscribe {
                rating = Rating.GOOD
                clickHandler.invoke(rating)
                updateSelection()
            }
        }

        fun setOnButtonClick(onClick: (Rating) -> Unit) {
            clickHandler = onClick
        }

        enum class Rating {
            GOOD,
            BAD,
            NONE
        }
    }
