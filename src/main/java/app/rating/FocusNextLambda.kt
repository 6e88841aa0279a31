/*
 * Focus-properties block that sends next-focus moves from its node to the requester it was built
 * with.
 */
package app.rating

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusNextLambda(
    private val next: FocusRequester,
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.next = next
    }
}
