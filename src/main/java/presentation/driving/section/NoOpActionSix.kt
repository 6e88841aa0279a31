/*
 * A stateless () -> Unit object whose invoke returns immediately.
 */
package presentation.driving.section

internal object NoOpActionSix : () -> Unit {
  override operator fun invoke() {}
}
