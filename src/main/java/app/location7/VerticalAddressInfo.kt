/*
 * Holds an address as three named string parts plus its full text.
 */
package app.location7

data class VerticalAddressInfo(
    val sido: String,
    val sigungu: String,
    val dong: String,
    val fullAddress: String,
)
