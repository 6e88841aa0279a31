package app.animation

/** How an animated label plays its animation: once, over and over, or not at all. */
enum class RepeatMode {
    Once,
    Infinite,
    Stop,
}
