/*
 * Reports through one synchronous flag whether debug mode is in use.
 */
package app.sharing.repository

interface DebugSettings {
    fun isUsingDebug(): Boolean
}
