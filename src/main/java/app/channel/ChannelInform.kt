/*
 * Immutable record of one channel: its ids, types, product and call codes, translation flag and
 * timestamps; closedAt alone may be null.
 */
package app.channel

import java.time.ZonedDateTime

data class ChannelInform(
    val channelId: String,
    val channelType: String,
    val channelSubType: String,
    val productCode: String,
    val callId: String,
    val providerProductCode: String,
    val providerCallId: String,
    val translate: Boolean,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val closedAt: ZonedDateTime?
)
