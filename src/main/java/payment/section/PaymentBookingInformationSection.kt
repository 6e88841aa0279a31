/*
 * Renders a rounded card showing a booking's pickup and drop-off times, the pickup location with
 * an optional memo, and a static map image. The public composable works out the map image's pixel
 * size from the screen width and asks the map URL provider for an image URL. It then stacks the
 * private sub-sections from top to bottom. Every tap is passed up through the caller's lambdas.
 * The only local state is the map section's image-loaded flag, and shuttle bookings change the
 * location title and leave out the memo part.
 */
package payment.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.kakao.t.library.core.model.LatLng
import sensor.toHourMin
import sensor.toMonthDay
import app.rental.launch.KoinStarter
import app.resources8.DrawableResources
import app.compose2.throttledClickable
import java.time.ZonedDateTime
import app.ui.MapUrlProvider
import app.resources6.StringIds
import ui.theme.AppShapes
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText

/**
 * Entry point used by the payment screen. Previews call it with the default provider. The click
 * lambdas default to no-ops, so a caller that leaves one out gets a tap that does nothing.
 */
@Composable
fun PaymentBookingInformationSection(
    pickupDateTime: ZonedDateTime,
    dropoffDateTime: ZonedDateTime,
    address: String,
    memo: String,
    isShuttle: Boolean,
    location: LatLng,
    modifier: Modifier = Modifier,
    mapUrlProvider: MapUrlProvider = remember { KoinStarter.instance.koin.get() },
    onChangeTimeClick: () -> Unit = {},
    onLocationInputButtonClick: () -> Unit = {},
    onLocationInputTextClick: () -> Unit = {},
    onMapClick: () -> Unit = {},
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Returns (width, height) in pixels: the full screen width and a height of width * 86 / 320.
    // For example, 360dp at density 3.0 gives 1080px and 1080 * 86 / 320 = 290.25, which truncates
    // to 290. The ratio 320/86 is about 3.72, the same aspect ratio MapSection draws at, so the
    // requested image matches the box it is cropped into. It is recomputed only when density or
    // configuration changes.
    val size = remember(density, configuration) {
        with(density) {
            configuration
                .screenWidthDp
                .dp
                .toPx()
                .let { screenWidth -> screenWidth.toInt() to (screenWidth * 86 / 320).toInt() }
        }
    }
    // The URL is recomputed only when location changes. If getUrl returns null, orEmpty turns it
    // into an empty string, and the blank check below then hides the map.
    val mapUrl = remember(location) {
        mapUrlProvider.getUrl(location.lat, location.lng, size.first, size.second).orEmpty()
    }
    // The clip comes before the background so the bg2 fill follows the rounded shape16 corners.
    Column(
        modifier = modifier
            .clip(AppShapes.shape16)
            .background(RenbezaTheme.colors.bg2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // 시작 날짜/끝 날짜 표시
        PickupDropoffTimeSection(
            pickupDateTime = pickupDateTime,
            dropoffDateTime = dropoffDateTime,
            modifier = Modifier.fillMaxWidth(),
        )
        // 이용시간 변경
        ChangeTimeButtonSection(
            modifier = Modifier.fillMaxWidth(),
            onClick = onChangeTimeClick,
        )
        // The 20dp horizontal padding insets this separator from the card edges, so it does not
        // span the full width.
        Divider(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
        )
        // 픽업 장소
        LocationSection(
            modifier = Modifier.fillMaxWidth(),
            address = address,
            memo = memo,
            isShuttle = isShuttle,
            onLocationInputButtonClick = onLocationInputButtonClick,
            onLocationInputTextClick = onLocationInputTextClick,
        )
        Spacer(modifier = Modifier.height(28.dp))

        // 지도 표시
        if (mapUrl.isNotBlank()) {
            // Drawn without width or padding modifiers, so aspectRatio in MapSection sizes it from
            // the column's full width.
            MapSection(
                modifier = Modifier,
                mapUrl = mapUrl,
                onClick = onMapClick,
            )
        }
    }
}

/**
 * Full-width text that acts as the change-time action.
 */
@Composable
private fun ChangeTimeButtonSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // throttledClickable is applied before padding, so the whole 16dp padded area responds to
    // taps, not just the glyphs.
    RenbezaText(
        modifier = modifier
            .throttledClickable(onClick = onClick)
            .padding(16.dp),
        text = stringResource(id = StringIds.rentcar_payment_change_time),
        color = RenbezaTheme.colors.neutral1,
        textAlign = TextAlign.Center,
        style = RenbezaTheme.typography.body1,
    )
}

