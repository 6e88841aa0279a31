/*
 * Composable helpers that tie UI behavior to the Android lifecycle and the hosting activity. Back
 * handling is active only while the lifecycle owner is between start and stop. A requested screen
 * orientation is undone when the composable leaves the screen. The latest lifecycle event is
 * exposed as state, and the screen-reader check uses it to re-run on each resume. A suspend
 * function steps a float toward a target once per frame on a background dispatcher.
 */
package ui.dialog

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.lorbeto.DeviceHelper.isScreenReaderOn

@Composable
fun BackHandlerWithLifecycle(enabled: Boolean = true, onBack: () -> Unit) {
   // Adding the observer replays onStart to an owner that has already started, so the flag turns
   // true as soon as the effect runs.
   val isAddded = rememberSaveable {
      mutableStateOf(false)
   }
   val lifecycleOwner = LocalLifecycleOwner.current
   DisposableEffect(key1 = lifecycleOwner) {
      val lifecycleObserver = object : DefaultLifecycleObserver {
         override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            isAddded.value = true
         }

         override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            isAddded.value = false
         }
      }
      lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
      onDispose {
         lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
      }
   }
   // Because BackHandler is called only while the flag is true, its callback leaves composition
   // while stopped and other handlers receive back presses.
   if (isAddded.value) BackHandler(enabled = enabled, onBack = onBack)
}

@Composable
fun LockScreen(orientation: Int) {
   // Get the current context
   val context = LocalContext.current

   val activity = context as Activity?

   // Use DisposableEffect to handle setup and cleanup
   DisposableEffect(Unit) {
      // Store the current orientation when the effect is first launched
      val originalOrientation = activity?.requestedOrientation

      // Lock the screen rotation
      activity?.requestedOrientation = orientation

      // When the composable is removed from the screen, restore the original orientation
      onDispose {
         // The effect is keyed on Unit and never re-runs, so a different orientation passed later
         // is not applied; disposal restores the value read at first launch.
         originalOrientation?.let {
            activity?.requestedOrientation = it
         }
      }
   }
}

@Composable
fun LogCompositions(tag: String, msg: String) {
   // No-op
}

suspend fun animateWithFrame(
   from: Float,
   to: Float,
   duration: Long,
   delay: Long = 0L,
   fps: Int = 60,
   onValueChange: (Float) -> Unit
) {
   withContext(Dispatchers.Default) {
      if (delay > 0) delay(delay)
      var v = from
      val floor = min(from, to)
      val cieling = max(from, to)
      val seconds = duration / 1000f
      val frames = fps * seconds
      // For 0 to 1 over 500 ms at 60 fps, seconds is 0.5, frames is 30 and step is 1/30.
      val step = (to - from) / (seconds * fps)
      var frame = 0
      // Frames 0 through 30 give 31 callbacks, and the clamp keeps the last value exactly at the
      // target.
      while (frame <= frames) {
         v = min(cieling, max(floor, v + step))
         // The callback runs on a Dispatchers.Default thread, not the main thread.
         onValueChange(v)
         // Integer division makes each wait 16 ms at 60 fps.
         delay(1_000L / fps)
         frame++
      }
   }
}

@Composable
fun rememberLifecycleEvent(): State<Lifecycle.Event?> {
   val state = remember { mutableStateOf<Lifecycle.Event?>(null) }
   val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
   DisposableEffect(lifecycleOwner) {
      // The state starts null and receives catch-up events such as ON_CREATE and ON_START when the
      // observer is added.
      val observer = LifecycleEventObserver { _, event ->
         state.value = event
      }
      lifecycleOwner.lifecycle.addObserver(observer)
      onDispose {
         lifecycleOwner.lifecycle.removeObserver(observer)
      }
   }
   return state
}

@Composable
fun rememberScreenReaderOn(): State<Boolean> {
   val context = LocalContext.current
   val lifecycleEvent = rememberLifecycleEvent()
   // Only ON_RESUME targets RESUMED, so this flips to true on each resume and the effect below
   // relaunches.
   val resumed = lifecycleEvent.value?.targetState == Lifecycle.State.RESUMED
   val isOn = remember(context) { mutableStateOf(context.isScreenReaderOn()) }

   LaunchedEffect(resumed) {
      // When coming to the foreground, re-check
      if (resumed) {
         isOn.value = context.isScreenReaderOn()
      }
   }
   return isOn
}
