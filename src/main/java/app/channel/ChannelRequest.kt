/*
 * Holds a request's type, channel, product and call identifiers, the provider's product and call
 * identifiers, and a content payload; it has no logic.
 */
package app.channel

class ChannelRequest(
    val type: String,
    val typeName: String,
    val channelId: String,
    val channelType: String,
    val channelSubType: String,
    val productCode: String,
    val callId: String,
    val providerProductCode: String,
    val providerCallId: String,
    val content: ChatContentForExternalUse,
)
