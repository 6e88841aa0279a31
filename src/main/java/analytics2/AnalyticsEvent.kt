package analytics2

sealed class AnalyticsEvent {
    data class AppsFlyerEvent(
        val eventName: String,
        val eventValues: Map<String, Any> = mapOf()
    ) : AnalyticsEvent()

    /**
     * Only actionName is required. The defaults give an EVENT action with empty maps and no page
     * or section name.
     */
    data class NewTiaraEvent(
        val actionName: String,

        val customProps: Map<String, Any> = mapOf(),
        val eventMetas: Map<String, String> = mapOf(),
        val customPageName: String? = null,
        val sectionName: String? = null,
        val actionType: ActionType2 = ActionType2.EVENT,
        val skipPersonalIdentifier: Boolean = false
    ) : AnalyticsEvent()

}
