package event

/**
 * Wraps content that should be handled only once, e.g. a one-shot value delivered through LiveData.
 * [contentIfNotHandled] returns the content the first time and null afterwards;
 * [peekContent] returns it regardless.
 */
open class Event<out T>(private val content: T) {

    private var handled = false

    val hasBeenHandled get() = handled

    /**
     * Reading this getter has a side effect: the first read marks the event handled, so later
     * reads get null.
     */
    val contentIfNotHandled: T?
        get() = if (handled) null else {
            handled = true
            content
        }

    /**
     * Leaves the handled flag unchanged.
     */
    fun peekContent(): T = content
}
