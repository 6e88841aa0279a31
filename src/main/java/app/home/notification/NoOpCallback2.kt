/*
 * Another do-nothing zero-argument callback singleton, shareable wherever an empty action fits.
 */
package app.home.notification

private object NoOpCallback2 : () -> Unit {
	override fun invoke() {}
}
