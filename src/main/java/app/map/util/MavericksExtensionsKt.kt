/*
 * Small helpers for Mavericks state checks and for resolving view models through the app-wide Koin
 * instance.
 */
package app.map.util

import app.di26.KoinManager
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import org.koin.core.Koin

/**
 * True when at least one given Async is Loading, and false when none are passed.
 */
fun MavericksState.isLoading(vararg async: Async<*>): Boolean {
    return async.indexOfFirst { it is Loading } != -1
}

/**
 * Runs the given builder against KoinManager's Koin, so the caller chooses how VM is resolved.
 */
inline fun <reified S : MavericksState, reified VM : MavericksViewModel<S>> mavericksViewModel(
        crossinline koin: Koin.() -> VM,
) : VM {
    return koin(KoinManager.koinInstance.koin)
}
