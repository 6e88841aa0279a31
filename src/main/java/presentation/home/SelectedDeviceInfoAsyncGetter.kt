/*
 * Exposes selectedDeviceInfoAsync from HomeState as Async<*>, which hides its value type from
 * callers.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async

private data object SelectedDeviceInfoAsyncGetter {
    fun get(state: HomeState): Async<*> {
        return state.selectedDeviceInfoAsync
    }
}
