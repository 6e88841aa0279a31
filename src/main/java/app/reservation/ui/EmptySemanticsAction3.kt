package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// 아무 속성도 지정하지 않는 semantics 블록.
object EmptySemanticsAction3 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Empty block: the semantics modifier adds no properties to the node.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
