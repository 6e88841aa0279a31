/*
 * Renders one row of the lazy agreement list: a checkbox labelled with the agreement's title, then
 * a show link. The checkbox reads its checked value from the shared agreed list by position. Its
 * change handler is a ToggleItemAction that rewrites that list and the all-agreed flag. The show
 * link passes the row's agreement and the contacts to ShowAgreementClick, which reports a
 * SafeReturnSettingEvent through onEvent.
 */
package ui.compose.safeplus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.StringIds
import checkbox.RenbezaCheckboxs
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import unnamed.RenbezaTheme

/**
 * Serves as the itemContent of LazyListScope.items. The agreed state must hold an entry for every
 * agreement index, in the same order, because both lists are read with the same index.
 */
internal class AgreementItemContent(
    private val agreements: List<Agreement>,
    private val agreed: MutableState<List<Boolean>>,
    private val allAgreed: MutableState<Boolean>,
    private val contacts: List<Contact>,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
) : @Composable ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Indices run from 0 until agreements.size because the list builder passes that count, so
        // a row always finds its agreement.
        val agreement = agreements[index]

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The toggle handler is remembered with index as the key, so recomposition reuses it
            // and a new one is built only when the row's index changes. weight(1f) gives the
            // checkbox and title all the width the show link leaves.
            RenbezaCheckboxs.Blue(
                checked = agreed.getAgreedList()[index],
                onCheckedChange = remember(index) { ToggleItemAction(agreed, index, allAgreed) },
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                contentPadding = PaddingValues(end = 8.dp),
                content = AgreementTitleContent(agreement),
            )
            // Adds 8 dp between the title area and the link, on top of the checkbox's own 8 dp end
            // padding.
            Spacer(Modifier.width(8.dp))
            // The show link gets a new ShowAgreementClick on each composition, bound to this row's
            // agreement and the current contacts.
            Text(
                text = stringResource(StringIds.base_show),
                modifier = Modifier
                    .wrapContentSize()
                    .throttledClickable(onClick = ShowAgreementClick(agreement, contacts, onEvent)),
                color = RenbezaTheme.colors.neutral3,
                textAlign = TextAlign.End,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}
