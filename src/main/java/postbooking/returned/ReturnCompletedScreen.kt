/*
 * Renders the screen shown after a rental car is returned. It reads the return details from a view
 * model and lays them out in a scrolling column with a confirm button fixed below it.
 * ReturnCompletedScreen collects the view-model state and wraps ReturnCompletedContent in a
 * scaffold with a home button. It shares one scroll state between the app bar and the scrolling
 * body. The content is built from private sections for times and place, the user manual and an
 * optional rating prompt. Every tap is sent upward through callback parameters, and nothing here
 * keeps its own state beyond the scroll position.
 */
package postbooking.returned

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.rental.ReturnInfo
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import com.airbnb.mvrx.compose.collectAsState
import renbeza.button.RenbezaButtons
import app.compose.scaffold.RenbezaScaffold
import sensor.toHourMin
import sensor.toYearMonthDay
import ui.appbar.RenbezaFlatAppBar
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * Entry composable that ties the view model to the layout. The two flags come from the caller
 * rather than from state, and each click lambda defaults to a no-op, so a caller only has to wire
 * the actions it handles.
 */
@Composable
internal fun ReturnCompletedScreen(
    viewModel: ReturnCompleteViewModel,
    showSubtitle: Boolean,
    showFuelFee: Boolean,
    modifier: Modifier = Modifier,
    onHomeClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    onLocationClick: () -> Unit = {},
    onPaymentDetailClick: () -> Unit = {},
    onFuelFeeClick: () -> Unit = {},
    onRatingClick: () -> Unit = {},
    onManualClick: () -> Unit = {}
) {
    // The delegated value recomposes this function whenever the view model publishes a new state,
    // so the body reappears once the return info arrives.
    val viewState by viewModel.collectAsState()
    // Calling the async field gives back a nullable ReturnInfo, which the null check below turns
    // into the loading gate.
    val returnInfo = viewState.returnInfoAsync()
    // A single scroll state is created here and passed to both the app bar and the content's
    // verticalScroll, so both work from the same scroll position.
    val scrollState = rememberScrollState()
    // The system-bar inset padding is applied to the whole scaffold, so neither the top bar nor
    // the body is drawn under the status or navigation bars.
    RenbezaScaffold(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    Image(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RenbezaTheme.shapes.circle)
                            .throttledClickable(onClick = onHomeClick),
                        painter = painterResource(DrawableResources.ic_24_home),
                        contentDescription = "home",
                        contentScale = ContentScale.Inside
                    )
                },
                scrollState = scrollState
            )
        },
        content = { paddingValues ->
            // The body is shown only once the return info has loaded.
            if (returnInfo != null) {
                // The background is set before the scaffold padding, so the white colour also
                // fills the padded area under the top bar.
                ReturnCompletedContent(
                    modifier = Modifier
                        .background(RenbezaTheme.colors.white1)
                        .padding(paddingValues),
                    showSubtitle = showSubtitle,
                    showFuelFee = showFuelFee,
                    returnInfo = returnInfo,
                    scrollState = scrollState,
                    onConfirmClick = onConfirmClick,
                    onLocationClick = onLocationClick,
                    onPaymentDetailClick = onPaymentDetailClick,
                    onFuelFeeClick = onFuelFeeClick,
                    onRatingClick = onRatingClick,
                    onManualClick = onManualClick
                )
            }
        }
    )
}

/**
 * Stateless layout for a loaded ReturnInfo. It is internal and has a default scroll state, so it
 * can also be shown without a view model, as the preview does.
 */
@Composable
internal fun ReturnCompletedContent(
    showSubtitle: Boolean,
    showFuelFee: Boolean,
    returnInfo: ReturnInfo,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onConfirmClick: () -> Unit = {},
    onLocationClick: () -> Unit = {},
    onPaymentDetailClick: () -> Unit = {},
    onFuelFeeClick: () -> Unit = {},
    onRatingClick: () -> Unit = {},
    onManualClick: () -> Unit = {}
) {
    // The outer column fills the screen and splits it between the scrolling area and the bottom
    // divider and confirm button.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because of weight(1f), the scroll area gets only the height left after the divider and
        // button are measured. Without it, long content would push the confirm button off screen.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(top = 20.dp),
                text = stringResource(StringIds.rentcar_completed_how_was_trip),
                style = RenbezaTheme.typography.title1B,
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center
            )
            // The subtitle line, with its top padding, is left out entirely when the flag is
            // false, and the image then sits directly under the title.
            if (showSubtitle) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(StringIds.rentcar_completed_subtitle),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral3,
                    textAlign = TextAlign.Center
                )
            }
            Image(
                modifier = Modifier.padding(top = 20.dp),
                painter = painterResource(DrawableResources.img_120_muzi_complete),
                contentDescription = null
            )
            // The times, place and payment card takes its fuel-fee flag and three of the click
            // callbacks straight from this function's parameters.
            ReturnInfoSection(
                showFuelFee = showFuelFee,
                returnInfo = returnInfo,
                onLocationClick = onLocationClick,
                onPaymentDetailClick = onPaymentDetailClick,
                onFuelFeeClick = onFuelFeeClick
            )
            UserManualSection(
                modifier = Modifier.padding(top = 12.dp),
                onClick = onManualClick
            )
            // The rating prompt appears only when reviewWebUrl is both non-null and non-empty. The
            // URL value itself is not used here, and the tap goes only to onRatingClick.
            returnInfo.reviewWebUrl?.takeIf { it.isNotEmpty() }?.let {
                RatingSection(
                    modifier = Modifier.padding(top = 20.dp),
                    onClick = onRatingClick
                )
            }
        }
        Divider(color = RenbezaTheme.colors.neutral6)
        // The confirm button sits outside the scrolling column, so it stays visible at every
        // scroll position.
        RenbezaButtons.PrimaryH52(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            onClick = onConfirmClick,
            content = { Text(text = stringResource(com.kakao.taxi.R.string.popup_ok)) }
        )
    }
}

