/*
 * Severity levels, compared by declaration order, so NONE ranks above ERROR.
 */
package logging

enum class LogLevel { DEBUG, INFO, WARNING, ERROR, NONE }
