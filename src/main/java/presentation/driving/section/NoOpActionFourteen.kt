/*
 * A stateless object whose invoke operator has an empty body.
 */
package presentation.driving.section

internal object NoOpActionFourteen : () -> Unit {
  override operator fun invoke() {}
}
