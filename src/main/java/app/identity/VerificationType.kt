/*
 * Verification kinds, each carrying a lowercase string value.
 */
package app.identity

enum class VerificationType(val value: String) {
    Verification("verification"),
    Validation("validation")
}
