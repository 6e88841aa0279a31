/*
 * Three user roles: DRIVER, RIDER and UNKNOWN.
 */
package app.model

enum class UserRole {
    DRIVER, RIDER, UNKNOWN
}
