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
        // recomposition; a composable lambda calls it (a class of a composable function type has
        // no invoke that the bar's call of its content finds).
        RenbezaAppBars.Flat(
            content = {
                RatingCloseRowLambda(
                    focusRequester,
                    nextFocusRequester,
                    activity
                ).invoke(this)
            },
            backgroundColor = RenbezaTheme.colors.white1,
        )
    }
}
