/*
 * Sends a mode-switch request with value 0x00 and accepts a reply that has the sent command id and
 * contains key 130. The first key-130 value maps to 0 or to -3001 to -3003. Every other value, or
 * a missing key, gives -1. finish is called once with that code in every case.
 */
package command;

import java.util.List;

import base.BaseCommand;
import packet.Packet;
import packet.PacketValue;
import transport.PacketSender;
import util.PacketUtils;

public class ModeSwitchCommand extends BaseCommand {

    public ModeSwitchCommand(PacketSender sender) {
        super(sender);
    }

    @Override
    public boolean compare(Packet packet) {
        // 130 is the unsigned form of byte 0x82, compared after masking in handleResult.
        return PacketUtils.compareCommandId(packet, getSendPacket()) && PacketUtils.checkPacketValueContainKey(packet, 130);
    }

    @Override
    protected Packet createPacket(int sequenceId) {
        Byte[] requestValue = {0x00};
        return PacketUtils.createPacket(sequenceId, (byte) 0x03, (byte) 0x02, requestValue);
    }

    @Override
    protected void handleResult(Packet packet) {
        int code = -1;
        List<PacketValue.Pair> pairs = packet.getPacketValue().getData();
        for (PacketValue.Pair pair : pairs) {
            int key = 0xff & pair.key;
            Byte[] value = pair.value;
            if (key == 130) {
                // Values outside 0 to 3 leave code at -1.
                switch (value[0]) {
                    case 0:
                        code = 0;
                        break;
                    case 1:
                        code = -3001;
                        break;
                    case 2:
                        code = -3002;
                        break;
                    case 3:
                        code = -3003;
                        break;
                }
                // Only the first mode entry is handled.
                break;
            }
        }
        // Also reached when no key-130 pair exists, finishing with -1.
        finish(code);
    }
}
