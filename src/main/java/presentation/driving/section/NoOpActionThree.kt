/*
 * A singleton () -> Unit that returns Unit without doing anything.
 */
package presentation.driving.section

internal object NoOpActionThree : () -> Unit {
  override operator fun invoke() {}
}
