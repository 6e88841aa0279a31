package referrer

import android.os.Parcelable

/**
 * Screen arguments that carry where the user came from (the referring app scheme, vertical and
 * the attribution's unique id), so the screen can log it with its page view.
 */
interface ReferrerArgs : Parcelable {
    val referrerAppScheme: String?
    val referrerVertical: String?
    val referrerUniqueId: String?
}
