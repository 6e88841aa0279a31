/*
 * Re-applies the good or bad comment hint to an existing EditText, using the same string choice as
 * CommentEditTextFactory.
 */
package app.compose.rating

import androidx.appcompat.widget.AppCompatEditText
import app.resources8.StringIds

/**
 * Sets the comment EditText hint according to [isGood].
 */
internal class CommentHintUpdater(private val isGood: Boolean) : (AppCompatEditText) -> Unit {
    override fun invoke(it: AppCompatEditText) {
        it.hint = it.context.getString(
            if (isGood) StringIds.wheel_rating_comment_good else StringIds.wheel_rating_comment_bad
        )
    }
}
