/*
 * Single-method callback with no arguments, usable as a Kotlin lambda.
 */
package app.ui.binding

fun interface Action {
    fun onAction()
}
