/*
 * A singleton function object; calling it has no effect at all.
 */
package presentation.driving.section

internal object NoOpActionEight : () -> Unit {
  override operator fun invoke() {}
}
