/*
 * Renders a vertically centered car information block for a booking: a title, the car image loaded
 * asynchronously, an optional description chip, a tappable license number, the car name with a
 * manual link, and horn and hazard controls. Every interaction leaves through the caller's
 * lambdas, which default to no-ops, so the section holds no state of its own. The private
 * description helper draws nothing when the description is null. A preview renders the section
 * with sample data inside the theme.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.sharing.ui.AppKeyHornHazard
import coil.compose.AsyncImage
import com.kakao.rentcar.sharing.domain.entity.Booking
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * 차량 정보 섹션
 */
@Composable
internal fun CarInfoSection(
    car: Booking.Car,
    modifier: Modifier = Modifier,
    onLicenseClick: () -> Unit = {},
    onManualClick: () -> Unit = {},
    onHornClick: () -> Unit = {},
    onHazardClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_use_car_info_title),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The same default car drawable is used while loading, on load failure, and when imageUrl
        // is null, so the fixed 200 by 120 dp slot is never left empty.
        AsyncImage(
            model = car.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(200.dp)
                .height(120.dp),
            placeholder = painterResource(DrawableResourceIds.img_car_default),
            error = painterResource(DrawableResourceIds.img_car_default),
            fallback = painterResource(DrawableResourceIds.img_car_default),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // When the description is null, nothing is added here, not even the trailing 8 dp spacer,
        // so only the 16 dp above separates the image from the license row.
        CarDescription(
            description = car.carDescription,
        )
        // wrapContentWidth keeps the tappable area to the license text and arrow instead of the
        // full column width; the tap goes through throttledClickable and then onLicenseClick.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .throttledClickable(onClick = { onLicenseClick() }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            RenbezaText(
                text = car.licenseNumber,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            RenbezaText(
                text = car.name,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Only this underlined text receives the manual click; the car name beside it is not
            // clickable.
            RenbezaText(
                text = stringResource(StringIds.sharing_use_car_info_manual),
                modifier = Modifier.throttledClickable(onClick = { onManualClick() }),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2,
                textDecoration = TextDecoration.Underline,
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
        // The horn and hazard lambdas are passed through as they are, without the
        // throttledClickable wrapping used for the license and manual taps.
        AppKeyHornHazard(
            onHornClick = onHornClick,
            onHazardClick = onHazardClick,
        )
    }
}

@Composable
private fun CarDescription(
    description: String?,
    modifier: Modifier = Modifier,
) {
    // Only null is filtered: an empty or blank string still draws the colored chip and its spacer.
    if (description != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Background comes before padding in the chain, so the shaped color also covers the 8
            // dp horizontal and 3 dp vertical padding around the text.
            RenbezaText(
                text = description,
                modifier = Modifier
                    .background(
                        color = RenbezaTheme.colors.primary6,
                        shape = RenbezaTheme.shapes.shape4,
                    ).padding(horizontal = 8.dp, vertical = 3.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1,
            )
            // The spacer sits inside the conditional column, so this gap appears only when a
            // description is shown.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Preview
@Composable
private fun CarInfoSectionPreview() {
    RenbezaTheme {
        // No click handlers are passed, so every tap in the preview falls to the default no-op
        // lambdas.
        CarInfoSection(
            car =
                Booking.Car(
                    id = "preview",
                    fuelType = "",
                    type = Booking.Car.Type.UNKNOWN,
                    imageUrl = "https://example.com/car.jpg",
                    licenseNumber = "12가3456",
                    name = "테스트 차량",
                    carDescription = "테스트 차량 설명",
                ),
        )
    }
}
