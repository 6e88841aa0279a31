/*
 * Renders the order-cancel screen and hands every user action back to the caller through
 * callbacks. OrderDetailCancelScreen reads the view model's current state and passes plain values
 * to OrderDetailCancelSection, which also backs the preview. That section stacks a scrollable area
 * (title, bullet subtitles and the optional reason input) above a fixed pair of buttons. The
 * reserved flag changes the subtitle text, whether a second bullet appears and the label of the
 * confirm button. No state is held here: the selected reason, the typed text and the enabled flag
 * all come in as parameters.
 */
package orderdetail2

import com.kakao.taxi.R
import androidx.compose.material.Text
import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.kakao.logistics.domain.model.order.CancelReasons
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import textfield.RenbezaTextField
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

@Composable
fun OrderDetailCancelScreen(
    orderDetailCancelViewModel: OrderDetailCancelViewModel,
    onReasonDropDownClick: () -> Unit,
    onEtcTextFieldChanged: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    onOrderCancelButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The value is re-read on each recomposition, so any state change in the view model redraws
    // the whole screen.
    val orderDetailCancelState = orderDetailCancelViewModel.collectAsState().value

    // If cancelReasons() yields null, the composable returns before emitting anything, so the
    // screen stays blank until reasons are present.
    val cancelReasons = orderDetailCancelState.cancelReasons()
        ?: return
    val isReservedStatus = orderDetailCancelState.isReservedStatus
    val reason = orderDetailCancelState.selectedReason
    val reasonText = orderDetailCancelState.reasonText
    val cancelEnabled = orderDetailCancelState.cancelEnabled

    OrderDetailCancelSection(
        cancelReasons = cancelReasons,
        isReservedStatus = isReservedStatus,
        selectedReason = reason,
        reasonText = reasonText,
        cancelEnabled = cancelEnabled,
        onReasonDropDownClick = onReasonDropDownClick,
        onEtcTextFieldChanged = onEtcTextFieldChanged,
        onBackButtonClick = onBackButtonClick,
        onOrderCancelButtonClick = onOrderCancelButtonClick,
        modifier = modifier
    )
}

/**
 * The preview uses a non-empty reason list and a selected reason of type "etc", so both the
 * dropdown and the free-text field are drawn.
 */
