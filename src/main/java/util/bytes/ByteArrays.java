/*
 * Reads and writes little-endian integers of 16, 24, 32 and 56 bits in byte arrays, lowest byte at
 * the given index, plus loops that move runs of 32-bit ints. No bounds are checked, so an index
 * too close to the end throws ArrayIndexOutOfBoundsException.
 */
package util.bytes;

abstract class ByteArrays {
    static int readUnsignedShort(byte[] source, int index) {
        return (source[index + 0] & 255) | ((source[index + 1] & 255) << 8);
    }

    static int readInt24(byte[] source, int index) {
        // The result is unsigned, 0 to 16777215; bytes 01 02 03 read as 0x030201.
        return ((source[index + 2] & 255) << 16) | (((source[index + 0] & 255) | ((source[index + 1] & 255) << 8)));
    }

    static int readInt32(byte[] source, int index) {
        // The top byte needs no mask because shifting it by 24 discards its sign-extended bits.
        return ((((source[index + 0] & 255) | ((source[index + 1] & 255) << 8)) | ((source[index + 2] & 255) << 16)) | (source[index + 3] << 24));
    }

    static void readInts(byte[] source, int index, int[] target, int targetIndex, int count) {
        for (int i = 0; i < count; i++) {
            // Each int takes four bytes, so item i starts at index + 4*i.
            target[targetIndex + i] = readInt32(source, index + (i * 4));
        }
    }

    static void writeInt24(int value, byte[] target, int index) {
        target[index + 0] = (byte) (value >>> 0);
        target[index + 1] = (byte) (value >>> 8);
        target[index + 2] = (byte) (value >>> 16);
    }

    static void writeInt32(int value, byte[] target, int index) {
        target[index + 0] = (byte) (value >>> 0);
        target[index + 1] = (byte) (value >>> 8);
        target[index + 2] = (byte) (value >>> 16);
        target[index + 3] = (byte) (value >>> 24);
    }

    static void writeInts(int[] source, int index, int count, byte[] target, int targetIndex) {
        for (int i = 0; i < count; i++) {
            writeInt32(source[index + i], target, targetIndex + (i * 4));
        }
    }

    // Writes only the low 56 bits (7 bytes), little-endian.
    static void writeLong(long value, byte[] target, int index) {
        writeInt32((int) value, target, index);
        // Bits 32 to 55 land at index+4 to index+6.
        writeInt24((int) (value >>> 32), target, index + 4);
    }
}
