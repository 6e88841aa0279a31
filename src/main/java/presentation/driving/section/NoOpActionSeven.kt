/*
 * A shared function object; invoking it changes nothing and returns Unit.
 */
package presentation.driving.section

internal object NoOpActionSeven : () -> Unit {
  override operator fun invoke() {}
}
