package co.vellezo.offerwall.data.source

/**
 * The server side source of ads.
 */
interface RemoteAdDataSource : AdDataSource {
    /** Fetches the tag list when none was fetched yet. */
    fun fetchTagList()

    /** True once the ad list the server sent has passed its expiry time. */
    fun isExpired(): Boolean
}
