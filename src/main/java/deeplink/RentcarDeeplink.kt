package deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A rent-a-car link resolved by the older screen dispatcher, handed to the screen it opens.
 */
sealed class RentcarDeeplink : Parcelable {

    /** Opens the older home; with JEJU the home starts the Jeju airport booking at once. */
    @Parcelize
    data class HomeLink(val action: DeeplinkAction? = null) : RentcarDeeplink() {
        enum class DeeplinkAction {
            JEJU
        }
    }
}
