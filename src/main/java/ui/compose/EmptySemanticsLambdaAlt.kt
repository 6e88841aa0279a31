/*
 * Singleton semantics function that returns Unit without touching the receiver, behaving the same
 * as EmptySemanticsLambda.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Empty semantics lambda.
 */
internal object EmptySemanticsLambdaAlt : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
