/*
 * Shows a pass refund reason form with a title block, toggleable reason chips that wrap across
 * lines, an optional free-text field and a bottom bar with close and confirm buttons.
 * PassRefundReasonScreen reads the view model state and passes plain values down to the stateless
 * PassRefundReasonView, which hands them to the title and reason sections. None of these
 * composables keeps the selection or the text: taps and edits only call the callbacks. What they
 * show changes only when new state comes back from the caller. The private reasonList is used only
 * by the previews.
 */
package pass.refundreason.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.google.accompanist.flowlayout.FlowRow
import com.brisavik.newbike.domain.model.PassRefundReason
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import app.compose2.rememberThrottled
import app.resources8.StringIds

/**
 * Sample reasons for the previews only, built on first access. The previews read indexes 0, 1 and
 * 7, so this list must keep at least eight entries.
 */
private val reasonList by lazy {
    listOf(
        PassRefundReason(id = "1", order = 1, name = "무료 이용수 부족"),
        PassRefundReason(id = "2", order = 2, name = "무료 이용 시간 부족"),
        PassRefundReason(id = "3", order = 3, name = "비싼 가격"),
        PassRefundReason(id = "4", order = 4, name = "바이크가 없음"),
        PassRefundReason(id = "5", order = 5, name = "바이크 상태 불량"),
        PassRefundReason(id = "6", order = 6, name = "자주 이용하지 않음"),
        PassRefundReason(id = "7", order = 7, name = "다른 서비스 이용"),
        PassRefundReason(id = "8", order = 8, name = "기타"),
    )
}

@Composable
internal fun PassRefundReasonScreen(
    viewModel: PassRefundReasonViewModel,
    onClickClose: () -> Unit,
    onClickReport: () -> Unit,
    onClickReason: (PassRefundReason, Boolean) -> Unit,
    onChangeCustomReason: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomposes whenever the view model state changes. A null refundReasonList() is turned into
    // an empty list, so the section shows no chips.
    val state by viewModel.collectAsState()
    PassRefundReasonView(
        onClickClose = onClickClose,
        onClickReport = onClickReport,
        onClickReason = onClickReason,
        onChangeCustomReason = onChangeCustomReason,
        modifier = modifier,
        reasonList = state.refundReasonList() ?: emptyList(),
        selectedReasonSet = state.selectedReasonSet,
        userCustomReason = state.userCustomReason,
        enableReport = state.enableReport,
        requireReason = state.requireReason,
    )
}

@Composable
fun PassRefundReasonView(
    onClickClose: () -> Unit,
    onClickReport: () -> Unit,
    onClickReason: (PassRefundReason, Boolean) -> Unit,
    onChangeCustomReason: (String) -> Unit,
    modifier: Modifier = Modifier,
    reasonList: List<PassRefundReason> = emptyList(),
    selectedReasonSet: Set<PassRefundReason> = emptySet(),
    userCustomReason: String = "",
    enableReport: Boolean = false,
    requireReason: Boolean = false,
) {
    // Can be null when no keyboard controller is available, which is why the confirm handler uses
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // statusBarsPadding keeps the content below the status bar. imePadding shrinks the scaffold
    // while the keyboard is open, so the bottom bar sits above the keyboard.
    RenbezaScaffold(
        modifier = modifier
            .statusBarsPadding()
            .imePadding(),
        bottomBar = {
            Row(
                modifier = Modifier
                    .background(RenbezaTheme.colors.bg)
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both buttons use weight 1f, so they share the row width left after the 8.dp
                // spacer equally.
                RenbezaButtons.OutlinedH52(
                    onClick = rememberThrottled { onClickClose.invoke() },
                    modifier = Modifier.weight(1f),
                ) { Text(text = stringResource(id = StringIds.base_close)) }
                Spacer(Modifier.width(8.dp))
                // Whether confirm is enabled comes entirely from enableReport in the caller's
                // state; this view never works it out from the selection or the text.
                RenbezaButtons.PrimaryH52(
                    onClick = rememberThrottled {
                        // The keyboard is hidden before onClickReport runs, so it is already
                        // closing when the report callback starts.
                        keyboardController?.hide()
                        onClickReport()
                    },
                    enabled = enableReport,
                    modifier = Modifier.weight(1f),
                ) { Text(text = stringResource(id = StringIds.base_confirm)) }
            }
        },
        content = { contentPadding ->
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.bg)
                    .verticalScroll(scrollState)
            ) {
                // The title and the reason section share one vertically scrolling column, so a
                // long chip list or a tall text field scrolls as a whole while the bottom bar
                // stays fixed.
                PassRefundTitleSection(modifier = Modifier.fillMaxWidth())
                PassRefundReasonSection(
                    modifier = Modifier.fillMaxWidth(),
                    requireReason = requireReason,
                    reasonList = reasonList,
                    selectedReasonSet = selectedReasonSet,
                    userCustomReason = userCustomReason,
                    onChangeCustomReason = onChangeCustomReason,
                    onClickReason = onClickReason,
                )
            }
        }
    )
}

