package protobuf

/**
 * Integer encoding of a property, chosen with [ProtoType].
 * [signature] is the flag bit of each encoding.
 */
public enum class IntegerEncoding(internal val signature: Long) {
    /**
     * DEFAULT sets no bit; SIGNED and FIXED use separate bits.
     */
    DEFAULT(0),

    SIGNED(1L shl 33),

    FIXED(1L shl 34),
}
