/*
 * Sends a request with bytes 0x04 and 0x05 and no payload. It accepts a reply with the sent
 * command id that contains key 0x85. The first 0x85 value is decoded into device state by the
 * resolver, using the reply's protocol version; the listener is then notified and the command
 * finishes with 0.
 */
package command;

import java.util.List;

import listener.StateListener;
import model.DeviceState;
import packet.Packet;
import packet.PacketValue;
import transport.PacketSender;
import util.PacketUtils;

public class VersionSyncCommand extends BaseDeviceCommand {

    public VersionSyncCommand(PacketSender sender, StateListener stateListener, DeviceState deviceState) {
        super(sender, stateListener, deviceState);
    }

    @Override
    public boolean compare(Packet packet) {
        return PacketUtils.compareCommandId(packet, getSendPacket()) && PacketUtils.checkPacketValueContainKey(packet, 0x85);
    }

    @Override
    protected Packet createPacket(int sequenceId) {
        // A null payload sends the request without a value.
        return PacketUtils.createPacket(sequenceId, (byte) 0x04, (byte) 0x05, null);
    }

    @Override
    protected void handleResult(Packet packet) {
        List<PacketValue.Pair> pairs = packet.getPacketValue().getData();
        for (PacketValue.Pair pair : pairs) {
            int key = 0xff & pair.key;
            Byte[] value = pair.value;
            switch (key) {
                case 0x85:
                    // The protocol version comes from the reply header, not the request.
                    byte protocolVersion = packet.getHeader().getProtocolVersion();
                    handleResolveAll(protocolVersion, value);
                    notifyStateUpdated();
                    finish(0);
                    // Stops at the first 0x85 pair. If none is present, the method ends without
                    // calling finish.
                    return;
            }
        }
    }
}
