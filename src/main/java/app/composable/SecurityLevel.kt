/*
 * An enum with two values, SECURE and PLAIN, and no properties.
 */
package app.composable

enum class SecurityLevel {
    SECURE, PLAIN
}
