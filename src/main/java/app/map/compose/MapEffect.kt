package app.map.compose

import com.kakao.vectormap.KakaoMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import kakao.map.compose.MapApplier
import kotlinx.coroutines.CoroutineScope

/**
 * A side effect of [Composable] that is used to clean up KakaoMap, which should be automatically cleared up after the
 * [key1] parameter has changed or the MapEffect leaves the composition.
 *
 * For example, if you need to register an observer on the KakaoMap, you can use [DisposableMapEffect] as follows:
 * ```
 * Map {
 *    DisposableMapEffect(key1) { map ->
 *        // register an observer on the map
 *        // example
 *        map.setOnCameraMoveStartListener { ... }
 *        onDispose {
 *            // unregister the observer
 *        }
 *    }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1] has changed, and the previous effect will be
 * cancelled if it has been launched.
 * @param effect The effect that needs to be launched.
 */
@Composable
fun DisposableMapEffect(
    key1: Any?,
    effect: DisposableEffectScope.(KakaoMap) -> DisposableEffectResult,
) {
    // The cast only succeeds inside content composed by a MapApplier, such as the Map block;
    // anywhere else it throws ClassCastException. The map is read here during composition, so the
    // effect uses the map from the composition that started it until a key changes.
    val map = (currentComposer.applier as MapApplier).map
    DisposableEffect(key1) {
        // The DisposableEffectScope is passed through so the caller can end the block with
        // onDispose. That cleanup runs before the next start when a key changes, and when the
        // effect leaves the composition.
        effect(this, map)
    }
}

/**
 * Runs the effect once and runs the effect again if key parameter value changes. The block will run on the code
 * block's CoroutineContext.
 *
 * For example, if you need to move to a default location only once while using the KakaoMap, you can use [MapEffect].
 * ```
 * Map {
 *  MapEffect(Unit) { map ->
 *      map.moveCamera(CameraUpdateFactory.newCenterPosition(DefaultLatLng))
 *  }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1] has changed, and the previous effect will be
 * cancelled if it has been launched.
 * @param block The effect that needs to be launched.
 */
@Composable
fun MapEffect(key1: Any?, block: suspend CoroutineScope.(KakaoMap) -> Unit) {
    // This has the same precondition as DisposableMapEffect: it must be called inside content
    // composed by a MapApplier, or the cast throws.
    val map = (currentComposer.applier as MapApplier).map
    // The block runs in a coroutine scoped to this call site. It is cancelled when the key
    // changes, before a new one starts, and when the effect leaves the composition.
    LaunchedEffect(key1) {
        // The block receives the map captured above, not one looked up again when the coroutine
        // resumes.
        block(map)
    }
}

/**
 * A side effect of [Composable] that is used to clean up KakaoMap, which should be automatically cleared up after the
 * [key1] or [key2] has changed or the MapEffect leaves the composition.
 *
 * For example, if you need to register an observer on the KakaoMap, you can use [DisposableMapEffect] as follows:
 * ```
 * Map {
 *    DisposableMapEffect(key1, key2) { map ->
 *        // register an observer on the map
 *        // example
 *        map.setOnCameraMoveStartListener { ... }
 *        onDispose {
 *            // unregister the observer
 *        }
 *    }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1] or [key2] has changed, and the previous effect will
 * be cancelled if it has been launched.
 * @param key2 A new effect will be launched after the parameter [key1] or [key2] has changed, and the previous effect will
 * be cancelled if it has been launched.
 * @param effect The effect that needs to be launched.
 */
@Composable
fun DisposableMapEffect(
    key1: Any?,
    key2: Any?,
    effect: DisposableEffectScope.(KakaoMap) -> DisposableEffectResult,
) {
    val map = (currentComposer.applier as MapApplier).map
    // Changing either key restarts the effect. Both keys are compared, not just the first.
    DisposableEffect(key1, key2) {
        effect(this, map)
    }
}

/**
 * Runs the effect once and runs the effect again if key1 or key2 parameter value changes. The block will run on the code
 * block's CoroutineContext.
 *
 * For example, if you need to move to a default location only once while using the KakaoMap, you can use [MapEffect].
 * ```
 * Map {
 *  MapEffect(key1, key2) { map ->
 *      map.moveCamera(CameraUpdateFactory.newCenterPosition(DefaultLatLng))
 *  }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1] or [key2] has changed, and the previous effect will be
 * cancelled if it has been launched.
 * @param key2 A new effect will be launched after the parameter [key1] or [key2] has changed, and the previous effect will be
 * cancelled if it has been launched.
 * @param block The effect that needs to be launched.
 */
