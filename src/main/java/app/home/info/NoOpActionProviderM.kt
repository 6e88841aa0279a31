/*
 * Ignores the given bus and always returns the shared EmptyActionMa no-op.
 */
package app.home.info

import app.booking8.BookableBus

internal object NoOpActionProviderM : (BookableBus) -> () -> Unit {
    override fun invoke(bus: BookableBus): () -> Unit = EmptyActionMa
}
