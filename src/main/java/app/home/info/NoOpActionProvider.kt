/*
 * Ignores the given bus and always returns the shared EmptyActionKa no-op.
 */
package app.home.info

import app.booking8.BookableBus

internal object NoOpActionProvider : (BookableBus) -> () -> Unit {
    override fun invoke(bus: BookableBus): () -> Unit = EmptyActionKa
}
