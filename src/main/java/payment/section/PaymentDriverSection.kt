/*
 * Renders the driver part of a payment screen as a Compose column: a title, then either a driver
 * card or an add-driver button, then a condition section. The entry composable runs
 * InternationalAgeValidator on each composition and hands the same AgeValidation to both the
 * driver card and PaymentDriverConditionSection, so both show the same result. The driver card
 * combines that result with a Korean mobile number check to pick an icon, colors and a status
 * line, and reports failing age results to PaymentTracker. Every click is forwarded to a
 * caller-supplied callback.
 */
package payment.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import java.time.ZonedDateTime
import ui.theme.AppShapes
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import app.resources8.DrawableResources
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.rental.launch.InternationalAgeValidator
import app.rental.launch.InternationalAgeValidator.AgeValidation
import app.sharing.tiara.TiaraTracker.PaymentTracker
import app.sharing.tiara.TiaraTracker.DateOfBirthError
import app.util.PhoneNumberFormatter
import app.resources6.StringIds as StringResources

/**
 * The phone number is required, but driverName and dateOfBirth may each be null; together those
 * two nullable values decide whether a driver card or an add button is shown.
 */
@Composable
fun PaymentDriverSection(
    pickupDateTime: ZonedDateTime,
    driverMinAge: DriverMinAge,
    driverName: String?,
    phone: String,
    dateOfBirth: String?,
    conditionAge: String,
    conditionLicenseYear: String,
    modifier: Modifier = Modifier,
    onTitleClick: () -> Unit = {},
    onDriverInfoClick: () -> Unit = {},
    onAddButtonClick: () -> Unit = {},
) {
    // Computed in the composable body, not inside remember, so it is recomputed on every
    // recomposition from the current pickup time, minimum age and birth date.
    val ageValidation: AgeValidation = InternationalAgeValidator.validate(
        dateOfBirth = dateOfBirth,
        minAge = driverMinAge,
        dateTime = pickupDateTime,
    )

    // The caller's modifier applies only to this outer column; each child gets its own
    // fillMaxWidth modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        TitleSection(
            title = stringResource(StringResources.rentcar_payment_driver_information),
            message = stringResource(StringResources.rentcar_payment_add_driver_info),
            modifier = Modifier.fillMaxWidth(),
            onClick = onTitleClick,
        )

        // This check and the one below are not opposites. If exactly one of driverName or
        // dateOfBirth is null, neither block renders, and only the title and the condition section
        // remain.
        if (driverName != null && dateOfBirth != null) {
            Spacer(modifier = Modifier.height(20.dp))

            DriverInfoSection(
                name = driverName,
                phone = phone,
                ageValidation = ageValidation,
                modifier = Modifier.fillMaxWidth(),
                onClick = onDriverInfoClick,
            )
        }

        if (driverName == null && dateOfBirth == null) {
            Spacer(modifier = Modifier.height(20.dp))

            AddButtonSection(
                modifier = Modifier.fillMaxWidth(),
                onClick = onAddButtonClick,
            )
        }

        // This spacer and the condition section render whatever the driver data is.
        Spacer(modifier = Modifier.height(20.dp))

        PaymentDriverConditionSection(
            ageValidationResult = ageValidation,
            conditionAge = conditionAge,
            conditionLicenseYear = conditionLicenseYear,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun AddButtonSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The button receives this wrapper rather than onClick, so every press goes through
    // rememberThrottled.
    val throttledOnClick: () -> Unit = rememberThrottled(block = { onClick() })

    RenbezaButtons.PrimaryH52(
        onClick = throttledOnClick,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(StringResources.rentcar_payment_click_to_add_driver_info),
            color = Color.White,
            style = RenbezaTheme.typography.body1B,
        )
    }
}

/**
 * Shows a clickable driver card whose icon, status line and name styling depend on the age result
 * and on whether the phone number is valid.
 */
