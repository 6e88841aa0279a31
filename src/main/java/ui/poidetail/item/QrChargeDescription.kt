/*
 * Semantics block that gives the QR charging button a fixed description, naming it a button and
 * prompting a double tap.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private val QRCHARGE_DESCRIPTION: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "QR충전, 버튼, QR충전을 원하시면 두 번 탭하세요."
}
