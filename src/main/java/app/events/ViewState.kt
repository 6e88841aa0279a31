/*
 * Declares a sealed view-state type with an Empty singleton case.
 */
package app.events

sealed class ViewState {
  /**
   * An object, so every Empty reference is one shared instance.
   */
  object Empty : ViewState()
}
