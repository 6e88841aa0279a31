/*
 * Renders a reservation's payment step: a title with a policy link, a payment-method card, an
 * optional notice, and a bordered box of agreement checkboxes with an all-toggle. PaymentSection
 * holds the checked state as a list of AgreementItem values and passes it down. AgreementSection
 * and AgreementItemSection only report taps back through callbacks, and PaymentSection answers by
 * building a new list, which re-runs the effect that reports the combined consent to the caller. A
 * non-blank notice both appears under the card and switches the card border to the primary color.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import checkbox.RenbezaCheckboxs
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking.Agreement
import app.payment.composable.BigPaymentSection
import app.compose2.throttledClickable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import payment4.PaymentInfo
import com.kakao.taxi.R
import ui.theme.AppShapes
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

@Composable
fun PaymentSection(
    paymentInfo: PaymentInfo?,
    agreements: ImmutableList<Agreement>,
    notice: String?,
    modifier: Modifier = Modifier,
    onPolicyClick: () -> Unit = {},
    onPaymentClick: (PaymentInfo?) -> Unit = {},
    onAgreementDetailClick: (Agreement) -> Unit = {},
    onAgreementChanged: (agreed: Boolean) -> Unit,
) {
    // The state is keyed on agreements, so passing a different agreements list resets every item
    // to checked and drops the user's toggles. Because items start checked, the first report is
    // true; an empty list also reports true, since all() on no elements is true.
    var agreementItems by remember(agreements) {
        mutableStateOf(value = agreements.map { AgreementItem(agreement = it, isChecked = true) })
    }
    // Lets the effect call the newest callback without restarting when the caller passes a fresh
    // lambda, so only a change to agreementItems relaunches it.
    val updatedOnAgreementChanged by rememberUpdatedState(onAgreementChanged)
    // Reports whether every agreement is checked whenever the items change.
    LaunchedEffect(agreementItems) { updatedOnAgreementChanged(agreementItems.all { it.isChecked }) }
    Column(
        modifier = modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleSection(
            title = stringResource(id = R.string.sharing_reservation_payment_method),
            message = stringResource(id = R.string.sharing_reservation_payment_policy),
            onClick = onPolicyClick,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The card click hands back the same paymentInfo the card shows, null included.
        BigPaymentSection(
            paymentInfo = paymentInfo,
            onClick = { onPaymentClick(paymentInfo) },
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = Color.Transparent,
            borderColor = if (notice.isNullOrBlank().not()) RenbezaTheme.colors.primary5
                else RenbezaTheme.colors.neutral6,
        )
        // isNullOrBlank treats a whitespace-only notice like null: no spacer, no text, and the
        // card keeps the neutral6 border.
        if (!notice.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = notice,
                color = RenbezaTheme.colors.primary5,
                style = RenbezaTheme.typography.body2,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Both callbacks assign a new list instead of changing items in place; that reassignment
        // changes the state and the LaunchedEffect key, which is what triggers the consent report.
        AgreementSection(
            agreementItems = agreementItems.toImmutableList(),
            onAllCheckedChanged = { checked ->
                agreementItems = agreementItems.map { AgreementItem(agreement = it.agreement, isChecked = checked) }
            },
            onItemCheckedChanged = { item, checked ->
                agreementItems = agreementItems.map {
                    // Matching uses AgreementItem's equals, so every entry equal to the tapped
                    // item takes the new value.
                    if (it == item) AgreementItem(agreement = it.agreement, isChecked = checked) else it
                }
            },
            onDetailClick = { onAgreementDetailClick(it.agreement) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun AgreementSection(
    agreementItems: ImmutableList<AgreementItem>,
    modifier: Modifier = Modifier,
    onAllCheckedChanged: (Boolean) -> Unit = {},
    onItemCheckedChanged: (AgreementItem, Boolean) -> Unit = { _, _ -> },
    onDetailClick: (AgreementItem) -> Unit = {},
) {
    // Drives the header checkbox; with no items it is true, so the header shows as checked.
    val allChecked = agreementItems.all { it.isChecked }
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral5,
                shape = AppShapes.shape4,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaCheckboxs.Blue(
                checked = allChecked,
                onCheckedChange = { onAllCheckedChanged(allChecked.not()) },
                content = {
                    RenbezaText(
                        text = stringResource(id = R.string.sharing_reservation_agreement_all),
                        style = RenbezaTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                    )
                },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Divider(
            modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // One row per item in list order; each row's detail click is bound to its own item.
        for (item in agreementItems) {
            AgreementItemSection(
                item = item,
                onCheckedChange = onItemCheckedChanged,
                onDetailClick = { onDetailClick(item) },
                modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun AgreementItemSection(
    item: AgreementItem,
    modifier: Modifier = Modifier,
    onCheckedChange: (AgreementItem, Boolean) -> Unit = { _, _ -> },
    onDetailClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaCheckboxs.WithoutBox(
            checked = item.isChecked,
            onCheckedChange = { onCheckedChange(item, item.isChecked.not()) },
            modifier = Modifier.weight(1f),
            content = { Text(text = item.agreement.message) },
        )
        Spacer(modifier = Modifier.width(8.dp))
        RenbezaText(
            text = stringResource(id = R.string.sharing_reservation_agreement_detail_text),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier.throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDetailClick,
            ),
        )
    }
}

/**
 * Each preview passes an empty agreement list, so the box shows only the checked header and
 * divider; the four previews differ only in the notice.
 */
@Preview
@Composable
private fun PreviewCard() = RenbezaTheme {
    PaymentSection(
        paymentInfo = null,
        agreements = persistentListOf(),
        modifier = Modifier.fillMaxWidth(),
        notice = null,
        onPolicyClick = { println("[DEBUG] onPolicyClick") },
        onAgreementChanged = {},
    )
}

@Preview
@Composable
private fun PreviewTPoint() = RenbezaTheme {
    // A non-blank notice here shows the notice text and the primary-colored card border.
    PaymentSection(
        paymentInfo = null,
        agreements = persistentListOf(),
        modifier = Modifier.fillMaxWidth(),
        notice = stringResource(id = R.string.sharing_reservation_payment_notice_tpoint),
        onPolicyClick = { println("[DEBUG] onPolicyClick") },
        onAgreementChanged = {},
    )
}

@Preview
@Composable
private fun PreviewUndetermined() = RenbezaTheme {
    PaymentSection(
        paymentInfo = null,
        agreements = persistentListOf(),
        modifier = Modifier.fillMaxWidth(),
        notice = stringResource(id = R.string.sharing_reservation_payment_notice_undetermined),
        onPolicyClick = { println("[DEBUG] onPolicyClick") },
        onAgreementChanged = {},
    )
}

@Preview
@Composable
private fun PreviewError() = RenbezaTheme {
    PaymentSection(
        paymentInfo = null,
        agreements = persistentListOf(),
        modifier = Modifier.fillMaxWidth(),
        notice = stringResource(id = R.string.sharing_reservation_payment_notice_error),
        onPolicyClick = { println("[DEBUG] onPolicyClick") },
        onAgreementChanged = {},
    )
}
