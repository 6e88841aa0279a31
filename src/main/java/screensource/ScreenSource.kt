package screensource

import android.os.Parcelable
import deeplink.RentcarDeeplink
import kotlinx.parcelize.Parcelize

/**
 * The rent-a-car screen a link asks the older screen dispatcher to open.
 */
sealed class ScreenSource : Parcelable {

    /** The home; with an action the home starts it at once (JEJU: the Jeju airport booking). */
    @Parcelize
    data class Home(val action: RentcarDeeplink.HomeLink.DeeplinkAction? = null) : ScreenSource()

    /** The delivery booking screen. */
    @Parcelize
    object Delivery : ScreenSource()
}
