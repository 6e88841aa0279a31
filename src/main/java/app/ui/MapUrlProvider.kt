/*
 * Supplies a map image URL for coordinates and size, or null.
 */
package app.ui

interface MapUrlProvider {
    fun getUrl(latitude: Double, longitude: Double, width: Int, height: Int): String?
}
