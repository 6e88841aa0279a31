/*
 * Holds a consumer and a provider cancellation fare, both as Long amounts.
 */
package app.model

data class CancellationFee(
    val consumerFare: Long,
    val providerFare: Long
) : java.io.Serializable
