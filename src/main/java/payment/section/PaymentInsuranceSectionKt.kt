/*
 * Draws a payment-screen section where the user picks one insurance option from a list.
 * PaymentInsuranceSection shows a title block, then one InsuranceItem per entry, and marks an item
 * selected when its type code matches selectedInsuranceType. Tapping an item hands that Insurance
 * to onInsuranceSelect. The section keeps no selection state of its own, so the highlight only
 * moves when the caller passes a new selectedInsuranceType. Each item shows its fare and type name
 * and its description, then coverage-limit and deductible rows built with InsuranceDetailItem,
 * with amounts formatted by formatWonAmount.
 */
package payment.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo.Insurance
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * 보험 선택 섹션
 */
@Composable
fun PaymentInsuranceSection(
    insurances: ImmutableList<Insurance>,
    selectedInsuranceType: InsuranceType,
    modifier: Modifier = Modifier,
    onInsuranceSelect: (Insurance) -> Unit = { _ -> },
    onClose: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // The title block's onClick is wired to onClose, so the title row is what dismisses the
        // section.
        TitleSection(
            title = stringResource(StringIds.rentcar_payment_select_insurance),
            message = stringResource(StringIds.rentcar_payment_insurance_info),
            onClick = onClose
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The list order is the display order; an empty list leaves only the title and its
        // spacing.
        insurances.forEach { insurance ->
            InsuranceItem(
                insurance = insurance,
                isSelected = insurance.insuranceType.code.equals(selectedInsuranceType.code, ignoreCase = true),
                onSelect = onInsuranceSelect
            )
            // The spacer follows every item, including the last, so the column always ends with
            // 20dp of space.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Renders one selectable card, using isSelected to switch the border, radio icon and headline
 * colour between the primary and neutral palettes.
 */
@Composable
private fun InsuranceItem(
    insurance: Insurance,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onSelect: (Insurance) -> Unit = {}
) {
    // The context is read here in composable scope because toKoreanWonString needs it inside the
    // buildString block below.
    val context = LocalContext.current

    // Modifier order matters: clip comes before throttledClickable so the touch feedback stays
    // inside the rounded shape, and padding comes after it so the padded area is tappable too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral6,
                shape = AppShapes.shape8
            )
            .clip(AppShapes.shape8)
            .throttledClickable { onSelect(insurance) }
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = if (isSelected) {
                painterResource(DrawableResources.ic_24_radio_on_blue)
            } else {
                painterResource(DrawableResources.ic_24_radio_off)
            }
            Image(
                painter = icon,
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The headline joins the formatted fare with the type name in parentheses, in the form
            // "<fare> (<type text>)".
            RenbezaText(
                text = buildString {
                    append(insurance.fare.toKoreanWonString(context))
                    append(" (${insurance.insuranceType.text})")
                },
                color = if (isSelected) {
                    RenbezaTheme.colors.primary1
                } else {
                    RenbezaTheme.colors.neutral1
                },
                style = RenbezaTheme.typography.body1B
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        RenbezaText(
            text = insurance.description,
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            color = RenbezaTheme.colors.neutral6
        )

        // When isUnlimitedCoverageFare is set, a fixed string replaces the amount, and
        // coverageFare is not formatted at all.
        InsuranceDetailItem(
            title = stringResource(StringIds.rentcar_payment_insurance_coverage_limit),
            description = if (insurance.isUnlimitedCoverageFare) {
                stringResource(StringIds.rentcar_payment_insurance_coverage_unlimited)
            } else {
                formatWonAmount(insurance.coverageFare)
            }
        )

        Spacer(modifier = Modifier.height(2.dp))

        // The deductible row follows the same pattern, with isExemptIndemnificationFee choosing
        // the fixed exempt string over indemnificationFee.
        InsuranceDetailItem(
            title = stringResource(StringIds.rentcar_payment_insurance_customer_deductible),
            description = if (insurance.isExemptIndemnificationFee) {
                stringResource(StringIds.rentcar_payment_insurance_customer_deductible_exempt)
            } else {
                formatWonAmount(insurance.indemnificationFee)
            }
        )
    }
}

/**
 * Lays out a label and value on one row, and the value's weight of 1f makes it fill the remaining
 * width.
 */
@Composable
fun InsuranceDetailItem(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = title,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Together with the weight, TextAlign.End pushes the value to the right edge, so the
        // values of stacked rows line up.
        RenbezaText(
            text = description,
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.End
        )
    }
}

/**
 * 금액 포맷 (억/만/원 단위)
 * 예: 10000000 -> "1000만 원", 100000000 -> "1억 원"
 */
private fun formatWonAmount(amount: Long): String {
    // Any amount under 10,000, negative values included, skips unit splitting and goes through
    // toMoneyFormatString with a 원 suffix.
    if (amount < 10_000L) {
        return "${amount.toMoneyFormatString()}원"
    }

    val eok = 100_000_000L
    // Integer division gives the 억 count, and the remainder divided by 10,000 gives the 만 count.
    // For example, 123450000 gives 1 and 2345, so the result is "1억 2345만 원". Digits below 10,000
    // are discarded, so 15500 becomes "1만 원".
    val eokQuotient = amount / eok
    val man = (amount % eok) / 10_000

    // Zero units are left out, which is why 100000000 gives "1억 원" and not "1억 0만 원"; each unit
    // string carries its own trailing space before 원.
    val eokStr = if (eokQuotient == 0L) "" else "${eokQuotient}억 "
    val manStr = if (man == 0L) "" else "${man}만 "

    return "$eokStr${manStr}원"
}

/**
 * Renders two sample items with the STANDARD one selected, so both the selected and the unselected
 * card styles can be checked.
 */
@Preview
@Composable
private fun Preview() {
    PaymentInsuranceSection(
        insurances =
            listOf(
                Insurance(
                    1000,
                    100000,
                    InsuranceType("STANDARD", "스탠다드"),
                    "일반자차 포함가",
                    1000000,
                    -1,
                    "합리적으로 렌터카를 이용하고 싶다면",
                ),
                Insurance(
                    2000,
                    100000,
                    InsuranceType("PREMIUM", "프리미엄"),
                    "일반자차 포함가",
                    -1,
                    1000000,
                    "합리적으로 렌터카를 이용하고 싶다면",
                ),
            ).toImmutableList(),
        selectedInsuranceType = InsuranceType("STANDARD", "스탠다드"),
        modifier = Modifier.fillMaxWidth(),
    )
}
