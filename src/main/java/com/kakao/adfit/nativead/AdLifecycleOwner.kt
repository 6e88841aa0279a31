/*
 * Builds a private lifecycle for an ad that follows the context's lifecycle, but only while the ad
 * has been resumed. Events from the context's lifecycle, if there is one, go through a listener
 * that forwards them to the registry, turns start/resume/pause into ON_STOP while paused, and
 * ignores everything after destroy(). resume() moves the registry up to the context's current
 * state, pause() drops it back to CREATED, and destroy() ends it for good. Before the first
 * resume() the owner is paused, so it never reports STARTED until resume() is called.
 */
package com.kakao.adfit.nativead

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.kakao.adfit.common.lifecycle.LifecycleBinder
import com.kakao.adfit.util.LifecycleListener

class AdLifecycleOwner(private val contextLifecycle: Lifecycle?) : LifecycleOwner {

    /**
     * A context that is not a LifecycleOwner gives a null lifecycle, so nothing is bound and
     * resume() treats the ad as RESUMED.
     */
    constructor(context: Context) : this(context as? LifecycleOwner)

    constructor(owner: LifecycleOwner?) : this(owner?.lifecycle)

    /**
     * Starts in INITIALIZED; handleLifecycleEvent moves it to each event's target state.
     */
    private val registry = LifecycleRegistry(this)
    /**
     * Starts true, so context start/resume events are held back until resume() is called.
     */
    private var paused: Boolean = true
    /**
     * Set only by destroy(); once true, the context listener and resume()/pause() do nothing.
     */
    private var destroyed: Boolean = false

    init {
        contextLifecycle?.let { lifecycle ->
            LifecycleBinder.bind(lifecycle, object : LifecycleListener<Lifecycle.Event> {
                override fun onEvent(event: Lifecycle.Event) {
                    if (destroyed) {
                        return
                    }
                    // While paused, the registry is kept at CREATED (ON_STOP's target) whatever
                    // the context does; ON_CREATE, ON_STOP and ON_DESTROY still pass through.
                    if (paused) {
                        when (event) {
                            Lifecycle.Event.ON_START,
                            Lifecycle.Event.ON_RESUME,
                            Lifecycle.Event.ON_PAUSE -> {
                                // 상태 변경 무시
                                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                                return
                            }
                            else -> {
                                // 나머지 이벤트는 수신
                            }
                        }
                    }
                    registry.handleLifecycleEvent(event)
                }
            })
        }
    }

    override val lifecycle: Lifecycle
        get() = registry

    fun destroy() {
        // The state check makes a second call a no-op; setting both flags first stops later
        // context events from reviving the registry.
        if (registry.currentState != Lifecycle.State.DESTROYED) {
            paused = true
            destroyed = true
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    fun resume() {
        if (paused && !destroyed) {
            paused = false

            // 컨텍스트의 Lifecycle이 존재하는 경우 해당 Lifecycle에 따른 상태 결정
            // 존재하지 않는 경우에는 active 상태로 간주하고 Lifecycle.Event.ON_RESUME 호출
            val state = contextLifecycle?.currentState ?: Lifecycle.State.RESUMED
            // A context that is only CREATED or INITIALIZED triggers nothing here; its later
            // ON_START/ON_RESUME now pass through the listener because paused is false.
            when {
                state.isAtLeast(Lifecycle.State.RESUMED) -> {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
                state.isAtLeast(Lifecycle.State.STARTED) -> {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                }
            }
        }
    }

    fun pause() {
        if (!paused && !destroyed) {
            paused = true
            // The ON_STOP is skipped when the registry never reached STARTED, e.g. when pause()
            // follows a resume() made while the context was only CREATED.
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }
}
