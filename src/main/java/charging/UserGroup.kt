/*
 * Two user groups, A and B, carrying no further data.
 */
package charging

enum class UserGroup {
    A,
    B
}
