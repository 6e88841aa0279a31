package ui.compose.afterdispatch

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * dispose() 호출 시 라이프사이클 옵저버를 제거하는 DisposableEffectResult.
 */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * Removing this observer from the owner's lifecycle stops its callbacks once the effect is
     * disposed.
     */
    override fun dispose() {
        // 라이프사이클 옵저버 제거
        owner.lifecycle.removeObserver(observer)
    }
}
