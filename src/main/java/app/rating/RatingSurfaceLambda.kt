package app.rating

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import unnamed.RenbezaTheme
import ui.appbar.RenbezaAppBars

internal class RatingSurfaceLambda(
    private val focusRequester: FocusRequester,
    private val nextFocusRequester: FocusRequester,
    private val activity: Activity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The close row fills the app bar's left slot. A new row object is built on each
        // recomposition.
        RenbezaAppBars.Flat(
            content = RatingCloseRowLambda(
                focusRequester,
                nextFocusRequester,
                activity
            ),
            backgroundColor = RenbezaTheme.colors.white1,
        )
    }
}
