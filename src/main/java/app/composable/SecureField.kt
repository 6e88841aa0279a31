package app.composable

/**
 * Represents a single input field with its security level and key values.
 *
 * @property type The security level for this field.
 * @property values The list of key values entered in this field.
 */
data class SecureField(
    val type: SecurityLevel,
    val values: List<String>
)
