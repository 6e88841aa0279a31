/*
 * Parses a raw Bluetooth LE advertisement payload into flags, a local name, manufacturer bytes and
 * a list of service UUIDs. parseData walks the buffer as a sequence of length, type and value
 * fields and fills one result object. After each field it skips any bytes the handler did not
 * consume, so the next read lands on the next length byte. The accessors then hand those values
 * back directly, with no copying.
 */
package app.bluetooth;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.UUID;

public class AdvertisementData {

    private byte flags;

    private ArrayList<UUID> uuids = new ArrayList<>();

    private byte[] manufacturer;
    private String localName;

    public static AdvertisementData parseData(byte[] byteData) {
        AdvertisementData res = new AdvertisementData();
        ByteBuffer data = ByteBuffer.wrap(byteData)
                .order(ByteOrder.LITTLE_ENDIAN);

        // Parsing stops once two or fewer bytes remain.
        while (data.remaining() > 2) {
            // get returns a signed byte, so a length byte of 0x80 or more reads as negative and
            // ends parsing, just like a zero length.
            int fieldLength = data.get();
            if (fieldLength <= 0x00)
                break;

            int fieldType = data.get();
            // A field that claims more bytes than remain ends parsing. Fields already read stay in
            // the result.
            if (fieldLength - 1 > data.remaining())
                break;
            // Length includes the type.
            byte bytesAvailable = (byte) (fieldLength - 1);

            // fieldType is sign-extended as well. That is why the manufacturer case compares
            // against (byte) 0xFF, which is -1.
            switch (fieldType) {
                case 0x01:
                    res.flags = data.get();
                    bytesAvailable -= 1;
                    break;

                case 0x08:
                case 0x09:
                    // A later name field replaces an earlier one. The bytes are decoded with the
                    // platform default charset, and trim strips padding such as trailing zero
                    // bytes.
                    byte[] localName = new byte[bytesAvailable];
                    data.get(localName, 0, bytesAvailable);
                    res.localName = new String(localName).trim();
                    bytesAvailable = 0;
                    break;

                case 0x15:
                    /* UUIDs are represented in reverse byte order */
                    while (bytesAvailable >= 16) {
                        long longLsb = data.getLong();
                        long longMsb = data.getLong();
                        UUID uuid = new UUID(longMsb, longLsb); /* little-endian */
                        res.uuids.add(uuid);
                        bytesAvailable -= 16;
                    }
                    break;

                case 0x02:
                case 0x03:
                case 0x14:
                    while (bytesAvailable >= 2) {
                        // This is a little-endian read: bytes 0F 18 give 0x180F, which is
                        // formatted as 0000180f-0000-1000-8000-00805f9b34fb.
                        short shortUuid = data.getShort();
                        UUID uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
                        res.uuids.add(uuid);
                        bytesAvailable -= 2;
                    }
                    break;
                case 0x04:
                case 0x05:
                    while (bytesAvailable >= 4) {
                        int intUuid = data.getInt();
                        UUID uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", intUuid));
                        res.uuids.add(uuid);
                        bytesAvailable -= 4;
                    }
                    break;

                case 0x06:
                case 0x07:
                    // Incomplete List of 128-bit Service Class UUIDs
                    // Complete List of 128-bit Service Class UUIDs
                    while (bytesAvailable >= 16) {
                        // Reading the low eight bytes first, each little-endian, reverses all
                        // sixteen bytes into the UUID's usual order.
                        long longLsb = data.getLong();
                        long longMsb = data.getLong();
                        UUID uuid = new UUID(longMsb, longLsb); /* little-endian */
                        res.uuids.add(uuid);
                        bytesAvailable -= 16;
                    }
                    break;

                case (byte) 0xFF:
                    byte[] manufacturer = new byte[bytesAvailable];
                    data.get(manufacturer, 0, bytesAvailable);
                    res.manufacturer = manufacturer;
                    bytesAvailable = 0;
                    break;

                default:

                    break;
            }

            // Skips leftovers, such as an odd trailing byte in a 16-bit list or the whole value of
            // an unknown type. Calling position through Buffer binds to the Buffer method rather
            // than the ByteBuffer override.
            if (bytesAvailable > 0)
                ((Buffer) data).position(data.position() + bytesAvailable);

        }

        return res;
    }

    public byte getFlags() {
        return flags;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * Returns the stored array itself, or null when no manufacturer field was present.
     */
    public byte[] getManufacturer() {
        return manufacturer;
    }

    public ArrayList<UUID> getUuids() {
        return uuids;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setManufacturer(byte[] manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setUuids(ArrayList<UUID> uuids) {
        this.uuids = uuids;
    }
}
