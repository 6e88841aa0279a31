/*
 * A shared singleton action; invoking it has no observable effect.
 */
package presentation.driving.section

internal object NoOpActionTen : () -> Unit {
  override operator fun invoke() {}
}
