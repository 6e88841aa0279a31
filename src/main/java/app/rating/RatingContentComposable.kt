/*
 * Builds the rating screen by placing a top bar and a body inside RenbezaScaffold. Both parts come
 * from factory functions. RatingSurfaceLambda returns a composable that is invoked at once.
 * RatingBodyLambda returns a function that takes the scaffold's padding values. This composable
 * creates no state of its own. Every mutable state it receives (rating value, offset, like flag,
 * selected points, border, color, feedback text, focus markers) is made by the caller and passed
 * through, so the body can read and write it. The onResult, onResult2 and onTipPay callbacks are
 * forwarded unchanged.
 */
package app.rating

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.compose.scaffold.RenbezaScaffold
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

/**
 * No argument is read here; each one is forwarded. A new parameter therefore has to be threaded
 * into RatingBodyLambda or RatingSurfaceLambda at the matching position.
 */
@Composable
fun RatingContentComposable(
    focusRequester: FocusRequester,
    focusManager: FocusRequester,
    activity: Activity,
    modifier: Modifier,
    ratingValue: MutableIntState,
    taxiCall: TaxiCall,
    bottomFocusRequester: FocusRequester,
    paymentMethodId: CharSequence,
    ratingOffset: MutableFloatState,
    ratingTitle: String,
    ratingPoints: List<RatingPoint>,
    isLiked: MutableState<Boolean>,
    selectedPoints: MutableState<ArrayList<RatingPoint>>,
    isProfileLoaded: MutableState<Boolean>,
    unSelectedBorderStroke: BorderStroke,
    selectedBorderStroke: BorderStroke,
    unSelectedColor: Color,
    selectedColor: Color,
    border: MutableState<BorderStroke>,
    colors: MutableState<Color>,
    unSelectedLikeBackgroundColor: Color,
    selectedLikeButtonBackgroundColor: Color,
    feedbackText: MutableState<String>,
    onResult: () -> Unit,
    isLikePointFocused: MutableState<String>,
    isNormalPointFocused: MutableState<String>,
    viewModel: RatingViewModel,
    text1: String,
    text2: String,
    text3: String,
    onResult2: (Boolean, Int, Boolean) -> Unit,
    paymentMethods: List<PaymentProviders.PaymentMethod2>,
    onTipPay: (Int, String, String, String, Boolean) -> Unit,
) {
    // The app bar gets only the two focus handles and the activity.
    RenbezaScaffold(
        topBar = {
            RatingSurfaceLambda(
                focusRequester,
                focusManager,
                activity,
            )()
        },
    ) { paddingValues ->
        // The order differs from this function's parameters: focusManager precedes focusRequester,
        // and activity moves near the end. Both focus handles are FocusRequester, so a swap still compiles
        // and must be caught by hand.
        RatingBodyLambda(
            modifier,
            ratingValue,
            taxiCall,
            bottomFocusRequester,
            focusManager,
            focusRequester,
            paymentMethodId,
            ratingOffset,
            ratingTitle,
            ratingPoints,
            isLiked,
            selectedPoints,
            isProfileLoaded,
            unSelectedBorderStroke,
            selectedBorderStroke,
            unSelectedColor,
            selectedColor,
            border,
            colors,
            unSelectedLikeBackgroundColor,
            selectedLikeButtonBackgroundColor,
            feedbackText,
            onResult,
            isLikePointFocused,
            isNormalPointFocused,
            viewModel,
            text1,
            text2,
            text3,
            onResult2,
            activity,
            paymentMethods,
            onTipPay,
        )(paddingValues)
    }
}
