/*
 * Four service type constants; reordering them changes their ordinal values.
 */
package config

enum class ServiceType2 {
    NORMAL,
    B2B,
    WIDGET,
    BIZ,
}
