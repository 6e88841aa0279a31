/*
 * A function object that can be passed wherever an action is needed; it does nothing.
 */
package presentation.driving.section

internal object NoOpActionFour : () -> Unit {
  override operator fun invoke() {}
}
