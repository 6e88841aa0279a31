package app.timer

// Sentinel marking that no previous element has been seen yet.
internal object NoValue
