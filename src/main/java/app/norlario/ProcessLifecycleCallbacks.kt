/*
 * Tracks whether the app process is in the foreground or background by wrapping callbacks in
 * lifecycle observers attached to ProcessLifecycleOwner. initialize registers an internal callback
 * that writes the shared processState, which the two read-only flags expose. Other callbacks are
 * kept in a map so their observers can be removed later, and the owner-scoped variant also removes
 * its callback once that owner is destroyed.
 */
package app.norlario

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import timber.log.Timber

object ProcessLifecycleCallbacks {
    /**
     * Starts as FOREGROUND, so reads before initialize or before the first stop event report
     * foreground.
     */
    private var processState = AppState.FOREGROUND

    val isOnForeground: Boolean
        get() = processState == AppState.FOREGROUND

    val isOnBackground: Boolean
        get() = processState == AppState.BACKGROUND

    fun isSystemAnimationEnabled(context: Context): Boolean {
        // Falls back to a scale of 1 when the setting is absent; only a scale of exactly 0 counts
        // as disabled.
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    /**
     * Keyed by the callback itself, so unregistering needs the same function reference that was
     * registered.
     */
    private val observers = mutableMapOf<(AppState) -> Unit, LifecycleObserver>()

    fun initialize() {
        registerProcessLifecycleCallback(::updateState)
    }

    fun registerProcessLifecycleCallback(callback: (AppState) -> Unit) {
        val observer = callback.createObserver()
        observers[callback] = observer
        // A lifecycle that is already started replays onStart to a new observer, so the callback
        // may fire immediately.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    fun unregisterProcessLifecycleCallback(callback: (AppState) -> Unit) {
        // A callback that was never registered finds no map entry and changes nothing.
        observers.remove(callback)?.let { observer ->
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        }
    }

    fun registerProcessLifecycleCallback(lifecycleOwner: LifecycleOwner, callback: (AppState) -> Unit) {
        registerProcessLifecycleCallback(callback)
        lifecycleOwner.lifecycle.addObserver(DestroyObserver(callback))
    }

    // Drops the process callback once the given owner is destroyed.
    private class DestroyObserver(private val onChange: (AppState) -> Unit) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            unregisterProcessLifecycleCallback(onChange)
        }
    }

    private fun ((AppState) -> Unit).createObserver(): DefaultLifecycleObserver = StateObserver(this)

    private class StateObserver(private val onChange: (AppState) -> Unit) : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onChange(AppState.FOREGROUND)
        }

        override fun onStop(owner: LifecycleOwner) {
            onChange(AppState.BACKGROUND)
        }
    }

    private fun updateState(processState: AppState) {
        Timber.d("ProcessLifecycle: $processState")
        this.processState = processState
    }
}
