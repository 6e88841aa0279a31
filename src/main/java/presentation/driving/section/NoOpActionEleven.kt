/*
 * A shared no-argument callback whose invoke does nothing and returns Unit.
 */
package presentation.driving.section

internal object NoOpActionEleven : () -> Unit {
  override operator fun invoke() {}
}
