/*
 * Focus-properties callback that sets the next focus target to a fixed FocusRequester, so forward
 * focus moves go there.
 */
package app.rating

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class RatingContentComposableFocusLambda(private val next: FocusRequester) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = this.next
    }

}
