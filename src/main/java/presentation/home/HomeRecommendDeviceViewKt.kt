/*
 * Renders a home-screen card that recommends one device. The card has a header row with an icon
 * and the recommendation title, then a row with the device image, the device name, a description
 * line and a trailing arrow. A tap anywhere on the content sends the same RecommendDevice back
 * through the caller's onClick. getDeviceDescription builds the description from the nested
 * device's available seconds and the brand name, coloring each part from the theme. Two private
 * composables build sample bike data and render the section inside RenbezaTheme.
 */
package presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecommendDevice
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText
import app.ui.image.RenbezaImage
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import compose.widget.shadow.cardShadow
import unnamed.RenbezaTheme
import app.ui.util.format
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own: the title, image URL, name and description all come from
 * recommendDevice, so the card changes only when the caller passes a new value.
 */
@Composable
fun HomeRecommendDeviceSection(
    recommendDevice: RecommendDevice,
    onClick: (RecommendDevice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero, so the Card draws no Material shadow of its own; any shadow comes from
    // the cardShadow modifier chained onto the caller's modifier.
    Card(
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp
    ) {
        // throttledClickable comes before padding, so the tap area also covers the 20.dp padding,
        // which makes the whole card surface clickable. The lambda captures recommendDevice, so
        // the caller gets the clicked item back without tracking it.
        Column(
            modifier = Modifier
                .throttledClickable(
                    onClick = { onClick(recommendDevice) },
                )
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaImage(DrawableResources.ic_16_thunder_blue, null)

                Spacer(modifier = Modifier.width(4.dp))

                RenbezaText(
                    text = recommendDevice.title,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                AsyncImage(
                    modifier = Modifier.size(48.dp),
                    model = recommendDevice.deviceImageUrl,
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(12.dp))

                // weight(1f) gives this column only the width left after the 48.dp image, the
                // spacers and the arrow icon. Long names and descriptions are then confined to
                // that space instead of pushing the arrow out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    RenbezaText(
                        text = recommendDevice.deviceName,
                        color = RenbezaTheme.colors.neutral1,
                        overflow = TextOverflow.Ellipsis,
                        style = RenbezaTheme.typography.body2B
                    )

                    Spacer(modifier = Modifier.height(2.dp))

                    // No color is passed here because the AnnotatedString already carries its own
                    // span colors.
                    RenbezaText(
                        text = getDeviceDescription(recommendDevice),
                        overflow = TextOverflow.Ellipsis,
                        style = RenbezaTheme.typography.body2
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                RenbezaImage(DrawableResources.ic_16_arrow_right, null)
            }
        }
    }
}

@Composable
private fun previewBasicBike() {
    // The lazy delegate builds the Device.Bike on first read, which happens when the
    // RecommendDevice below is constructed.
    val device: Device by lazy {
        Device.Bike(
            "0012301230210",
            "DA1234",
            Device.Version.ATEC,
            Device.Status.IDLE,
            null,
            null,
            false,
            0,
            Location(0.0, 0.0, null),
            null,
            null,
            null,
            false,
            Brand(
                "예시",
                "EXAMPLE",
                null,
                "",
                "",
                "",
                false,
                emptyList(),
                null,
                null,
                "예시 앱"
            ),
            Device.Type.BB,
            "일반 바이크",
            null,
            emptyList(),
            false,
            "",
            null,
            null,
            0,
            null,
        )
    }
    RenbezaTheme {
        HomeRecommendDeviceSection(
            recommendDevice = RecommendDevice(
                "가장 가까운 기기 추천",
                "null",
                "일반 바이크",
                "예시앱",
                device,
            ),
            onClick = {
                //Empty
            }
        )
    }
}

/**
 * Matches the first sample except for Device.Type.EB and the device name text, so the two
 * renderings can be compared.
 */
@Composable
private fun previewRecommendDevice() {
    val device: Device by lazy {
        Device.Bike(
            "0012301230210",
            "DA1234",
            Device.Version.ATEC,
            Device.Status.IDLE,
            null,
            null,
            false,
            0,
            Location(0.0, 0.0, null),
            null,
            null,
            null,
            false,
            Brand(
                "예시",
                "EXAMPLE",
                null,
                "",
                "",
                "",
                false,
                emptyList(),
                null,
                null,
                "예시 앱"
            ),
            Device.Type.EB,
            "전동 바이크",
            null,
            emptyList(),
            false,
            "",
            null,
            null,
            0,
            null,
        )
    }
    RenbezaTheme {
        HomeRecommendDeviceSection(
            recommendDevice = RecommendDevice(
                "가장 가까운 기기 추천",
                "null",
                "전동 바이크",
                "예시앱",
                device,
            ),
            onClick = {
                //Empty
            }
        )
    }
}

// Available minutes (only when positive) followed by the brand name.
@Composable
private fun getDeviceDescription(recommendDevice: RecommendDevice): AnnotatedString {
    // The seconds are read from the nested device, not from RecommendDevice itself.
    val availableSec = recommendDevice.device.availableSec

    // toMinutes truncates toward zero: 150 seconds gives 2, while 59 seconds gives 0, so the
    // minutes part is dropped and only the brand is shown.
    val minutes = TimeUnit.SECONDS.toMinutes(availableSec.toLong())

    return buildAnnotatedString {
        // Zero and negative values skip this block. The line then starts with the brand, with no
        // leading separator.
        if (minutes > 0) {
            withStyle(style = SpanStyle(RenbezaTheme.colors.neutral1)) {
                append(
                    stringResource(BikeStringIds.bike_home_sheet_recommend_device_available_minutes).format(
                        "minute" to minutes
                    ),
                )
            }
            // The separator is appended only after the minutes text, in the dimmer neutral5 color.
            // The result reads as the minutes text, " | ", then the brand.
            withStyle(style = SpanStyle(RenbezaTheme.colors.neutral5)) {
                append(" | ")
            }
        }
        // The brand is appended in every case, even when no minutes were shown.
        withStyle(style = SpanStyle(RenbezaTheme.colors.neutral1)) {
            append(recommendDevice.brandName)
        }
    }
}
