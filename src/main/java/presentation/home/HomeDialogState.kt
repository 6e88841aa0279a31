/*
 * Groups the optional inputs for home dialogs. Every field defaults to null, so HomeDialogState()
 * carries none of them.
 */
package presentation.home

import app.idcard.DriverLicense
import com.brisavik.newbike.domain.model.BikeVerticalPopup
import com.brisavik.newbike.domain.model.UserState

data class HomeDialogState(
    val userGuideUrl: String? = null,
    val userState: UserState? = null,
    val driverLicense: DriverLicense? = null,
    val verticalPopup: BikeVerticalPopup? = null,
)
