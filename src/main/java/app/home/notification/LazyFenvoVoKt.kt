/*
 * Hosts a caller-owned FrameLayout of ad media in an animated Compose slot, initializing the
 * controller once and loading media only while visible. A LaunchedEffect keyed on the helper and
 * client id calls initFenvoVo and sets isInitialized, which is what reveals the
 * AnimatedVisibility. The AndroidView factory then makes the first load if visible and detaches
 * the container from any previous parent before handing it over. A second effect keyed on
 * visibility reloads loaded media or makes the first load if the factory ran while hidden, with
 * loadRequested keeping both paths from each issuing that first load.
 */
package app.home.notification

import android.widget.FrameLayout
import android.view.ViewGroup
import ads.fenvovo.FenvoVoController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import timber.log.Timber

@Composable
fun LazyFenvoVo(
    container: FrameLayout,
    fenvoVoHelper: FenvoVoController,
    fenvoVoClientId: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    maxHeight: Dp = 78.dp,
    enter: EnterTransition = fadeIn(initialAlpha = 0.0f) + expandVertically(initialHeight = { -it }),
    exit: ExitTransition = fadeOut(targetAlpha = 0.0f) + shrinkVertically(targetHeight = { -it }),
    mediaIndex: Int = 1,
    onLoaded: () -> Unit = {},
    onIntAction: (Int) -> Unit = {},
    onAction: () -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // A container that already has children, such as one reused from an earlier composition,
    // starts out initialized and uncapped, so it shows without waiting for the init effect.
    val isInitialized = remember { mutableStateOf(container.childCount != 0) }
    val hasChildViews = remember { mutableStateOf(container.childCount != 0) }
    val loadRequested = remember { mutableStateOf(false) }
    val currentVisible by rememberUpdatedState(visible)

    AnimatedVisibility(
        visible = isInitialized.value,
        enter = if (currentVisible) enter else EnterTransition.None,
        exit = if (currentVisible) exit else ExitTransition.None,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .heightIn(
                max = if (hasChildViews.value) maxHeight else 0.dp
            )
    ) {
        AndroidView(
            factory = {
                if (currentVisible && !hasChildViews.value && !loadRequested.value) {
                    // Set before the call so the visibility effect's else branch cannot start a
                    // second first load.
                    loadRequested.value = true
                    Timber.i("loadFenvoVoMediaView")
                    fenvoVoHelper.loadFenvoVoMediaView(
                        mediaIndex,
                        container,
                        { onLoaded(); hasChildViews.value = true },
                        onIntAction,
                        onAction,
                    )
                }
                // 이전 부모에서 컨테이너 분리
                (container.parent as? ViewGroup)?.run {
                    Timber.w("FenvoVo container size onFenvoVoFactory: $childCount")
                    // A View may have only one parent, so the container must be detached before
                    // AndroidView adds it; this clears every child of the old parent, not just the
                    // container.
                    removeAllViews()
                }
                container
            },
            onReset = {}
        )
    }

    // 최초 1회 초기화
    LaunchedEffect(fenvoVoHelper, fenvoVoClientId) {
        // Runs at most once per composition; a changed helper or client id does not call initFenvoVo
        // again.
        if (!isInitialized.value) {
            Timber.i("initFenvoVo")
            fenvoVoHelper.initFenvoVo(context, lifecycleOwner, fenvoVoClientId)
            isInitialized.value = true
        }
    }

    // These let the effect below use the latest callbacks without restarting whenever the caller
    // passes new lambdas.
    val currentOnLoaded by rememberUpdatedState(onLoaded)
    val currentOnIntAction by rememberUpdatedState(onIntAction)
    val currentOnAction by rememberUpdatedState(onAction)

    // visible 변화 시 이미 로드된 광고 다시 로드
    LaunchedEffect(currentVisible) {
        // Reloads an ad that has already loaded; makes the first load when the factory ran while hidden.
        if (currentVisible && hasChildViews.value) {
            Timber.i("loadFenvoVoMediaView reload")
            // hasChildViews is already true here, so the plain callback is passed without setting
            // it again.
            fenvoVoHelper.loadFenvoVoMediaView(mediaIndex, container, currentOnLoaded, currentOnIntAction, currentOnAction)
        } else if (currentVisible && isInitialized.value && !loadRequested.value) {
            loadRequested.value = true
            Timber.i("loadFenvoVoMediaView")
            fenvoVoHelper.loadFenvoVoMediaView(
                mediaIndex,
                container,
                { currentOnLoaded(); hasChildViews.value = true },
                currentOnIntAction,
                currentOnAction,
            )
        }
    }
}
