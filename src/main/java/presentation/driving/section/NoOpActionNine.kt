/*
 * A singleton () -> Unit; each call returns immediately with no effect.
 */
package presentation.driving.section

internal object NoOpActionNine : () -> Unit {
  override operator fun invoke() {}
}
