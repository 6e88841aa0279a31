/*
 * A singleton callback whose invocation performs no work and returns Unit.
 */
package presentation.driving.section

internal object NoOpActionFive : () -> Unit {
  override operator fun invoke() {}
}
