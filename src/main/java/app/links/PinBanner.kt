/*
 * Describes a pin's banner, where every field except isActive defaults to null.
 */
package app.links

data class PinBanner(
        val bgColor: String? = null,
        val imageUrl: String? = null,
        val landingUrl: String? = null,
        val isActive: Boolean)
