/*
 * Lifecycle hooks for map overlays; both default to doing nothing, so implementers override only
 * what they need.
 */
package app.overlay

interface Overlay {
    fun onAttached() {
    }

    fun onRemoved() {
    }
}
