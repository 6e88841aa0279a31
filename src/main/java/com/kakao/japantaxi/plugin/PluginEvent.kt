package com.kakao.japantaxi.plugin

/**
 * An event of the plugin's screens, as [AnalyticsSender] hands it to the host's analytics.
 */
sealed class PluginEvent(val actionName: String, val properties: Map<String, Any> = emptyMap()) {

    /** How a place was picked on the search of the origin or the destination. */
    class AnalyticsEvent(destination: Boolean, type: AnalyticsEventType) : PluginEvent(
        if (destination) "japantaxi_destination_search" else "japantaxi_origin_search",
        mapOf("type" to type.name.lowercase())
    ) {
        enum class AnalyticsEventType { SEARCH_HISTORY, SEARCH_RESULT, MAP }
    }

    /** The call home opened from the host's launcher. */
    class FromLauncher : PluginEvent("japantaxi_from_launcher")

    /** The charge sheet shown before the booking. */
    object RoamingChargeShown : PluginEvent("japantaxi_roaming_charge")

    /** A button of the cancelled ride's screen. */
    class CanceledClick(button: Button) : PluginEvent("japantaxi_canceled_click", mapOf("button" to button.name.lowercase())) {
        enum class Button { HOME, CONFIRM }
    }

    /** The ride's tips swiped through or closed. */
    class Swipe(type: Type) : PluginEvent("japantaxi_tip", mapOf("type" to type.name.lowercase())) {
        enum class Type { SWIPE, CLOSE }
    }

    /** The ride's screen left for home, and in what state the ride was. */
    class Status(type: Type) : PluginEvent("japantaxi_status", mapOf("type" to type.name.lowercase())) {
        enum class Type { DISPATCHED, RIDING }
    }

    /** Home or a claim chosen from the ride's screen. */
    class Home(type: Type) : PluginEvent("japantaxi_home", mapOf("type" to type.name.lowercase())) {
        enum class Type { HOME, CLAIM }
    }

    /** The translation opened from the ride's screen. */
    class Run(type: Type) : PluginEvent("japantaxi_translation", mapOf("type" to type.name.lowercase())) {
        enum class Type { RUN }
    }

    /** The boarding pass opened. */
    class Before : PluginEvent("japantaxi_boarding_pass")

    /** The boarding pass's guide, before or after boarding. */
    class Guide(type: Type) : PluginEvent("japantaxi_guide", mapOf("type" to type.name.lowercase())) {
        enum class Type { BEFORE, AFTER }
    }

    /** An action on a booking of the history list. */
    class HistoryAction(type: ActionType) : PluginEvent("japantaxi_history", mapOf("type" to type.name.lowercase())) {
        enum class ActionType { DELETE, PAY }
    }
}
