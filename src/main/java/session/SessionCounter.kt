package session

/**
 * Counts the screens of a plugin that are started and not yet stopped: each onStart increases it,
 * each onStop decreases it.
 */
class SessionCounter {
    var count: Int = 0
        private set

    fun increase() {
        count += 1
    }

    fun decrease() {
        count -= 1
    }
}
