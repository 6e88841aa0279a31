/*
 * Captures a device name at construction and writes it into deviceName each time it is applied.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

private class SetDeviceNameReducer(
    private val name: String
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState {
        return state.copy(deviceName = name)
    }
}
