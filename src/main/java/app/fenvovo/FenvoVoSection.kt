/*
 * Composes a fixed 78 dp grey strip that, when showAd is true, hosts a FrameLayout into which
 * FenvoVoController loads a single media view. The controller's success and error callbacks go to
 * both the plain lambdas and the AfterDispatchingFragment.Callback, while clicks go only to
 * onClickListener. Loading starts inside the AndroidView factory, so it follows the view's
 * creation rather than each recomposition.
 */
package app.fenvovo

import ads.fenvovo.FenvoVoController
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.location8.parseColorSafely
import com.kakao.taxi.ui.home.AfterDispatchingFragment

@Composable
fun FenvoVoSection(
    showAd: Boolean,
    useFenvoVoView: Boolean,
    fenvoVoHelper: FenvoVoController,
    fenvoVoListener: AfterDispatchingFragment.Callback,
    onClickListener: () -> Unit,
    onSuccessListener: () -> Unit,
    onErrorListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The box keeps its 78 dp height whether or not an ad is shown, so the layout around it does
    // not shift.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(78.dp)
            .background(
                "#f3f3f3".parseColorSafely()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (useFenvoVoView) {
            // The factory runs once when this AndroidView enters composition; if showAd turns
            // false and then true again, the view is rebuilt and a new load is requested.
            if (showAd) AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // On success, onSuccessListener runs before fenvoVoListener.onSuccess, and
                        // this FrameLayout is the container the loaded view goes into.
                        fenvoVoHelper.loadFenvoVoMediaView(
                            count = 1,
                            viewGroup = this,
                            success = { onSuccessListener(); fenvoVoListener.onSuccess() },
                            error = { code ->
                                onErrorListener()
                                fenvoVoListener.onError(code)
                            },
                            fenvoVoClickListener = onClickListener
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(78.dp)
            )
        } else {
            if (showAd) AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // On failure, onErrorListener runs first, then fenvoVoListener receives the
                        // error code. One ad is requested, as in the other branch.
                        fenvoVoHelper.loadFenvoVoMediaView(
                            count = 1,
                            viewGroup = this,
                            success = { onSuccessListener(); fenvoVoListener.onSuccess() },
                            error = { code ->
                                onErrorListener()
                                fenvoVoListener.onError(code)
                            },
                            fenvoVoClickListener = onClickListener
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(78.dp)
            )
        }
    }
}
