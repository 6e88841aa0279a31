/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package packet;

import java.util.List;

public class Packet {
    private final PacketValue packetValue;

    public Packet(PacketValue packetValue) {
        this.packetValue = packetValue;
    }

    public PacketValue getPacketValue() {
        return packetValue;
    }

    public static class PacketValue {
        private final List<Data> data;

        public PacketValue(List<Data> data) {
            this.data = data;
        }

        public List<Data> getData() {
            return data;
        }
    }

    public static class Data {
        private final Byte[] value;

        public Data(Byte[] value) {
            this.value = value;
        }

        public Byte[] getValue() {
            return value;
        }
    }
}
