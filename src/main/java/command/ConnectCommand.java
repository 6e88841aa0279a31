/*
 * Sends a packet built from bytes 0x02 and 0x01 plus the caller's payload. It accepts any reply
 * with command id 5 that contains key 2. handleResult walks every pair in order: keys 129 and 131
 * to 136 update device state, while keys 2 and 130 set the result code. The listener is notified
 * only when the final code is 0, and finish always receives that code.
 */
package command;

import android.util.Log;

import java.util.List;

import listener.StateListener;
import model.DeviceState;
import packet.Packet;
import packet.PacketValue;
import transport.PacketSender;
import util.PacketUtils;

public class ConnectCommand extends BaseDeviceCommand {
    private Byte[] payload;

    public ConnectCommand(PacketSender sender, StateListener stateListener, Byte[] payload, DeviceState deviceState) {
        super(sender, stateListener, deviceState);
        this.payload = payload;
    }

    @Override
    public boolean compare(Packet packet) {
        // The sent packet is not consulted, so any packet with command id 5 and key 2 matches.
        return 5 == packet.getPacketValue().getCommandId()
            && PacketUtils.checkPacketValueContainKey(
            packet,
            2);
    }

    @Override
    protected Packet createPacket(int sequenceId) {
        return PacketUtils.createPacket(sequenceId, (byte) 0x02, (byte) 0x01, payload);
    }

    @Override
    protected void handleResult(Packet packet) {
        Log.d("ConnectCommand", "onResult: " + packet.toString());
        // Stays -1 unless key 2 reports success or key 130 sets an error.
        int code = -1;
        List<PacketValue.Pair> pairs = packet.getPacketValue().getData();
        for (PacketValue.Pair pair : pairs) {
            // Masking turns the signed byte into the range 0 to 255. For example, (byte) 0x81,
            // which is -127, becomes 129.
            int key = 0xff & pair.key;
            Byte[] value = pair.value;
            switch (key) {
                case 2:
                    // Any first byte other than 0x01 leaves code as it was.
                    if (value[0] == 0x01) {
                        code = 0;
                    }
                    break;
                case 129:
                    handleVoltage(packet.getHeader().getProtocolVersion(), value);
                    break;
                // Pairs are read in order, so the last of keys 2 and 130 decides the code. For
                // example, key 2 with 0x01 followed by key 130 with 0x02 ends with -8002.
                case 130:
                    switch (value[0]) {
                        case 0x00:
                            code = -8000;
                            break;
                        case 0x01:
                            code = -8001;
                            break;
                        case 0x02:
                            code = -8002;
                            break;
                        case 0x03:
                            code = -8003;
                            break;
                        default:
                            // An unknown status byte resets code to -1, even after an earlier
                            // success.
                            code = -1;
                            break;
                    }
                    break;
                case 133:
                    handleBaseStation(value);
                    break;
                case 136:
                    handleControllerState(value);
                    break;
                case 131:
                    handleDeviceFault(value);
                    break;
                case 132:
                    handleLocations(value);
                    break;
                case 134:
                    handleSignal(value);
                    break;
                default:
                    break;
            }
        }
        // State from the other keys has already been written to deviceState by this point; only
        // the notification depends on success.
        if (code == 0) {
            notifyStateUpdated();
        }
        finish(code);
    }
}
