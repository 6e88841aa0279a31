/*
 * No-op zero-argument callback; invoking it has no effect at all.
 */
package ui.compose

internal object EmptyAction : Function0<Unit> {
  override fun invoke() {}
}
