/*
 * Draws the rating screen from RatingDriverViewModel.ViewState and sends taps back to the view
 * model. Tapping a star sets the rate. That enables the complete button and lets AfterRating draw
 * its content. The toolbar and driver image pass their measured heights up through callbacks so
 * the caller can lay out and centre the screen.
 */
package rating

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.compose.rating.RatingStarsAnimationAndStart
import app.wheel.call.RatingDriverViewModel
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

// The driver rating screen's parts: before rating (driver, title, stars) and after a star is
// chosen (rating points, comment, blocking the driver).

private const val MAX_STARS = 5

/**
 * The close icon calls backFunction, and each size change reports the bar's height in dp through
 * onHeaderHeight.
 */
@Composable
fun RatingToolBar(scrollState: ScrollState, onHeaderHeight: (Dp) -> Unit, backFunction: () -> Unit) {
    // Density is read here in composition because the onSizeChanged lambda runs outside it and
    // only gets pixels.
    val density = LocalDensity.current
    TopAppBar(
        title = {
            // The title shows once the driver's title has scrolled out of view.
            if (scrollState.value > 0) Text(stringResource(StringIds.wheel_rating_driver_title))
        },
        actions = {
            IconButton(onClick = backFunction) {
                Icon(
                    painter = painterResource(DrawableResources.ic_16_close_gray),
                    contentDescription = stringResource(StringIds.base_close)
                )
            }
        },
        modifier = Modifier.onSizeChanged { onHeaderHeight(with(density) { it.height.toDp() }) }
    )
}

/** Sends the rating; enabled once a star is chosen. */
@Composable
fun RatingCompleteButton(viewState: RatingDriverViewModel.ViewState, completeFunction: () -> Unit) {
    Button(
        onClick = completeFunction,
        enabled = viewState.rate != null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
    ) {
        // The view model's buttonTitle takes priority, and the local string is used while
        // ratingText or its buttonTitle is null.
        Text(viewState.ratingText?.buttonTitle ?: stringResource(StringIds.wheel_rating_send))
    }
}

/** The fare the ride cost; tapping it opens the payment details. */
@Composable
fun FareInfo(viewState: RatingDriverViewModel.ViewState, viewModel: RatingDriverViewModel) {
    // Nothing is drawn when the call, its payment or the fare is null.
    val fare = viewState.call?.payment?.fare ?: return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.showPaymentDialog() }
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // weight(1f) gives the label all the leftover width, which pushes the fare to the row's
        // end.
        Text(stringResource(StringIds.wheel_rating_driver_total_fare), modifier = Modifier.weight(1f))
        Text(fare.toMoneyFormatString(), fontWeight = FontWeight.Bold)
    }
}

/**
 * Only lays out the caller's content in a centred full-width column, with the caller's modifier
 * applied before fillMaxWidth.
 */
@Composable
fun BeforeRating(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    driverEndContent: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = driverEndContent
    )
}

/** The driver's photo; its measured height in pixels goes to onMeasured. */
@Composable
fun RatingDriverImage(viewState: RatingDriverViewModel.ViewState, size: Dp, onMeasured: (Int) -> Unit) {
    // A size of zero or less falls back to 72.dp, so 0.dp gives 72.dp. onMeasured receives pixels,
    // unlike the toolbar callback, which gives dp.
    AsyncImage(
        model = viewState.call?.driver?.profileImage,
        contentDescription = viewState.call?.driver?.name,
        placeholder = painterResource(app.wheel.WheelDrawableIds.img_56_driver_default),
        error = painterResource(app.wheel.WheelDrawableIds.img_56_driver_default),
        modifier = Modifier
            .size(if (size > 0.dp) size else 72.dp)
            .onSizeChanged { onMeasured(it.height) }
    )
}

/**
 * The title and content below both prefer the server's ratingText and fall back to local strings
 * when it is null.
 */
@Composable
fun RatingTitle(viewState: RatingDriverViewModel.ViewState) {
    Text(
        text = viewState.ratingText?.title ?: stringResource(StringIds.wheel_rating_title),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 24.dp, start = 20.dp, end = 20.dp)
    )
}

@Composable
fun RatingContent(viewState: RatingDriverViewModel.ViewState) {
    Text(
        text = viewState.ratingText?.content ?: stringResource(StringIds.wheel_rating_question),
        modifier = Modifier.padding(top = 8.dp, start = 20.dp, end = 20.dp)
    )
}

/** Five stars; a tap sets the rate, then the stars up to it light one by one and rating starts. */
@Composable
fun RatingStar(viewState: RatingDriverViewModel.ViewState, viewModel: RatingDriverViewModel, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    // showRatingStarItem is the index of the last lit star, and null maps to -1 so no star is
    // filled. For example, 2 fills indices 0 to 2, which is three stars.
    val shown = viewState.showRatingStarItem ?: -1
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        for (index in 0 until MAX_STARS) {
            // Each star's contentDescription is its 1-based number, so accessibility services read
            // 1 to 5 rather than the glyph.
            Text(
                text = if (index <= shown) "\u2605" else "\u2606",
                fontSize = 40.sp,
                modifier = Modifier
                    .semantics { contentDescription = "${index + 1}" }
                    .clickable {
                        // setRate gets the 1-based count, but the animation gets the 0-based
                        // index. Tapping the third star gives setRate(3) and index 2.
                        viewModel.setRate(index + 1)
                        // The animation runs in the composable's remembered scope, which Compose
                        // cancels when RatingStar leaves composition.
                        scope.launch { RatingStarsAnimationAndStart(index, viewModel)() }
                    }
            )
        }
    }
}

/** After a star: the points to tick, the comment and whether to see the driver again. */
@Composable
fun AfterRating(viewState: RatingDriverViewModel.ViewState, viewModel: RatingDriverViewModel, spaceToCenter: Dp) {
    // Nothing renders until a rate exists.
    val rate = viewState.rate ?: return
    // Four or five stars count as good, and three or fewer as bad. This choice switches both the
    // headline and the driver checkbox label.
    val isGood = rate >= 4
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(
            text = stringResource(if (isGood) StringIds.wheel_rating_score_title_good else StringIds.wheel_rating_score_title_bad),
            fontWeight = FontWeight.Bold
        )
        // remember is keyed by point.id, so if another point lands in the same position its local
        // state is re-read from that point's checked flag.
        viewState.ratingPoints.forEach { point ->
            // The point keeps its own flag, which sendRating reads; the screen follows a copy.
            var checked by remember(point.id) { mutableStateOf(point.checked) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = checked, onCheckedChange = { checked = it; point.checked = it })
                Text(point.name)
            }
        }
        // The field shows ratingComments from state, and each edit goes to updateRatingComment.
        // The text changes only after the view model updates the state.
        OutlinedTextField(
            value = viewState.ratingComments,
            onValueChange = viewModel::updateRatingComment,
            placeholder = { Text(stringResource(StringIds.wheel_rating_hint)) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same isDriverChecked flag is labelled "see again" for good rates and "block" for
            // bad ones.
            Checkbox(checked = viewState.isDriverChecked, onCheckedChange = viewModel::updateIsBlockDriverCheck)
            Text(stringResource(if (isGood) StringIds.wheel_rating_see_again else StringIds.wheel_rating_block_driver))
        }
        // A spaceToCenter of zero or less gives no spacing, so -8.dp becomes 0.dp.
        Spacer(modifier = Modifier.height(if (spaceToCenter > 0.dp) spaceToCenter else 0.dp))
    }
}
