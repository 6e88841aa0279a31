/*
 * RatingCompose builds the post-ride rating screen. It gets an activity-scoped RatingViewModel and
 * keeps the screen's local UI values in remembered Compose state holders. From the current star
 * value it derives the title, description, button label and item list, then passes all of it to
 * RatingContentComposable inside RenbezaTheme. The small get/set functions below read and write
 * those holders, and any write to one triggers recomposition.
 */
package app.rating

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import taxi.ratings.RatingItem
import taxi.ratings.RatingPoint
import unnamed.RenbezaTheme
import app.resources3.StringResourceIds
import app.taxi.rating.RatingArgs
import app.taxi.rating.RatingViewModel
import sensor.findActivity
import app.ui.util.format
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.rating.RatingState

/**
 * The screen renders nothing when neither the call argument nor the view model state supplies a
 * TaxiCall. The three listeners are handed on unchanged.
 */
@Composable
fun RatingCompose(call: TaxiCall?, callId: String, screenName: String, sectionName: String, trackingExtra: String?, driverLikeListener: Function0<Unit>, exitListener: Function3<Boolean, Int, Boolean, Unit>, driverTipListener: Function5<Int, String, String, String, Boolean, Unit>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The non-null assertion means the composable must run under a context that resolves to an
    // Activity, or it throws NullPointerException.
    val activity = context.findActivity()!!
    // Activity-scoped view model; the arguments are only used when it is first created
    val viewModel: RatingViewModel = mavericksActivityViewModel<RatingViewModel, RatingState>(argsFactory = { RatingArgs(call, callId) })
    // Zero means no star has been chosen. remember keeps the value across recompositions but not
    // across configuration changes.
    val rating = remember {
        mutableIntStateOf(0)
    }
    val offsetValue = remember {
        mutableFloatStateOf(0.0f)
    }
    // The neutral stroke seeds borderStrokeState, and the primary one is passed along separately.
    val borderStroke = BorderStroke(1.dp, RenbezaTheme.colors.neutral5)
    val borderStroke2 = BorderStroke(1.dp, RenbezaTheme.colors.primary1)
    val buttonBgColor = RenbezaTheme.colors.white1
    val buttonBorderColor = RenbezaTheme.colors.primary1
    val buttonTextColor = RenbezaTheme.colors.black2
    val buttonTextShadowColor = RenbezaTheme.colors.white1
    // The initializer runs only on first composition, so later theme colour changes do not reset
    // this state.
    val borderStrokeState = remember {
        mutableStateOf(borderStroke)
    }
    val color = remember {
        mutableStateOf(buttonTextShadowColor)
    }
    // Changing the list in place does not notify Compose; only assigning a new value does.
    val selectedItems = remember {
        mutableStateOf(ArrayList<RatingPoint>())
    }
    val likeSelected = remember {
        mutableStateOf(false)
    }
    val blockSelected = remember {
        mutableStateOf(false)
    }
    val buttonLabel = remember {
        mutableStateOf("")
    }
    val descriptionText = remember {
        mutableStateOf("")
    }
    val feedbackText = remember {
        mutableStateOf("")
    }
    // The passed call wins. Only when it is null does this read the view model's async value,
    // which gives the loaded call or null.
    val taxiCall = if (call == null) viewModel.collectAsState { it.taxiCall }.value.invoke() else call
    // All remember calls come before this return, so their slots stay in the same order once a
    // call arrives.
    if (taxiCall == null) {
        return
    }
    val tipList = viewModel.collectAsState { it.cardList }.value
    // The driver_name placeholder is filled with the driver's name, or an empty name when the
    // driver or name is null.
    val message = format(StringResourceIds.taxi_riding_completed_rating_message, LocalContext.current, "driver_name" to (taxiCall.driver?.name ?: ""))
    val (firstFocus, secondFocus, thirdFocus) = remember {
        FocusRequester.createRefs()
    }
    val value = getRatingValue(rating)
    // Example: 1, 4 and 5 each have their own title, and every other value (0, 2, 3) uses the
    // shared 23 title.
    val title = stringResource(if (value == 1) StringResourceIds.taxi_rating_1_title else if (value == 4) StringResourceIds.taxi_rating_4_title else if (value == 5) StringResourceIds.taxi_rating_5_title else StringResourceIds.taxi_rating_23_title)
    val value2 = getRatingValue(rating)
    // Each star count has its own item list. The unrated value 0, or any value outside 1 to 5,
    // has none (the body then shows only the star bar).
    val ratingItems = if (value2 == 1) viewModel.collectAsState { it.ratingPoint1List }.value else if (value2 == 2) viewModel.collectAsState { it.ratingPoint2List }.value else if (value2 == 3) viewModel.collectAsState { it.ratingPoint3List }.value else if (value2 == 4) viewModel.collectAsState { it.ratingPoint4List }.value else if (value2 == 5) viewModel.collectAsState { it.ratingPoint5List }.value else emptyList()
    // On every recomposition this clears checked on each item of the current list, so item checks
    // do not persist. The mapped result is not used.
    ratingItems.map { it.checked = false }
    // Only a rating of 5 gets the like label; every other value, including 0, gets the block
    // label.
    setButtonLabel(buttonLabel, if (getRatingValue(rating) == 5) stringResource(StringResourceIds.taxi_rating_driver_like) else stringResource(StringResourceIds.taxi_rating_driver_block))
    // Example: 1 and 5 have their own text, and any other value falls back to the shared 24
    // description.
    val description = stringResource(if (getRatingValue(rating) == 1) StringResourceIds.taxi_rating_1_description else if (getRatingValue(rating) == 5) StringResourceIds.taxi_rating_5_description else StringResourceIds.taxi_rating_24_description)
    setDescriptionText(descriptionText, description)
    RenbezaTheme {
        // Arguments are positional, so their order must match the content's parameter list; a null
        // trackingExtra becomes an empty string.
        RatingContentComposable(
            firstFocus, thirdFocus, activity, modifier, rating, taxiCall, secondFocus, message, offsetValue, title,
            ratingItems, likeSelected, selectedItems, blockSelected, borderStroke2, borderStroke, buttonBorderColor,
            buttonBgColor, borderStrokeState, color, buttonTextShadowColor, buttonTextColor, buttonLabel,
            driverLikeListener, feedbackText, descriptionText, viewModel, screenName, sectionName, trackingExtra ?: "",
            exitListener, tipList, driverTipListener
        )
    }
}


