/*
 * Fixed set of entry points, Serializable so they can travel in a Bundle.
 */
package app.navigation

import java.io.Serializable

enum class EntryPoint: Serializable {
    HOME,
    BIZ_HOME,
    NOTIFICATION,
    MY_INFO
}
