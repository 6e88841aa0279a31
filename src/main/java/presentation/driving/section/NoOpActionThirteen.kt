/*
 * A stateless callback object whose invoke body is empty.
 */
package presentation.driving.section

internal object NoOpActionThirteen : () -> Unit {
  override operator fun invoke() {}
}
