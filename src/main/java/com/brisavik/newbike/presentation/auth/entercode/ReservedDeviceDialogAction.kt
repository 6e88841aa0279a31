package com.brisavik.newbike.presentation.auth.entercode

import analytics3.EventTracker

// Logs that the reserved-device failure dialog was shown.
internal val ReservedDeviceDialogAction = {
    EventTracker.authFailWithReservedDeviceDialogShow()
}
