/*
 * A singleton callback that ignores every call, performing no work.
 */
package presentation.driving.section

internal object NoOpActionSeventeen : () -> Unit {
  override operator fun invoke() {}
}
