/*
 * A semantics block that sets nothing, so the node's semantics properties stay as they are.
 */
package app.reservation.ui

internal object EmptyRegionSemantics : kotlin.jvm.functions.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, Unit> {
    public override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
    }
}
