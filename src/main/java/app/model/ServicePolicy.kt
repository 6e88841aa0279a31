/*
 * Pairs a product code string with a Policy2 value; Serializable.
 */
package app.model

data class ServicePolicy(
    val productCode: String,
    val policy: Policy2
) : java.io.Serializable
