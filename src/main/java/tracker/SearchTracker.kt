package tracker

/**
 * Follows one parking search: when the user set a destination from the search screen, so the next
 * lot list is counted as a search result.
 */
object SearchTracker {

    var destinationSetAt: Long = 0L
        private set

    fun setDestination() {
        destinationSetAt = System.currentTimeMillis()
    }
}
