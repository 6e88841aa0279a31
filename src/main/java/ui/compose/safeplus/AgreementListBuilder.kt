/*
 * Fills a lazy list with an empty leading item, then one AgreementItemContent row per agreement.
 * All rows share the same agreed and all-agreed states and the same event callback.
 */
package ui.compose.safeplus

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

private class AgreementListBuilder(
    private val agreements: List<Agreement>,
    private val agreed: MutableState<List<Boolean>>,
    private val allAgreed: MutableState<Boolean>,
    private val contacts: List<Contact>,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // This item has no content but shifts every agreement row down one list position. The
        // index each row receives still counts from 0 within the items block.
        listScope.item { }
        // With key set to null, Compose tells rows apart by position only.
        listScope.items(
            count = agreements.size,
            key = null,
            contentType = NullItemKey(agreements),
            itemContent = AgreementItemContent(agreements, agreed, allAgreed, contacts, onEvent)
        )
    }
}
