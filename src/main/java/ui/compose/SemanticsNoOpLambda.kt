/*
 * Semantics lambda whose invoke returns Unit and sets nothing on the SemanticsPropertyReceiver it
 * is given.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object SemanticsNoOpLambda : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
