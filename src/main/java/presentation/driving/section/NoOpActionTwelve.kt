/*
 * A shared function object whose invoke performs no work.
 */
package presentation.driving.section

internal object NoOpActionTwelve : () -> Unit {
  override operator fun invoke() {}
}
