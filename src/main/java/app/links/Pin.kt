/*
 * Holds a pin's id, category, image, optional url and banner as immutable values.
 */
package app.links

data class Pin(
        val id: Long,
        val category: Pin.Category,
        val image: String,
        val url: String?,
        val banner: PinBanner) {
    enum class Category {
        ORIGIN,
        DESTINATION,
        SERVICE_PROVIDER
    }
}
