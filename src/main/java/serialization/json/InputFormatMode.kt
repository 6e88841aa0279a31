/*
 * Three input format constants. The enum itself holds no parsing logic.
 */
package serialization.json

public enum class InputFormatMode {
    WHITESPACE_SEPARATED,
    ARRAY_WRAPPED,
    AUTO_DETECT,
}
