package push

/**
 * Event carrying destination-approach text, which defaults to empty.
 */
class DestinationMessageEvent(val message: String = "")
