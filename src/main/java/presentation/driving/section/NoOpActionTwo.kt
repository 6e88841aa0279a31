/*
 * A singleton no-argument action; each invoke does nothing at all.
 */
package presentation.driving.section

internal object NoOpActionTwo : () -> Unit {
  override operator fun invoke() {}
}
