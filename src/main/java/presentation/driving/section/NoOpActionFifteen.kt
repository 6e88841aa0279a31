/*
 * A stateless object usable as a () -> Unit that does nothing.
 */
package presentation.driving.section

internal object NoOpActionFifteen : () -> Unit {
  override operator fun invoke() {}
}
