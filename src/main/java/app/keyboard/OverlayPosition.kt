package app.keyboard

/**
 * Represent that given target view is overlaying on start/end side of EditText.
 */
enum class OverlayPosition { START, END }