/**
 * Card listing the return details as label and value rows, with dividers between them. The
 * fuel-fee row and its divider come first, and only when requested.
 */
@Composable
private fun ReturnInfoSection(
    showFuelFee: Boolean,
    returnInfo: ReturnInfo,
    modifier: Modifier = Modifier,
    onLocationClick: () -> Unit = {},
    onPaymentDetailClick: () -> Unit = {},
    onFuelFeeClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When showFuelFee is false, both the fuel-fee row and the divider after it are skipped,
        // so the card starts with the pickup row.
        if (showFuelFee) {
            // The click modifier comes before the padding, so the tappable area includes the 20dp
            // and 16dp padding around the badge and text.
            Row(
                modifier = Modifier
                    .throttledClickable(onClick = onFuelFeeClick)
                    .padding(top = 20.dp, bottom = 16.dp)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_16_check_badge),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    text = stringResource(StringIds.rentcar_fuel_fee_settlement_completed),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.primary1
                )
            }
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = RenbezaTheme.colors.neutral6
            )
        }
        Row(
            modifier = Modifier.padding(top = 20.dp).padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.rentcar_time_pickup_title),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            // weight(1f) makes the value text take all the width left after the label and its 20dp
            // gap.
            Text(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                text = returnInfo.pickUpDateTime?.run {
                    // A null pickUpDateTime skips this block, and orEmpty turns the null into an
                    // empty string, so the row shows only its label. Otherwise the date and the
                    // time are joined with one space.
                    toYearMonthDay() + " " + toHourMin()
                }.orEmpty(),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 16.dp)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.rentcar_time_dropoff_title),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            Text(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                text = returnInfo.dropOffDateTime?.run {
                    // The drop-off value follows the same rule: a null time gives an empty string,
                    // otherwise date and time are joined by a space.
                    toYearMonthDay() + " " + toHourMin()
                }.orEmpty(),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral6
        )
        // The whole place row, padding included, is tappable and calls onLocationClick. The arrow
        // icon at the end marks it as a link.
        Row(
            modifier = Modifier
                .throttledClickable(onClick = onLocationClick)
                .padding(vertical = 16.dp)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.rentcar_completed_place),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            Text(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                text = returnInfo.dropOffLocation,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral6
        )
        // The payment row shows only a label and an arrow and no value. Tapping anywhere in it,
        // including its padding, calls onPaymentDetailClick.
        Row(
            modifier = Modifier
                .throttledClickable(onClick = onPaymentDetailClick)
                .padding(top = 16.dp, bottom = 20.dp)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(StringIds.rentcar_payment_detail),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null
            )
        }
    }
}

/**
 * The background, the click handling and then the padding are applied in that order, so the
 * rounded card and its whole padded area respond to the tap.
 */
@Composable
private fun UserManualSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape12)
            .throttledClickable(onClick = onClick)
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.rentcar_completed_guidelines),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2
        )
        Image(
            painter = painterResource(DrawableResources.ic_16_fold_gray),
            contentDescription = null
        )
    }
}

/**
 * Only the star image is tappable. Its 16dp padding is applied before the click modifier, so the
 * touch area is just the image itself, and the text below does not respond.
 */
@Composable
private fun RatingSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier
                .padding(16.dp)
                .throttledClickable(onClick = onClick),
            painter = painterResource(DrawableResourceIds.star_rate_5),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(bottom = 10.dp),
            text = stringResource(StringIds.rentcar_how_was_your_ride),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2
        )
    }
}

/**
 * The preview calls ReturnCompletedContent directly because the screen itself needs a view model.
 * Both flags are false, so the subtitle and the fuel-fee row are hidden. The non-empty
 * reviewWebUrl makes the rating section appear.
 */
@Preview
@Composable
private fun ReturnCompletedScreenPreview() {
    RenbezaTheme {
        ReturnCompletedContent(
            showSubtitle = false,
            showFuelFee = false,
            returnInfo = ReturnInfo(
                dropOffLocation = "Sample return place",
                pickUpDateTime = ZonedDateTime.now(),
                dropOffDateTime = ZonedDateTime.now(),
                reviewWebUrl = "https://review.example"
            )
        )
    }
}
