package afterdispatch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics lambda whose invoke returns Unit at once, leaving the receiver's properties untouched.
 */
internal object EmptySemanticsBlock1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
