/*
 * Creates lock objects and runs blocks while holding their monitor through kotlin.synchronized.
 */
package ui.text

internal fun createSynchronizedObject(): SynchronizedLock {
    return SynchronizedLock()
}

@PublishedApi
internal inline fun <R> synchronized(
    lock: SynchronizedLock,
    block: () -> R
): R = kotlin.synchronized(lock) {
    block()
}
