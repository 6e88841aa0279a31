/*
 * Builds the spoken description for the bookmark button from the item's bookmark state. It always
 * starts with a fixed button label and adds an instruction only for Registered or Unknown.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.review2.CompositePoiElectroInfo

private class BookmarkDescription(
    private val item: CompositePoiElectroInfo
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val sb = StringBuffer()
        sb.append("즐겨찾기, 버튼")

        // Registered adds a prompt to cancel and Unknown adds a prompt to register, so
        // NotRegistered or any other state announces only the base label.
        when (item.bookMarkState) {
            is CompositePoiElectroInfo.BookMarkState.Registered -> {
                sb.append(", 등록됨, 등록취소를 원하시면 두 번 탭하세요.")
            }

            is CompositePoiElectroInfo.BookMarkState.Unknown -> {
                sb.append(", 등록안됨, 등록을 원하시면 두 번 탭하세요.")
            }

            else -> {
                // nothing
            }
        }

        val description = sb.toString()
        receiver.contentDescription = description
    }
}
