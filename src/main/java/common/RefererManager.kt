package common

/**
 * Where the user came into the parking screens from ("scheme" for an app link), read when their
 * page views are logged.
 */
object RefererManager {

    var referer: String? = null
        private set

    fun setReferer(referer: String?) {
        this.referer = referer
    }
}
