package app.rating

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.i_2
import androidx.compose.ui.focus.l_2
import app.compose.scaffold.RenbezaScaffold
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import f1.u0_2
import J0.n0_2
import J0.o0_2
import J0.q0_2
import k0.h_2
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

/**
 * Scaffold that puts RatingSurfaceLambda in the actions slot and RatingBodyLambda in the content.
 * Every argument is forwarded unchanged.
 */
@Composable
fun RatingContentComposable(
    focusRequester: l_2,
    focusManager: l_2,
    activity: Activity,
    modifier: i_2,
    ratingValue: o0_2,
    taxiCall: TaxiCall?,
    bottomFocusRequester: l_2,
    paymentMethodId: CharSequence?,
    ratingOffset: n0_2,
    ratingTitle: String?,
    ratingPoints: List<RatingPoint>?,
    isLiked: q0_2<Boolean>,
    selectedPoints: q0_2<ArrayList<RatingPoint>>,
    isProfileLoaded: q0_2<Boolean>,
    unSelectedBorderStroke: h_2,
    selectedBorderStroke: h_2,
    unSelectedColor: Long,
    selectedColor: Long,
    border: q0_2<h_2>,
    colors: q0_2<u0_2>,
    unSelectedLikeBackgroundColor: Long,
    selectedLikeButtonBackgroundColor: Long,
    feedbackText: q0_2<String>,
    onResult: () -> Unit,
    isLikePointFocused: q0_2<String>,
    isNormalPointFocused: q0_2<String>,
    viewModel: RatingViewModel,
    text1: String,
    text2: String,
    text3: String,
    onResult2: (Boolean, Int?, Boolean) -> Unit,
    paymentMethods: List<PaymentProviders.PaymentMethod2>?,
    onTipPay: (Int, String, String, String, Boolean) -> Unit,
) {
    // The actions slot gets only the two focus handles and the activity.
    RenbezaScaffold(
        actions = {
            RatingSurfaceLambda(
                focusRequester,
                focusManager,
                activity,
            )
        },
    ) {
        // The order differs from this function's parameters: focusManager precedes focusRequester,
        // and activity moves near the end. Both focus handles are l_2, so a swap still compiles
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
        )
    }
}
