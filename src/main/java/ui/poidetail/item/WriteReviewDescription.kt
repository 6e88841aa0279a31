/*
 * Semantics block that gives the write-review button a fixed description, naming it a button and
 * prompting a double tap.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private val WRITE_REVIEW_DESCRIPTION: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "리뷰작성, 버튼, 작성하시려면 두 번 탭하세요."
}
