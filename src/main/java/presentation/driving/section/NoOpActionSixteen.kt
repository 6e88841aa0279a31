/*
 * A function object with an empty invoke, so calls do nothing.
 */
package presentation.driving.section

internal object NoOpActionSixteen : () -> Unit {
  override operator fun invoke() {}
}
