/*
 * Semantics block that gives the charging-station review button a fixed description, naming it a
 * button and prompting a double tap.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private val CHARGINGREVIEW_DESCRIPTION: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "충전소리뷰, 버튼, 작성하시려면 두 번 탭하세요."
}
