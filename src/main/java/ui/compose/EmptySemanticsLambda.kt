/*
 * Semantics lambda whose invoke sets no properties, leaving the SemanticsPropertyReceiver exactly
 * as it received it.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object EmptySemanticsLambda : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
