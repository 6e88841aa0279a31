package callbacks

/** Holds a value and queues callbacks until the value is set. */
class DeferredValue<T> {

    private var value: T? = null
    private val callbacks = ArrayList<(T) -> Unit>()

    fun clear() {
        value = null
        callbacks.clear()
    }

    fun get(block: (T) -> Unit) {
        val current = value
        // Runs at once if a value is already set; otherwise queued until the next set call.
        if (current != null) block(current) else callbacks.add(block)
    }

    fun set(value: T) {
        this.value = value
        callbacks.forEach { it(value) }
        callbacks.clear()
    }
}
