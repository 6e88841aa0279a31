/*
 * Three environment constants; declaration order fixes each one's ordinal and comparison.
 */
package config

enum class Environment2 {
    ALPHA,
    SANDBOX,
    REAL,
}
