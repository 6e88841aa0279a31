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

    /** A page or event for the tiara tracker: the page name with its parameters, or a section's custom page. */
    data class TiaraEvent(
        val page: String? = null,
        val parameters: Map<String, Any> = mapOf(),
        val sectionName: String? = null,
        val customPageName: String? = null,
        val customProps: Map<String, Any> = mapOf(),
        val name: String? = null,
        val customPropEntries: Map<String, Any> = mapOf(),
        val customBoolPropMap: Map<String, String> = mapOf(),
    ) : AnalyticsEvent()

    /** A user action, with its parameters and the section it happened in. */
    data class Action(
        val eventName: String,
        val parameters: Map<String, Any> = mapOf(),
        val section: String? = null,
    ) : AnalyticsEvent()

    /** A click on a page element, with its properties and section. */
    data class TiaraClickEvent(
        val click: String,
        val properties: Map<String, Any> = mapOf(),
        val section_name: String? = null,
    ) : AnalyticsEvent()

    /** A named event with custom properties. */
    data class Custom(
        val name: String,
        val customProps: Map<String, Any> = mapOf(),
        val section: String? = null,
    ) : AnalyticsEvent()

}
