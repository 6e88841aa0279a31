/*
 * Shows a driver-condition block: an optional banner when age validation reports that renting is
 * not possible, then a card that lists the age and license-year conditions. The public composable
 * chooses the branch from the validation result and passes the strings through. The card holds its
 * own expanded flag, so callers never control or observe whether it is open.
 */
package payment.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.rental.launch.InternationalAgeValidator
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * The caller's modifier applies only to the outer column. Each child builds its own modifier, so
 * sizing passed in does not reach the banner.
 */
@Composable
fun PaymentDriverConditionSection(
    ageValidationResult: InternationalAgeValidator.AgeValidation,
    conditionAge: String,
    conditionLicenseYear: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only CanNotRent adds the banner and its 16dp gap. Ok and any other validation result go
        // straight to the condition card.
        if (ageValidationResult is InternationalAgeValidator.AgeValidation.CanNotRent) {
            // The banner gets a fresh Modifier and has no click handler, so it does not respond to
            // taps.
            FindAvailableCarSection(modifier = Modifier)

            Spacer(modifier = Modifier.height(16.dp))
        }

        ConditionSection(
            conditionAge = conditionAge,
            conditionLicenseYear = conditionLicenseYear,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The card starts collapsed with a summary row. A tap opens it to show a license-check note below
 * the row.
 */
@Composable
private fun ConditionSection(
    conditionAge: String,
    conditionLicenseYear: String,
    modifier: Modifier = Modifier
) {
    // Only the click handler writes this flag, and it only sets it to true, so once opened the
    // card stays open. Because it uses remember rather than rememberSaveable, the flag resets to
    // collapsed when the composable leaves the composition or the activity is recreated.
    var isExpanded by remember { mutableStateOf(false) }
    // Clip runs before background so the fill follows the rounded shape. Padding comes after the
    // clickable modifier, so the touch area includes the 16dp inset.
    Column(
        modifier = modifier
            .clip(AppShapes.shape8)
            .background(RenbezaTheme.colors.bg2)
            .throttledClickable(
                onClick = { isExpanded = true }
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        )  {
            RenbezaText(
                text = stringResource(StringIds.rentcar_payment_driver_condition),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B
            )

            Spacer(modifier = Modifier.width(14.dp))

            // Weight 1f lets this text take the width left after the title and the 14dp spacer,
            // which keeps the arrow at the end of the row. For example, an age of "A" and a
            // license year of "B" give "A **|** B" before toStyledText applies the neutral5
            // decorator.
            RenbezaText(
                modifier = Modifier.weight(1f),
                text = "$conditionAge **|** $conditionLicenseYear".toStyledText(
                    StyleDecorator.Color(
                        color = RenbezaTheme.colors.neutral5
                    )
                ),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2
            )

            // The arrow only hints that the card can be opened, so it disappears once the card is
            // expanded.
            if(!isExpanded) {
                // 펼쳐진 상태가 아닐때 화살표 보여주기
                Icon(
                    painter = painterResource(DrawableResources.ic_16_fold_gray),
                    contentDescription = null,
                    tint = Color.Unspecified      // 원본 색 유지
                )
            }
        }

        // The note and its 12dp gap are added only after the first tap, which makes the card
        // taller.
        if (isExpanded) {
            Spacer(modifier = Modifier.height(12.dp))

            RenbezaText(
                text = stringResource(StringIds.rentcar_payment_verify_license),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}

/**
 * Weight on the text pushes the blue arrow to the end of the row, and long text wraps instead of
 * overlapping the arrow.
 */
@Composable
private fun FindAvailableCarSection(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(AppShapes.shape8)
            .background(RenbezaTheme.colors.primary6_1)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        RenbezaText(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.rentcar_searching_available_cars),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2
        )

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            painter = painterResource(DrawableResources.ic_16_arrow_right_blue),
            contentDescription = null,
            tint = Color.Unspecified      // 원본 색 유지
        )
    }
}

/**
 * Both previews pass the same condition strings and differ only in the validation result. This one
 * shows the banner branch, and the next one shows the card alone.
 */
@Composable
private fun PreviewCanNotRent() {
    PaymentDriverConditionSection(
        modifier = Modifier.fillMaxWidth(),
        ageValidationResult = InternationalAgeValidator.AgeValidation.CanNotRent(30),
        conditionLicenseYear = "면허 취득 1년 지남",
        conditionAge = "만 26세 이상"
    )
}

@Composable
private fun PreviewOK() {
    PaymentDriverConditionSection(
        modifier = Modifier
            .fillMaxWidth(),
        ageValidationResult = InternationalAgeValidator.AgeValidation.Ok(30),
        conditionLicenseYear = "면허 취득 1년 지남",
        conditionAge = "만 26세 이상"
    )
}
