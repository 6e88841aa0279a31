/*
 * Keeps an ordered list of child overlays and passes lifecycle events to them. Inserting a child
 * calls its onAttached, removing children calls onRemoved on each one, and removing the group
 * removes and then clears every child. Moving reorders children without any lifecycle call.
 */
package app.overlay

internal open class OverlayGroup : Overlay {
    internal val children = mutableListOf<Overlay>()

    fun hasChildNodes(): Boolean {
        return children.isNotEmpty()
    }

    open fun insertAt(index: Int, instance: Overlay) {
        children.add(index, instance)
        instance.onAttached()
    }

    /**
     * Move `count` instances starting from `from` to `to`.
     */
    open fun move(from: Int, to: Int, count: Int) {
        if (from == to) {
            // nothing to do.
            return
        }
        // Copy the range before its elements are removed from `children`.
        val subList = children.subList(from, from + count).toList()
        for (i in 0 until count) {
            children.removeAt(from)
        }
        // `to` is a position in the list before the removal, so a forward move shifts it back by
        // `count`: with [a,b,c,d,e], from=1, to=4, count=2 gives [a,d,e] and then insertion at 2,
        // so the result is [a,d,b,c,e].
        children.addAll(if (from < to) to - count else to, subList)
    }

    override fun onRemoved() {
        for (child in children) {
            child.onRemoved()
        }
        children.clear()
    }

    open fun removeAt(index: Int, count: Int): List<Overlay> {
        require(count >= 0)
        // Every removal uses the same index because each removal shifts later children down. The
        // children come back in their former order.
        return (0 until count).map {
            val child = children.removeAt(index)
            child.onRemoved()
            child
        }
    }
}