@Preview
@Composable
private fun PreviewOrderDetailCancelSection() {
    OrderDetailCancelSection(
        cancelReasons = CancelReasons(
            "laudem **라라라** fkfejkef efme",
            8208,
            listOf(
                CancelReasons.Reason(
                    type = "111",
                    info = "222"
                )
            )
        ),
        isReservedStatus = false,
        selectedReason = CancelReasons.Reason(
            type = "etc",
            info = "fabulas"
        ),
        reasonText = "",
        cancelEnabled = true,
        onReasonDropDownClick = {},
        onEtcTextFieldChanged = {},
        onBackButtonClick = {},
        onOrderCancelButtonClick = {},
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun OrderDetailCancelSection(
    cancelReasons: CancelReasons,
    isReservedStatus: Boolean,
    selectedReason: CancelReasons.Reason?,
    reasonText: String,
    cancelEnabled: Boolean,
    onReasonDropDownClick: () -> Unit,
    onEtcTextFieldChanged: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    onOrderCancelButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer column holds the scroll area and the buttons, so the 20dp side padding applies to
    // both.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scroll area only the height the buttons leave free, so the buttons
        // stay pinned at the bottom while long content scrolls above them.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This fixed 76dp gap sits inside the scroll area, so it scrolls away together with
            // the title.
            Spacer(modifier = Modifier.height(76.dp))

            TitleSection(
                cancelReasons = cancelReasons,
                isReservedStatus = isReservedStatus,
                modifier = Modifier.fillMaxWidth()
            )

            // With an empty reason list the dropdown and text field are left out completely,
            // leaving only the title and the buttons.
            if (cancelReasons.reasons.isNotEmpty()) {
                CancelReasonInputSection(
                    reason = selectedReason,
                    reasonText = reasonText,
                    onReasonDropDownClick = onReasonDropDownClick,
                    onEtcTextFieldChanged = onEtcTextFieldChanged,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // The spacer and the button row sit outside the scroll area. The button row gets
        // imePadding, so it is lifted above the soft keyboard while the etc field is being edited.
        Spacer(modifier = Modifier.height(8.dp))

        ButtonSection(
            reservedStatus = isReservedStatus,
            cancelEnabled = cancelEnabled,
            onBackButtonClick = onBackButtonClick,
            onOrderCancelButtonClick = onOrderCancelButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
        )
    }
}

@Composable
private fun TitleSection(
    cancelReasons: CancelReasons,
    isReservedStatus: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is converted to styled text with the warning decorator before display, instead
        // of being drawn as a raw string.
        val titleWithColors = cancelReasons.title
            .toStyledText(StyleDecorator.ColorWarning)
        RenbezaText(
            text = titleWithColors,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The content description is null, so screen readers skip the bullet icon. The 6dp top
            // padding lines it up with the first line of text.
            RenbezaImage(
                DrawableResources.ic_08_infodot,
                null,
                modifier = Modifier.padding(top = 6.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Reserved orders get a single dedicated subtitle. Other orders get the first of two
            // subtitles, and the second one follows below.
            val subtitle = if (isReservedStatus) {
                stringResource(LogisticsStringIds.logistics_order_detail_quick_reserved_cancel_subtitle)
            } else {
                stringResource(LogisticsStringIds.logistics_order_detail_quick_cancel_subtitle_1)
            }
            RenbezaText(
                text = subtitle,
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }

        // The second bullet appears only for non-reserved orders, which matches the two-part
        // subtitle chosen above.
        if (isReservedStatus.not()) {
            Spacer(modifier = Modifier.height(4.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RenbezaImage(
                    DrawableResources.ic_08_infodot,
                    null,
                    modifier = Modifier.padding(top = 6.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                RenbezaText(
                    text = stringResource(LogisticsStringIds.logistics_order_detail_quick_cancel_subtitle_2),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2
                )
            }
        }
    }
}

@Composable
private fun CancelReasonInputSection(
    reason: CancelReasons.Reason?,
    reasonText: String,
    onReasonDropDownClick: () -> Unit,
    onEtcTextFieldChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The dropdown shows the selected reason's info, or a fixed initial prompt while no reason is
    // selected (reason is null).
    val text = reason?.info
        ?: stringResource(LogisticsStringIds.logistics_order_detail_quick_cancel_initial_reason)

    Column(
        modifier = modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaButtons.SelectDropdown(
            onClick = rememberThrottled { onReasonDropDownClick() },
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = text + ", 버튼, (hint 취소사유를 선택하시려면 두 번 탭하시오.)"
            },
            content = {
                RenbezaText(
                    text = text,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
            }
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // The text field shows only when the type is exactly "etc". A null reason or any other
        // type hides it, and reasonText is kept but not shown.
        if (reason?.type == "etc") {
            // The field is fully controlled: the value comes from reasonText, and edits reach the
            // caller only through onEtcTextFieldChanged. The field updates only after the caller
            // pushes the new text back in state. Input is limited to 100 characters.
            RenbezaTextField(
                value = reasonText,
                onValueChange = onEtcTextFieldChanged,
                modifier = Modifier.semantics {
                    contentDescription = "textfield, (hint 취소사유를 입력하시려면 두 번 탭하시오.)"
                },
                minHeight = 160.dp,
                alignment = Alignment.Top,
                maxLength = 100,
                placeholder = {
                    RenbezaText(
                        text = stringResource(R.string.logistics_order_detail_quick_cancel_reason_textfield_placeholder)
                    )
                },
            )
        }
    }
}

@Composable
private fun ButtonSection(
    reservedStatus: Boolean,
    cancelEnabled: Boolean,
    onBackButtonClick: () -> Unit,
    onOrderCancelButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The confirm label depends on the reserved flag, using the reserve-cancel text for reserved
    // orders and the cancel-order text otherwise.
    val buttonText = if (reservedStatus) stringResource(
        LogisticsStringIds.logistics_order_detail_reserve_cancel_dialog_done
    ) else stringResource(
        LogisticsStringIds.logistics_order_detail_cancel_dialog_cancel_order
    )

    Row(
        modifier = modifier.padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons have weight(1f), so they split the row width evenly around the 8dp gap. The
        // back button has a fixed label and is always enabled.
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onBackButtonClick() },
            modifier = Modifier.weight(1f),
            content = { Text("이전") }
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Only the cancel button follows cancelEnabled, so the caller decides when cancelling is
        // allowed, for example after a reason has been chosen.
        RenbezaButtons.WarningH52(
            onClick = rememberThrottled { onOrderCancelButtonClick() },
            modifier = Modifier.weight(1f),
            enabled = cancelEnabled,
            content = { Text(buttonText) }
        )
    }
}
