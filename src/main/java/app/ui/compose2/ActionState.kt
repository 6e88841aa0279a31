/*
 * Declares a file-private enum of three states: Idle, ActionUp and ActionDown.
 */
package app.ui.compose2

private enum class ActionState { Idle, ActionUp, ActionDown }
