package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.brisavik.newbike.domain.model.Device
import model.LicenseAgreement

/**
 * The home's device-type filter and licence-agreement state (State), used by the home's filter and
 * licence dialogs: the filter picked in the dialog is applied on confirm, and the licence-agreement
 * check is started with the tag of where it was asked from.
 */
class HomeFilterViewModel(initState: State) : MavericksViewModel<State>(initState) {

    /** Adds [type] to the types picked in the filter dialog, or takes it out when it is there. */
    fun toggleDeviceTypeFilterContent(type: Device.Type) = setState {
        copy(
            deviceTypeFilterAdapterContent =
                if (type in deviceTypeFilterAdapterContent) deviceTypeFilterAdapterContent - type
                else deviceTypeFilterAdapterContent + type
        )
    }

    /** Applies the device types picked in the filter dialog as the home's filter. */
    fun setDeviceFilter() = setState {
        copy(deviceTypeFilter = deviceTypeFilterAdapterContent)
    }

    /** The search-destination button's guide was seen and is not to show again. */
    fun requestSetShowingSearchDestinationButtonGuideFalse() = setState {
        copy(showingSearchDestinationButtonGuide = false)
    }

    /** Starts the licence-agreement check; [from] names the place that asked for it. */
    fun checkLicenseAgreement(from: String) = setState {
        copy(showingLicenseAgreement = LicenseAgreement(Loading(), from))
    }
}
