/*
 * Declares one callback, run on a go-home click, for implementations to supply.
 */
package app.home

interface FinishCallbacks {
    val onGoHomeClick: () -> Unit
}
