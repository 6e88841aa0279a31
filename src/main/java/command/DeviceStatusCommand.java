/*
 * Polls device status with a fixed request, allowing 3 retries and a 15000 ms timeout. A reply
 * matches when it has the sent command id and contains key 0x81. A status of 0 finishes with 0. A
 * nonzero status schedules a retry after 500 ms while canRetry allows one; once retries run out,
 * the status is mapped to an error code.
 */
package command;

import java.util.List;

import base.BaseCommand;
import packet.Packet;
import packet.PacketValue;
import transport.PacketSender;
import util.PacketUtils;

public class DeviceStatusCommand extends BaseCommand {
    public DeviceStatusCommand(PacketSender sender) {
        super(sender);
    }

    @Override
    protected int maxRetries() {
        return 3;
    }

    @Override
    protected int timeoutMillis() {
        return 15000;
    }

    @Override
    public boolean compare(Packet packet) {
        return PacketUtils.compareCommandId(packet, getSendPacket()) && PacketUtils.checkPacketValueContainKey(packet, 0x81);
    }

    @Override
    protected Packet createPacket(int sequenceId) {
        // The request value is always the single byte 0x01.
        Byte[] requestValue = {0x01};
        return PacketUtils.createPacket(sequenceId, (byte) 0x03, (byte) 0x01, requestValue);
    }

    @Override
    protected void handleResult(Packet packet) {
        int code = -1;
        List<PacketValue.Pair> pairs = packet.getPacketValue().getData();
        // compare requires key 0x81. A packet without it would leave this method without calling
        // finish or retryAfter.
        for (PacketValue.Pair pair : pairs) {
            int key = 0xff & pair.key;
            Byte[] value = pair.value;
            switch (key) {
                case 0x81:
                    // Once canRetry is false, a nonzero status is final.
                    if (value[0] == 0 || !canRetry()) {
                        // Statuses 1 to 3 map to -3001 to -3003. Any other nonzero status leaves
                        // -1; for example, status 5 with no retries left finishes with -1.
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
                        finish(code);
                    } else {
                        // finish is not called here, so the command stays open for the next
                        // attempt.
                        retryAfter(500);
                    }
                    // Only the first status entry is handled.
                    return;
            }
        }
    }
}