@Composable
fun MapEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.(KakaoMap) -> Unit) {
    val map = (currentComposer.applier as MapApplier).map
    // Changing either key cancels the running block and starts it again.
    LaunchedEffect(key1, key2) {
        block(map)
    }
}

/**
 * A side effect of [Composable] that is used to clean up KakaoMap, which should be automatically cleared up after the
 * [key1], [key2] or [key3] has changed or the MapEffect leaves the composition.
 *
 * For example, if you need to register an observer on the KakaoMap, you can use [DisposableMapEffect] as follows:
 * ```
 * Map {
 *    DisposableMapEffect(key1, key2) { map ->
 *        // register an observer on the map
 *        // example
 *        map.setOnCameraMoveStartListener { ... }
 *        onDispose {
 *            // unregister the observer
 *        }
 *    }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param key2 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param key3 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param effect The effect that needs to be launched.
 */
@Composable
fun DisposableMapEffect(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    effect: DisposableEffectScope.(KakaoMap) -> DisposableEffectResult,
) {
    val map = (currentComposer.applier as MapApplier).map
    // A change to any one of the three keys disposes the effect and runs it again.
    DisposableEffect(key1, key2, key3) {
        effect(this, map)
    }
}

/**
 * Runs the effect once and runs the effect again if key1, key2 or key3 parameter value changes. The block will run on the code
 * block's CoroutineContext.
 *
 * For example, if you need to move to a default location only once while using the KakaoMap, you can use [MapEffect].
 * ```
 * Map {
 *  MapEffect(key1, key2) { map ->
 *      map.moveCamera(CameraUpdateFactory.newCenterPosition(DefaultLatLng))
 *  }
 * }
 * ```
 *
 * @param key1 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param key2 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param key3 A new effect will be launched after the parameter [key1], [key2] or [key3] has changed, and the previous effect
 * will be cancelled if it has been launched.
 * @param block The effect that needs to be launched.
 */
@Composable
fun MapEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.(KakaoMap) -> Unit) {
    val map = (currentComposer.applier as MapApplier).map
    // A change to any one of the three keys cancels the block and launches it again.
    LaunchedEffect(key1, key2, key3) {
        block(map)
    }
}

/**
 * A side effect of [Composable] that is used to clean up KakaoMap, which should be automatically cleared up after the
 * [keys] has changed or the MapEffect leaves the composition.
 *
 * For example, if you need to register an observer on the KakaoMap, you can use [DisposableMapEffect] as follows:
 * ```
 * Map {
 *    DisposableMapEffect(key1, key2) { map ->
 *        // register an observer on the map
 *        // example
 *        map.setOnCameraMoveStartListener { ... }
 *        onDispose {
 *            // unregister the observer
 *        }
 *    }
 * }
 * ```
 *
 * @param keys A new effect will be launched after the parameter [keys] has changed, and the previous effect will
 * be cancelled if it has been launched.
 * @param effect The effect that needs to be launched.
 */
@Composable
fun DisposableMapEffect(
    vararg keys: Any?,
    effect: DisposableEffectScope.(KakaoMap) -> DisposableEffectResult,
) {
    // Kotlin resolves calls with one, two or three keys to the fixed-arity overloads, so this one
    // runs only for more keys or an explicit spread array.
    val map = (currentComposer.applier as MapApplier).map
    // The keys are spread into separate arguments and compared one by one, so a new array with
    // equal elements does not restart the effect. With no keys it never restarts and is only
    // disposed when it leaves the composition.
    DisposableEffect(*keys) {
        effect(this, map)
    }
}

/**
 * Runs the effect once and runs the effect again if one of keys change passed to its' parameters. The block will run on the code
 * block's CoroutineContext.
 *
 * For example, if you need to move to a default location only once while using the KakaoMap, you can use [MapEffect].
 * ```
 * Map {
 *  MapEffect(key1, key2) { map ->
 *      map.moveCamera(CameraUpdateFactory.newCenterPosition(DefaultLatLng))
 *  }
 * }
 * ```
 *
 * @param keys A new effect will be launched after the parameter [keys] has changed, and the previous effect will
 * be cancelled if it has been launched.
 * @param block The effect that needs to be launched.
 */
@Composable
fun MapEffect(vararg keys: Any?, block: suspend CoroutineScope.(KakaoMap) -> Unit) {
    val map = (currentComposer.applier as MapApplier).map
    // Equal keys keep the running coroutine. Changing any single element cancels it and launches a
    // new one.
    LaunchedEffect(*keys) {
        block(map)
    }
}