/**
 * 주차 위치 입력 버튼
 */
@Composable
private fun LocationInputButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The 44dp minimum height keeps a tall tap target. The clip is applied before the background
    // and the clickable, so both the fill and the touch feedback stay inside the shape8 corners.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 44.dp)
            .clip(AppShapes.shape8)
            .background(RenbezaTheme.colors.neutral6)
            .throttledClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(DrawableResources.ic_16_profile_edit),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.width(8.dp))
        RenbezaText(
            text = stringResource(id = StringIds.rentcar_parking_location_description),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Shows either a non-clickable prompt string, when the text is blank, or the given text as
 * tappable underlined styled text.
 */
@Composable
private fun LocationInputText(
    address: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Blank includes whitespace-only input, so "   " shows the prompt and has no click
        // handler.
        if (address.isBlank()) {
            RenbezaText(text = stringResource(id = StringIds.rentcar_where_parking))
        } else {
            RenbezaText(
                modifier = Modifier.throttledClickable(onClick = onClick),
                text = "**${address.trim().replace(Regex(" +"), " ")}**".toStyledText(StyleDecorator.Underline),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Shows the location title and address. For non-shuttle bookings it adds the memo area, which is
 * the only place the two location-input callbacks are wired up. For shuttle bookings those
 * callbacks never fire.
 */
@Composable
private fun LocationSection(
    address: String,
    memo: String,
    isShuttle: Boolean,
    modifier: Modifier = Modifier,
    onLocationInputTextClick: () -> Unit = {},
    onLocationInputButtonClick: () -> Unit = {},
) {
    // The title string resource is the only visible text that depends on isShuttle. The address is
    // always shown the same way.
    val titleText = if (isShuttle) {
        stringResource(id = StringIds.rentcar_payment_shuttle_location)
    } else {
        stringResource(id = StringIds.rentcar_payment_locaton)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        RenbezaText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = titleText,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The address is shown as given. Unlike LocationInputText, it is not trimmed and spaces
        // are not collapsed.
        RenbezaText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = address,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        Spacer(modifier = Modifier.height(6.dp))
        if (!isShuttle) {
            MemoSection(
                modifier = Modifier,
                memo = memo,
                onMemoTextClick = onLocationInputTextClick,
                onMemoButtonClick = onLocationInputButtonClick,
            )
        }
    }
}

/**
 * Draws the map image cropped to a 3.72:1 box, with a badge icon centered horizontally whose
 * bottom edge sits at the box's vertical middle.
 */
@Composable
private fun MapSection(
    mapUrl: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Starts as false, so the badge stays hidden until the image reports success. The flag is
    // reset whenever Coil reports another state, such as loading or error.
    var loadImage by remember { mutableStateOf(false) }
    ConstraintLayout(
        modifier = modifier
            .aspectRatio(3.72f) // 지정한 비율 유지
            .throttledClickable(onClick = onClick),
    ) {
        val (mapCenter, mapBadgeIcon) = createRefs()
        // ContentScale.Crop fills the box even when the returned image's ratio differs slightly
        // from 3.72.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            onState = {
                loadImage = it is AsyncImagePainter.State.Success
            },
            contentScale = ContentScale.Crop,
            model = ImageRequest.Builder(LocalContext.current)
                .data(mapUrl)
                .build(),
            contentDescription = null,
        )
        // An invisible 1dp anchor centered in the parent. It gives the icon a vertical middle line
        // to attach to.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .constrainAs(mapCenter) {
                    centerTo(parent)
                },
        )
        Icon(
            modifier = Modifier.constrainAs(mapBadgeIcon) {
                // Linking the icon's bottom to the anchor's top places the icon just above the
                // exact center, rather than straddling it.
                bottom.linkTo(mapCenter.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Gone removes the icon from layout until loading succeeds, so no badge is drawn
                // over an empty or failed map.
                visibility = if (loadImage) Visibility.Visible else Visibility.Gone
            },
            painter = painterResource(id = DrawableResources.ic_32_map),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

/**
 * Shows the memo through LocationInputText. The input button is added only when the memo is blank,
 * so a blank memo shows a prompt plus a button, and a filled memo shows only the tappable memo
 * text.
 */
@Composable
private fun MemoSection(
    memo: String,
    modifier: Modifier = Modifier,
    onMemoTextClick: () -> Unit = {},
    onMemoButtonClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The memo is passed in as LocationInputText's address parameter. Its trimming and blank
        // rules therefore apply to the memo.
        LocationInputText(
            address = memo,
            onClick = onMemoTextClick,
        )
        if (memo.isBlank()) {
            LocationInputButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onMemoButtonClick,
            )
        }
    }
}

@Composable
private fun PickupDropoffTimeSection(
    pickupDateTime: ZonedDateTime,
    dropoffDateTime: ZonedDateTime,
    modifier: Modifier = Modifier,
) {
    // Both time columns have weight 1f, so they split the width left after the two 24dp edge
    // spacers and the divider block. That block is 16dp wide plus 36dp on each side, 88dp in
    // total.
    Row(
        modifier = modifier.padding(vertical = 28.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        // 시작 날짜/끝 날짜 표시
        TimeTextSection(
            modifier = Modifier.weight(1f),
            time = pickupDateTime,
        )
        // Inside a Row, the 16dp width and 2dp thickness make this divider a short horizontal dash
        // between the two times.
        Divider(
            modifier = Modifier
                .padding(horizontal = 36.dp)
                .width(16.dp),
            color = RenbezaTheme.colors.neutral5,
            thickness = 2.dp,
        )
        TimeTextSection(
            modifier = Modifier.weight(1f),
            time = dropoffDateTime,
        )
        Spacer(modifier = Modifier.width(24.dp))
    }
}

/**
 * Stacks the time of day over the month and day of one ZonedDateTime, both centered. The formats
 * come from toHourMin and toMonthDay.
 */
@Composable
private fun TimeTextSection(
    time: ZonedDateTime,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            text = time.toHourMin(),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
        )
        Spacer(modifier = Modifier.height(2.dp))
        RenbezaText(
            text = time.toMonthDay(),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * Memo present and not a shuttle: the memo text is shown without the input button.
 */
@Composable
@Preview
private fun PreviewExistMemo() {
    PaymentBookingInformationSection(
        pickupDateTime = ZonedDateTime.now(),
        dropoffDateTime = ZonedDateTime.now(),
        address = "서울시 관악구",
        memo = "메모가 있을때",
        isShuttle = false,
        location = LatLng(
            lat = 111.111,
            lng = 11.111,
        ),
    )
}

/**
 * Blank memo and not a shuttle: the prompt text and the input button are both shown.
 */
@Composable
@Preview
private fun PreviewNoExistMemo() {
    PaymentBookingInformationSection(
        pickupDateTime = ZonedDateTime.now(),
        dropoffDateTime = ZonedDateTime.now(),
        address = "서울시 관악구",
        memo = "",
        isShuttle = false,
        location = LatLng(
            lat = 111.111,
            lng = 11.111,
        ),
    )
}

/**
 * Shuttle booking: the shuttle title is shown and the memo area is left out, even though the memo
 * is blank.
 */
@Composable
@Preview
private fun PreviewNoExistMemoAndShuttle() {
    PaymentBookingInformationSection(
        pickupDateTime = ZonedDateTime.now(),
        dropoffDateTime = ZonedDateTime.now(),
        address = "서울시 관악구",
        memo = "",
        isShuttle = true,
        location = LatLng(
            lat = 111.111,
            lng = 11.111,
        ),
    )
}