@Composable
private fun DriverInfoSection(
    name: String,
    phone: String,
    ageValidation: AgeValidation,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here. Clip comes before background so the fill follows shape8, and
    // clickable comes before padding so the padding area also takes taps.
    Row(
        modifier = modifier
            .clip(shape = AppShapes.shape8)
            .background(RenbezaTheme.colors.white1)
            .border(1.dp, RenbezaTheme.colors.neutral6, AppShapes.shape8)
            .throttledClickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These five values are declared without initial values. Every branch of the when below
        // must assign all five, or the compiler rejects their later use.
        val image: Painter
        val phoneContent: String
        val phoneColor: Color
        val nameStyle: TextStyle
        val nameColor: Color
        // Only an Ok result with a valid Korean mobile number gets the check icon, the formatted
        // phone and a bold name. Every other path shares the error icon, primary5 status text and
        // a muted body1 name, and differs only in its message.
        when (ageValidation) {
            is AgeValidation.Ok -> {
                // A valid age still shows an error state when the phone number is not a Korean mobile number
                if (PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(phone)) {
                    image = painterResource(DrawableResources.ic_24_check_rent)
                    phoneContent = PhoneNumberFormatter.formatKoreanPhoneNumber(phone)
                    phoneColor = RenbezaTheme.colors.neutral1
                    nameStyle = RenbezaTheme.typography.body1B
                    nameColor = RenbezaTheme.colors.neutral1
                } else {
                    image = painterResource(DrawableResources.ic_24_error_red)
                    phoneContent = stringResource(StringResources.rentcar_payment_invalid_phone_number)
                    phoneColor = RenbezaTheme.colors.primary5
                    nameStyle = RenbezaTheme.typography.body1
                    nameColor = RenbezaTheme.colors.neutral3
                }
            }

            is AgeValidation.CanNotRent -> {
                image = painterResource(DrawableResources.ic_24_error_red)
                // The age from CanNotRent is inserted into the message under the name
                // international_age.
                phoneContent = stringResourceFormat(
                    StringResources.rentcar_driver_unable_to_rent,
                    "international_age" to ageValidation.internationalAge,
                )
                phoneColor = RenbezaTheme.colors.primary5
                nameStyle = RenbezaTheme.typography.body1
                nameColor = RenbezaTheme.colors.neutral3
            }

            is AgeValidation.ServiceUnavailable -> {
                image = painterResource(DrawableResources.ic_24_error_red)
                phoneContent = stringResource(StringResources.rentcar_driver_unable_to_rent_all)
                phoneColor = RenbezaTheme.colors.primary5
                nameStyle = RenbezaTheme.typography.body1
                nameColor = RenbezaTheme.colors.neutral3
            }

            is AgeValidation.Invalid -> {
                image = painterResource(DrawableResources.ic_24_error_red)
                phoneContent = stringResource(StringResources.rentcar_driver_check_date_of_birth)
                phoneColor = RenbezaTheme.colors.primary5
                nameStyle = RenbezaTheme.typography.body1
                nameColor = RenbezaTheme.colors.neutral3
            }
        }

        // Color.Unspecified keeps the drawable's own colors, and the null content description
        // marks the icon as decorative.
        Icon(
            painter = image,
            contentDescription = null,
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) lets the text column take all remaining width, which keeps the arrow icon at
        // the far end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RenbezaText(
                text = name,
                color = nameColor,
                style = nameStyle,
            )

            Spacer(modifier = Modifier.height(4.dp))

            RenbezaText(
                text = phoneContent,
                color = phoneColor,
                style = RenbezaTheme.typography.body1,
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

    // Keyed on ageValidation, so the tracking event fires once when the card is first composed and
    // again only when the result changes by equals, not on every recomposition. An Ok result with
    // an invalid phone logs nothing.
    LaunchedEffect(ageValidation) {
        when (ageValidation) {
            is AgeValidation.Ok -> Unit
            is AgeValidation.CanNotRent -> PaymentTracker.exposeDateOfBirthError(DateOfBirthError.CAN_NOT_RENT)
            is AgeValidation.ServiceUnavailable -> PaymentTracker.exposeDateOfBirthError(DateOfBirthError.SERVICE_UNAVAILABLE)
            is AgeValidation.Invalid -> PaymentTracker.exposeDateOfBirthError(DateOfBirthError.INVALID_FORMAT)
        }
    }
}

@Preview
@Composable
private fun PreviewExistDriver() {
    // Both driverName and dateOfBirth are non-null, so the preview shows the driver card. The
    // pickup time is ZonedDateTime.now(), so the age result it displays depends on the current
    // date.
    PaymentDriverSection(
        pickupDateTime = ZonedDateTime.now(),
        driverMinAge = DriverMinAge.TWENTY_ONE,
        driverName = "홍길동",
        phone = "010-1111-1111",
        dateOfBirth = "19881111",
        conditionAge = "만 26세 이상",
        conditionLicenseYear = "면허 취득 1년 지남",
    )
}
