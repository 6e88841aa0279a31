/*
 * Lists the two rolling kinds, and the mapper turns any unrecognized type string into DEFAULT.
 */
package app.model

enum class RollingType {
    DEFAULT,
    IMAGE
}
