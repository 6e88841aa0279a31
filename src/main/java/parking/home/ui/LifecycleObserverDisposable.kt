/*
 * Cleans up when a Compose disposable effect leaves composition. It releases the map state binder
 * held in a shared reference, then detaches the lifecycle observer from its owner.
 */
package parking.home.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.map.binding.MapStateBinder
import kotlin.jvm.internal.Ref

internal class LifecycleObserverDisposable(
    private val mapBinderRef: Ref.ObjectRef<*>,
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        (mapBinderRef.element as MapStateBinder?)?.release()
        // Removing the observer last means no more lifecycle events reach it after the binder is
        // released.
        owner.lifecycle.removeObserver(observer)
    }
}
