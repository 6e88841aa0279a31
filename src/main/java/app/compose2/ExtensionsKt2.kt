/*
 * Compose helpers that wrap values in mutable state, resolve string resources, parse color strings
 * into Compose colors and sum horizontal padding. They also provide three remembered states, for
 * lifecycle events, system bar insets and touch exploration. Each of these three is created once
 * by remember and then updated from a callback that an effect registers, so callers get a State
 * that recomposes them as events arrive.
 */
package app.compose2

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.util.parseColorSafely
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.kakao.t.library.core.compose.SystemBarsInsetsEffect

fun <T> T.toMutableState(): MutableState<T> = mutableStateOf(this)

@Composable
fun toStringResource(@StringRes resId: Int) =
    stringResource(id = resId)

/**
 * Yields null whenever parseColorSafely does, and otherwise narrows its value to Int, which
 * Color(Int) reads as a packed ARGB color.
 */
fun String?.toComposeColor(): Color? =
    this.parseColorSafely()?.let { Color(it.toInt()) }

/**
 * Sum of the start and end padding for the current layout direction.
 */
@Composable
fun PaddingValues.calculateHorizontalPadding(): Dp {
    val layoutDirection = LocalLayoutDirection.current
    // Swapping start and end in RTL does not change the total: 8dp start plus 16dp end gives 24dp
    // in either direction.
    return calculateStartPadding(layoutDirection) + calculateEndPadding(layoutDirection)
}

@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): MutableState<Lifecycle.Event> {
    // Until LifecycleEventEffect delivers its first event, callers read ON_DESTROY, so that value
    // can mean "nothing received yet" as well as a real destroy.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_DESTROY) }
    LifecycleEventEffect(lifecycleOwner) {
        state.value = it
    }
    return state
}

@Composable
fun rememberSystemBarsInsets(): State<Insets> {
    val view = LocalView.current
    // The initial insets are read once from the root view; when rootWindowInsets is null, they
    // fall back to Insets.NONE, which is all zero.
    val state = remember {
        val rootWindowInsetsCompat =
            view.rootWindowInsets?.let(WindowInsetsCompat::toWindowInsetsCompat)
        (rootWindowInsetsCompat?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: Insets.NONE).toMutableState()
    }

    SystemBarsInsetsEffect {
        // The state is written only when the incoming insets differ from the stored ones.
        if (state.value != it) {
            state.value = it
        }
    }

    return state
}

@Composable
fun rememberTalkbackEnable(): MutableState<Boolean> {
    val context = LocalContext.current
    val accessibilityService =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // The touch exploration flag is read only on first composition; later changes reach the state
    // only through the listener below.
    val enabled = remember {
        mutableStateOf(accessibilityService.isTouchExplorationEnabled)
    }

    // The Unit key registers the listener once for the composable's lifetime, using the service
    // captured on first composition. onDispose removes that same instance, so no callback writes
    // to this state after it leaves composition.
    DisposableEffect(Unit) {
        val listener = AccessibilityManager.TouchExplorationStateChangeListener {
            enabled.value = it
        }

        accessibilityService.addTouchExplorationStateChangeListener(listener)
        onDispose {
            accessibilityService.removeTouchExplorationStateChangeListener(listener)
        }
    }

    return enabled
}
