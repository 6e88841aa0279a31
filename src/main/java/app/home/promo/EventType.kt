/*
 * Maps each event type to its string code; codes() lists the codes in declaration order.
 */
package app.home.promo

enum class EventType(
    val code: String,
) {
    NOTIFICATION("EVENT_NOTI"),
    MARKETING_USAGE_CODE("EVENT_USE"),
    ;

    companion object {
        fun codes(): List<String> = EventType.entries.map { it.code }
    }
}
