/*
 * Singleton semantics function that does nothing with its receiver and returns Unit on every call.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object EmptySemanticsLambdaAlt3 : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
