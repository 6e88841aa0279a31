/*
 * Sends a caller-built packet and hands the reply to a PacketListener. Before the base class sees
 * an incoming packet, a non-ack packet with command id 0x09 and first key 0x95 is rewritten if it
 * arrives while the sent packet has command id 0x04 and first key 0x1D. The rewritten packet takes
 * the sent packet's sequence id, and its value bytes get 0x04 at index 0 and 0x9D at index 2.
 * compare then matches replies by command id only, and handleResult forwards the packet and
 * finishes with 0. reset drops the callback.
 */
package command;

import java.util.List;

import base.BaseCommand;
import packet.Packet;
import packet.PacketHeader;
import packet.PacketValue;
import transport.PacketListener;
import transport.PacketSender;
import util.PacketUtils;

public class AckPacketCommand extends BaseCommand {

    protected PacketListener callback;
    /**
     * Reused on every attempt: createPacket writes the new sequence id into this object's header
     * and returns the same instance.
     */
    private Packet retryPacket;

    public AckPacketCommand(PacketSender sender, PacketListener callback, Packet retryPacket) {
        super(sender);
        this.callback = callback;
        this.retryPacket = retryPacket;
    }


    // An unacknowledged 0x09/0x95 packet answering a 0x04/0x1D request is rewritten as its matching response.
    private Packet convertCommandPacket(Packet packet) {
        PacketValue receiverPacketValue = packet.getPacketValue();
        PacketValue senderPacketValue = getSendPacket().getPacketValue();

        byte convertedCommandId = 0x04;
        byte convertedModuleId = 0x1D;

        // All five conditions must hold. Otherwise the incoming packet is returned unchanged, as
        // the same instance.
        if (!packet.getHeader().isAck() && receiverPacketValue.getCommandId() == 0x09 && getFirstKey(packet) == (byte) 0x95
            && senderPacketValue.getCommandId() == convertedCommandId && getFirstKey(getSendPacket()) == convertedModuleId) {
            PacketHeader ackPacketHeader = buildAckPacket(packet);
            PacketValue packetValue = modifyPacketBytes(packet);
            return new Packet(ackPacketHeader, packetValue);
        }
        return packet;
    }

    private byte getFirstKey(Packet packet) {
        List<PacketValue.Pair> pairs = packet.getPacketValue().getData();
        // A packet with no pairs yields 0, which can never equal 0x95 or 0x1D, so it is never
        // converted.
        return pairs.size() == 0 ? 0 : pairs.get(0).key;
    }

    private PacketHeader buildAckPacket(Packet ackPacket) {
        byte[] rawPacketHeader = ackPacket.getHeader().getData();
        PacketHeader packetHeader = new PacketHeader(rawPacketHeader);
        // Only the sequence id is replaced; every other header field comes from the incoming
        // header bytes.
        packetHeader.setSequenceId(getSendPacket().getHeader().getSequenceId());
        return packetHeader;
    }

    private PacketValue modifyPacketBytes(Packet ackPacket) {
        byte[] rawPacketValue = ackPacket.getPacketValue().toArray();

        byte convertedCommandId = 0x04;

        // Indices 0 and 2 are written directly. A value array shorter than three bytes throws
        // ArrayIndexOutOfBoundsException.
        rawPacketValue[0] = convertedCommandId;
        rawPacketValue[2] = (byte) 0x9D;
        return new PacketValue(rawPacketValue);
    }

    @Override
    public boolean compare(Packet packet) {
        // A converted packet carries command id 0x04, the same as the sent packet, so it passes
        // this check.
        return PacketUtils.compareCommandId(packet, getSendPacket());
    }

    @Override
    protected Packet createPacket(int sequenceId) {
        // The cast keeps only the low 8 bits. For example, a sequenceId of 300 becomes 44.
        retryPacket.getHeader().setSequenceId((byte) sequenceId);
        return retryPacket;
    }

    @Override
    protected void reset() {
        super.reset();
        callback = null;
    }

    @Override
    protected void handleResult(Packet packet) {
        if (callback != null) {
            callback.onPacketReceived(packet);
        }
        // Finishes with 0 whatever the packet contains, and whether or not a callback was still
        // set.
        finish(0);
    }

    @Override
    public boolean onPacketReceived(Packet packet) {
        // Conversion runs first, so base handling and compare see the rewritten command id.
        return super.onPacketReceived(convertCommandPacket(packet));
    }
}
