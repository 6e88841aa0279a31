/*
 * Flat record of string identifiers and type names plus one ChatContent; every field is required,
 * with no defaults.
 */
package app.channel

data class RemotePayload(
    val type: String,
    val typeName: String,
    val channelId: String,
    val channelType: String,
    val channelSubType: String,
    val productCode: String,
    val callId: String,
    val providerProductCode: String,
    val providerCallId: String,
    val content: ChatContent,
)