@Composable
internal fun PassRefundTitleSection(
    modifier: Modifier = Modifier,
) {
    // The white1 background covers only the title block; the reason section below shows the
    // scaffold's bg colour.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.white1)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(56.dp))
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_refund_request_submit_title),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title1B,
        )
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_refund_request_submit_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
fun PassRefundReasonSection(
    onChangeCustomReason: (String) -> Unit,
    onClickReason: (PassRefundReason, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    reasonList: List<PassRefundReason> = emptyList(),
    selectedReasonSet: Set<PassRefundReason> = emptySet(),
    userCustomReason: String = "",
    requireReason: Boolean = false,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_refund_reason_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        // FlowRow moves chips to a new line when the width runs out, with 8.dp between chips on a
        // line and 12.dp between lines.
        FlowRow(
            modifier = Modifier
                .padding(vertical = 20.dp),
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 12.dp,
        ) {
            // A chip counts as checked when selectedReasonSet contains an equal PassRefundReason,
            // so the set and the list must hold equal objects for a selection to show.
            reasonList.forEach { reason ->
                RefundReasonDiv(
                    reason = reason,
                    checked = selectedReasonSet.contains(reason),
                    onCheckedChange = { checked ->
                        onClickReason.invoke(reason, checked)
                    }
                )
            }
        }
        // The free-text field appears only while requireReason is true. Its text always comes from
        // userCustomReason, so typing has no visible effect unless the caller stores what
        // onChangeCustomReason sends.
        if (requireReason) {
            RefundReasonEtcDiv(
                reason = userCustomReason,
                onValueChange = onChangeCustomReason
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
fun RefundReasonDiv(
    reason: PassRefundReason,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    checked: Boolean = false,
) {
    // Remembered so the interaction source survives recomposition. Because indication is null,
    // pressing the chip shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // toggleable with Role.Checkbox makes accessibility services treat the chip as a checkbox. Its
    // onValueChange receives the opposite of checked.
    Card(
        modifier = modifier
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange(it) }
            )
            .wrapContentWidth(),
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = if (checked) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.white1,
        elevation = 0.dp,
    ) {
        // The colours flip with the state: a checked chip has a primary1 background with white1
        // text, and an unchecked one has a white1 background with neutral1 text.
        Text(
            text = reason.name,
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 16.dp),
            color = if (checked) RenbezaTheme.colors.white1 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RefundReasonEtcDiv(
    reason: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tied to the text field through the modifier below, so bringIntoView scrolls the enclosing
    // column until the field is visible.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Despite its name, this holds the text field's last measured height in pixels, not a count of
    // focus events.
    var textFieldFocusedCount by remember { mutableIntStateOf(0) }

    // The effect is keyed on that height, so it runs once on first composition and again each time
    // the height changes. For example, when text wraps from one line to two, the field grows past
    // its 76.dp minimum, the height changes, the old effect is cancelled and the scroll follows.
    // When the height stays the same, nothing runs.
    LaunchedEffect(textFieldFocusedCount) {
        bringIntoViewRequester.bringIntoView()
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_pass_refund_custom_reason_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        // Every edit is passed straight to onValueChange. The field grows from 76.dp up to five
        // lines before its text stops adding height.
        RenbezaTextField(
            value = reason,
            onValueChange = { onValueChange.invoke(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                // A change of the field's height re-triggers the bring-into-view effect above.
                .onSizeChanged {
                    // Writing the same height again does not change the state, so size reports
                    // that leave the height unchanged do not restart the scroll effect.
                    textFieldFocusedCount = it.height
                },
            minHeight = 76.dp,
            maxLines = 5,
            alignment = Alignment.Top,
            colors = RenbezaTextFieldDefaults.colors(backgroundColor = RenbezaTheme.colors.white1),
            placeholder = { },
        )
    }
}

/**
 * Shows the form with nothing selected, confirm disabled and no custom field, using no-op
 * callbacks.
 */
@Composable
@Preview
private fun PassRefundCompleteWithNoSelectPreview() {
    RenbezaTheme {
        PassRefundReasonView(
            onClickClose = { },
            onClickReport = { },
            onClickReason = { reason, checked -> },
            onChangeCustomReason = {},
            reasonList = reasonList,
            selectedReasonSet = emptySet(),
            userCustomReason = "",
            enableReport = false,
            requireReason = false,
        )
    }
}

/**
 * Shows the first two sample reasons selected with confirm enabled, to check the colours of
 * checked chips.
 */
@Composable
@Preview
private fun PassRefundCompleteWithSelectPreview() {
    RenbezaTheme {
        PassRefundReasonView(
            onClickClose = { },
            onClickReport = { },
            onClickReason = { reason, checked -> },
            onChangeCustomReason = {},
            reasonList = reasonList,
            selectedReasonSet = setOf(reasonList[0], reasonList[1]),
            userCustomReason = "",
            enableReport = true,
            requireReason = false,
        )
    }
}

/**
 * Selects the eighth sample reason with requireReason true, so the empty free-text field appears
 * below the chips.
 */
@Composable
@Preview
private fun PassRefundCompleteWithOtherSelectPreview() {
    RenbezaTheme {
        PassRefundReasonView(
            onClickClose = { },
            onClickReport = { },
            onClickReason = { reason, checked -> },
            onChangeCustomReason = {},
            reasonList = reasonList,
            selectedReasonSet = setOf(reasonList[7]),
            userCustomReason = "",
            enableReport = true,
            requireReason = true,
        )
    }
}

/**
 * Same as the previous preview but with text already filled in, to check how the field lays out a
 * filled value.
 */
@Composable
@Preview
private fun PassRefundCompleteWithOtherSelectAndWriteReasonPreview() {
    RenbezaTheme {
        PassRefundReasonView(
            onClickClose = { },
            onClickReport = { },
            onClickReason = { reason, checked -> },
            onChangeCustomReason = {},
            reasonList = reasonList,
            selectedReasonSet = setOf(reasonList[7]),
            userCustomReason = "음 예약 등록 쉽고 지하에서도 가능",
            enableReport = true,
            requireReason = true,
        )
    }
}
