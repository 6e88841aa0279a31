package model

import app.ride.BelveRoResult

/**
 * The weather banner shown above the integrated search results: its icon, the product it
 * promotes and where a tap leads.
 */
data class WeatherBanner(
    val weatherIconId: String,
    val productCode: String,
    val title: String,
    val landingType: LandingType,
    val landingUrl: String,
) {
    enum class LandingType {
        WEBBROWSER,     // opened in the external browser
        WEBVIEW,        // opened in the in-app web view
        SCHEME,         // resolved as an app link
        NONE
    }
}

/**
 * The banner that goes with a search result. The current search API sends no weather banner
 * with its results, so there is none to show.
 */
val BelveRoResult.personalizedBanner: WeatherBanner?
    get() = null
