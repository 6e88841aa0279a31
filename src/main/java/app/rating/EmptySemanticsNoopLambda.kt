/*
 * A second semantics block that leaves every property of its node unset.
 */
package app.rating

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemanticsNoopLambda : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
