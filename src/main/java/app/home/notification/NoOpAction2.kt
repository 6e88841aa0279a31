/*
 * Singleton zero-argument callback that does nothing when invoked, usable as a default.
 */
package app.home.notification

private object NoOpAction2 : () -> Unit {
	override fun invoke() {}
}
