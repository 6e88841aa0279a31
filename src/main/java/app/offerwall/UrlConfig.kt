/*
 * Groups the five addresses the SDK uses into UrlInfo and defines one preset per environment:
 * test, development, staging and production. The presets differ only in host names, and contactUrl
 * is a full page address with a path and a headless query rather than a bare host.
 */
package app.offerwall

interface UrlConfig {
    /**
     * Every preset builds this positionally, so arguments must keep this order: logic, logic list,
     * postback, contact, points.
     */
    data class UrlInfo(
        val logicUrl: String,
        val logicListUrl: String,
        val postbackUrl: String,
        val contactUrl: String,
        val pointsUrl: String,
    )

    companion object {
        /**
         * The logic and list URLs both point at the same mock host, while postback, contact and
         * points reuse the development addresses.
         */
        val TEST_URLS = UrlInfo(
            "https://mock.offerwall.example",
            "https://mock.offerwall.example",
            "https://postback-dev.offerwall.example",
            "https://dev.offerwall.example/help_requests/new?headless=true",
            "https://points-dev.offerwall.example",
        )

        val DEVELOPMENT_URLS = UrlInfo(
            "https://api-dev.offerwall.example",
            "https://list-dev.offerwall.example",
            "https://postback-dev.offerwall.example",
            "https://dev.offerwall.example/help_requests/new?headless=true",
            "https://points-dev.offerwall.example",
        )

        val STAGING_URLS = UrlInfo(
            "https://api-stg.offerwall.example",
            "https://list-stg.offerwall.example",
            "https://postback-stg.offerwall.example",
            "https://stg.offerwall.example/help_requests/new?headless=true",
            "https://points-stg.offerwall.example",
        )

        val PRODUCTION_URLS = UrlInfo(
            "https://api.offerwall.example",
            "https://list.offerwall.example",
            "https://postback.offerwall.example",
            "https://www.offerwall.example/help_requests/new?headless=true",
            "https://points.offerwall.example",
        )
    }
}
