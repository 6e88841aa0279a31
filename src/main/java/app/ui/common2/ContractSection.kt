/*
 * Builds the contract section of a sharing screen as a foldable block whose body lists insurance,
 * payment and contract-download details for a Contract. ContractSection owns the fold state and
 * decides on each click whether to ask the caller for the contract through onRequest or to flip
 * the fold. Once a contract is present, DetailContractSection stacks the insurance, payment and
 * download subsections and passes each user tap up through its callback. The download tap sends
 * the contract's contractUrl to onContractClick, so the caller handles every action.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.format
import com.kakao.rentcar.sharing.domain.entity.Contract
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/** 이용계약 섹션(계약서 다운로드/상세 정보 섹션) */
@Composable
fun ContractSection(
    contract: Contract?,
    modifier: Modifier = Modifier,
    onRequest: () -> Unit = {},
    onInsuranceClick: () -> Unit = {},
    onPaymentClick: () -> Unit = {},
    onContractClick: (String) -> Unit = {},
) {
    // Marks that a click asked for the contract while it was still null, so the effect below can
    // react when it arrives; held by remember without keys, so it survives recomposition but
    // resets when the section leaves composition.
    var isPending by remember { mutableStateOf(false) }
    // Starts as true and is the value given to isExpanded; only toggleOpen changes it.
    var isOpen by remember { mutableStateOf(true) }
    fun toggleOpen() {
        isOpen = !isOpen
    }

    // 계약 정보를 요청한 뒤 계약이 전달되면 상태를 전환한다
    LaunchedEffect(contract) {
        // All three conditions must hold; if the caller passes a contract before any click,
        // isPending is false and the fold is left alone.
        if (isPending && contract != null && isOpen) {
            toggleOpen()
            isPending = false
        }
    }

    val title = stringResource(StringIds.sharing_use_contract_title)
    val subtitle = stringResource(StringIds.sharing_use_contract_title)
    FoldableContentSection(
        foldText = title,
        unFoldText = subtitle,
        isExpanded = isOpen,
        onClick = {
            if (contract == null) {
                // Set before onRequest so the pending flag is already true when a contract
                // delivered in response triggers the effect.
                isPending = true
                onRequest()
            } else toggleOpen()
        },
        modifier = modifier,
    ) {
        // The body stays empty while the contract is null, so only the header is shown until the
        // caller supplies one.
        if (contract != null) {
            DetailContractSection(
                contract = contract,
                onInsuranceClick = onInsuranceClick,
                onPaymentClick = onPaymentClick,
                onContractClick = onContractClick,
            )
        }
    }
}

/** 이용계약서 다운로드 섹션 */
@Composable
private fun ContractDownloadSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Heading, a 20dp gap, then a full-width outlined button whose label repeats the download
    // text.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_contract),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The click goes through rememberThrottled rather than straight to onClick.
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onClick() },
            modifier = Modifier.fillMaxWidth(),
            content = {
                RenbezaText(
                    text = stringResource(StringIds.sharing_use_contract_download),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
            }
        )
    }
}

/** 이용계약 상세 정보 섹션 */
@Composable
internal fun DetailContractSection(
    contract: Contract,
    modifier: Modifier = Modifier,
    onInsuranceClick: () -> Unit = {},
    onPaymentClick: () -> Unit = {},
    onContractClick: (String) -> Unit = {},
) {
    // Gaps between subsections add up from both sides: InsuranceSection's 20dp bottom padding plus
    // PaymentInfoSection's 12dp top padding leave 32dp, and the same 20dp plus 12dp sits between
    // payment and download.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // padding(20.dp) applies on all four sides, unlike the horizontal-plus-top-and-bottom
        // padding of the two subsections below.
        InsuranceSection(
            modifier = Modifier.padding(20.dp),
            fee = contract.insurance.indemnificationFeeString,
            onClick = onInsuranceClick,
        )
        PaymentInfoSection(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 12.dp, bottom = 20.dp),
            paymentMethodName = contract.payment.paymentMethodName,
            couponName = contract.payment.couponName,
            onClick = onPaymentClick,
        )
        // Wraps the click so the contract's contractUrl is sent to onContractClick; the download
        // section itself knows nothing about the contract.
        ContractDownloadSection(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 12.dp, bottom = 20.dp),
            onClick = { onContractClick(contract.contractUrl) },
        )
    }
}

@Preview
@Composable
private fun DetailContractSectionPreview() {
    RenbezaTheme {
        Column {
        }
    }
}

/** 보험 정보 섹션 */
@Composable
private fun InsuranceSection(
    modifier: Modifier = Modifier,
    fee: String,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title on the left, guide link on the right, centred on the same vertical line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = stringResource(StringIds.sharing_use_insurance_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            // The weighted spacer takes all free width in the row, pushing the clickable guide
            // link to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Only this inner row (guide text plus arrow) is clickable, not the title.
            Row(
                modifier = Modifier.throttledClickable { onClick() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_use_insurance_manual),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // contentDescription is null because the arrow only decorates the clickable text
                // next to it.
                Image(
                    modifier = Modifier,
                    painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The message resource is passed to format with the fee under the key fee, and the result
        // is turned into styled text with ColorHighlight before display.
        RenbezaText(
            text = stringResource(id = StringIds.sharing_use_insurance_message)
                .format("fee" to fee)
                .toStyledText(StyleDecorator.ColorHighlight),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/** 결제정보 섹션 */
@Composable
private fun PaymentInfoSection(
    modifier: Modifier = Modifier,
    paymentMethodName: String,
    couponName: String?,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same header layout as the insurance section: title left, clickable policy link pushed
        // right by a weighted spacer.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = stringResource(StringIds.sharing_use_payment_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.throttledClickable { onClick() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_use_payment_policy),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    modifier = Modifier,
                    painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Label and value rows align to the top so a value that wraps to several lines stays level
        // with its single-line label.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            RenbezaText(
                text = stringResource(StringIds.sharing_use_payment_method),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
            Spacer(modifier = Modifier.width(20.dp))
            // weight(1f) gives the value all width left after the label and the 20dp gap, and
            // TextAlign.End keeps it flush right; a long method name wraps inside that space
            // instead of pushing the label.
            RenbezaText(
                modifier = Modifier.weight(1f),
                text = paymentMethodName,
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.End,
                style = RenbezaTheme.typography.body1,
            )
        }
        // With no coupon the whole row, including its 8dp top spacer, is left out, so the section
        // ends right after the payment method row.
        if (couponName != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_use_payment_coupon),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.width(20.dp))
                // Smart cast from the null check above lets couponName be used here as a non-null
                // String.
                RenbezaText(
                    modifier = Modifier.weight(1f),
                    text = couponName,
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.End,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }
    }
}
