/*
 * Singleton semantics function with an empty body, leaving every property of its receiver as it
 * was.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

internal object SemanticsNoOpLambdaAlt : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
