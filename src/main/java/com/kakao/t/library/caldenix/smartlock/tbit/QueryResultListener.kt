/*
 * Parses each received packet into the shared holder that LockStateQueryCallback reads on
 * completion, so a newer packet overwrites the earlier result.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import packet.Packet
import callback.PacketListener
import ble.result.BleStringQueryResult
import device.protocol.CommandCodec
import kotlin.jvm.internal.Ref

/**
 * Tbit 허브락: 패킷 쿼리 수신 대기 Listener
 */
internal class QueryResultListener(private val result: Ref.ObjectRef<BleStringQueryResult?>) : PacketListener {
    override fun onPacketReceived(packet: Packet) {
        result.element = CommandCodec.parseStringQueryResult(packet)
    }
}
