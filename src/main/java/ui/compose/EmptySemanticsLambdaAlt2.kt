/*
 * Semantics lambda whose invoke sets no properties and returns Unit, leaving the receiver
 * unchanged.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object EmptySemanticsLambdaAlt2 : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
