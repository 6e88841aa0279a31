/*
 * A no-argument action object whose invoke method performs no work.
 */
package presentation.driving.section

internal object NoOpActionOne : () -> Unit {
  override operator fun invoke() {}
}
