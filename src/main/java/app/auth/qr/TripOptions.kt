package app.auth.qr

/**
 * What a trip is prepared from on the QR screen: the scanned link, and whether the rider's pass is
 * to be used (null until asked).
 */
data class TripOptions(
    val url: String,
    val usePass: Boolean?,
) {
    /** The cleared value has an empty link, which prepares nothing. */
    fun isValid() = url.isNotBlank()
}
