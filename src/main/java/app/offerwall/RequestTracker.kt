/*
 * Keeps one request id for the tracker's lifetime, plus an action id and tab and tag slugs. Each
 * openRequest call replaces the action id and slugs, and clear drops them. toHash exposes all four
 * under snake_case keys and keeps null values as null.
 */
package app.offerwall

import java.util.UUID

class RequestTracker {
    companion object {
        private const val KEY_REQUEST_ID = "request_id"
        private const val KEY_ACTION_ID = "action_id"
        private const val KEY_TAB_SLUG = "tab_slug"
        private const val KEY_TAG_SLUG = "tag_slug"
    }

    /**
     * Made once at construction; clear keeps it.
     */
    var requestId: String? = generateId()
    var actionId: String? = null
    var tabSlug: String? = null
    var tagSlug: String? = null

    fun clear() {
        actionId = null
        tabSlug = null
        tagSlug = null
    }

    fun generateId(): String? {
        // Builds t, the epoch seconds, a dash and a random UUID, e.g. t1700000000-<uuid>.
        val current = System.currentTimeMillis() / 1000
        return "t$current-${UUID.randomUUID()}"
    }

    fun openRequest(tabSlug: String?, tagSlug: String?) {
        // Each call gets a fresh action id, even when the slugs repeat.
        actionId = generateId()
        this.tabSlug = tabSlug
        this.tagSlug = tagSlug
    }

    fun toHash(): HashMap<String, String?> {
        val hash = HashMap<String, String?>()
        hash[KEY_REQUEST_ID] = requestId
        hash[KEY_ACTION_ID] = actionId
        hash[KEY_TAB_SLUG] = tabSlug
        hash[KEY_TAG_SLUG] = tagSlug
        return hash
    }

    override fun toString(): String {
        var s = ""
        s += "\nrequestId: ${requestId}"
        s += "\nactionId: ${actionId}"
        s += "\ntabSlug: ${tabSlug}"
        s += "\ntagSlug: ${tagSlug}"
        return s
    }
}