fun getRatingValue(mutableIntState: MutableIntState): Int {
    return mutableIntState.intValue
}


fun setColor(mutableState: MutableState<Color>, color: Color) {
    mutableState.value = color
}


fun getSelectedItems(mutableState: MutableState<ArrayList<RatingPoint>>): ArrayList<RatingPoint> {
    return mutableState.value
}


fun isLikeSelected(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}


fun setLikeSelected(mutableState: MutableState<Boolean>, value: Boolean) {
    mutableState.value = value
}


fun isBlockSelected(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}


fun setBlockSelected(mutableState: MutableState<Boolean>, value: Boolean) {
    mutableState.value = value
}


/**
 * Changing the rating recomposes RatingCompose, which re-derives the title, description, button
 * label and item list for the new value.
 */
fun setRatingValue(mutableIntState: MutableIntState, value: Int) {
    mutableIntState.intValue = value
}


/**
 * Returns any String state passed in, not only a title.
 */
fun getRatingTitle(mutableState: MutableState<String>): String {
    return mutableState.value
}


/**
 * Runs on every composition with the label for the current rating.
 */
private fun setButtonLabel(mutableState: MutableState<String>, value: String) {
    mutableState.value = value
}


/**
 * Returns any String state passed in.
 */
fun getCommentText(mutableState: MutableState<String>): String {
    return mutableState.value
}


private fun setDescriptionText(mutableState: MutableState<String>, value: String) {
    mutableState.value = value
}


fun getFeedbackText(mutableState: MutableState<String>): String {
    return mutableState.value
}


fun setFeedbackText(mutableState: MutableState<String>, value: String) {
    mutableState.value = value
}


/**
 * Writes the float held by the offsetValue holder that the content receives.
 */
fun setRatingOffset(mutableFloatState: MutableFloatState, value: Float) {
    mutableFloatState.floatValue = value
}


fun setBorderStroke(mutableState: MutableState<BorderStroke>, value: BorderStroke) {
    mutableState.value = value
}
