package creditcard.recognition

/**
 * Scene of the card frame while the camera starts: the frame first shows, then closes in on the
 * card (FOCUSING) and settles (FOCUSED).
 */
enum class ActiveScene {
    INITIALIZING,
    FOCUSING,
    FOCUSED,
}
