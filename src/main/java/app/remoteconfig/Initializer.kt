/*
 * Contract for a component that runs a single initialize step.
 */
package app.remoteconfig

interface Initializer {
    fun initialize()
}
