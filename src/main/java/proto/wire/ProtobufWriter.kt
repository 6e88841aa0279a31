/*
 * Writes protobuf fields into a ByteArrayOutput. Tagged methods write a varint key, made of the
 * field number shifted left three bits combined with the wire type, followed by the value.
 * Untagged methods write only the value, putting a varint length before byte arrays, strings and
 * nested outputs. Fixed-width numbers are byte-reversed before writing, and SIGNED integers use
 * zigzag encoding.
 */
package proto.wire

import protobuf.IntegerEncoding

/**
 * A [ProtobufWriter] is a helper class for writing `ByteArray`s and packed arrays of Protobuf primitives.
 */
internal class ProtobufWriter(private val out: ByteArrayOutput) {

  private fun ByteArrayOutput.encodeNumber(number: Int, format: IntegerEncoding = IntegerEncoding.DEFAULT) = when (format) {
    IntegerEncoding.FIXED -> out.writeInt(number.reverseBytes())
    // The Int is sign-extended to Long first, so a negative value is varint-encoded at 64-bit
    // width.
    IntegerEncoding.DEFAULT -> encodeVarint64(number.toLong())
    // Zigzag maps -1 to 1, 1 to 2 and -2 to 3: for -1, (-1 shr 31) is -1, (-1 shl 1) is -2, and -1
    // xor -2 is 1.
    IntegerEncoding.SIGNED -> encodeVarint32((number shr 31) xor (number shl 1))
    else -> Unit
  }

  private fun ByteArrayOutput.encodeLong(number: Long, format: IntegerEncoding = IntegerEncoding.DEFAULT) = when (format) {
    IntegerEncoding.FIXED -> out.writeLong(number.reverseBytes())
    IntegerEncoding.DEFAULT -> encodeVarint64(number)
    IntegerEncoding.SIGNED -> encodeVarint64((number shr 63) xor (number shl 1))
    else -> Unit
  }

  private fun Float.bits(): Int = toRawBits().reverseBytes()
  private fun Double.bits(): Long = toRawBits().reverseBytes()

  // Wire types in the tag: 0 varint, 1 64-bit, 2 length-delimited, 5 32-bit
  fun writeBytes(bytes: ByteArray, tag: Int) {
    // Example: field 3 gives the key (3 shl 3) or 2, which is 26.
    out.encodeNumber((tag shl 3) or 2)
    writeBytes(bytes)
  }

  fun writeDouble(value: Double, tag: Int) {
    out.encodeNumber((tag shl 3) or 1)
    out.writeLong(value.bits())
  }

  fun writeFloat(value: Float, tag: Int) {
    out.encodeNumber((tag shl 3) or 5)
    out.writeInt(value.bits())
  }

  fun writeInt(value: Int, tag: Int, format: IntegerEncoding) {
    // FIXED ints use the 32-bit wire type 5; DEFAULT and SIGNED are varints.
    val wireFormat = when (format) {
      IntegerEncoding.FIXED -> 5
      else -> 0
    }
    out.encodeNumber((tag shl 3) or wireFormat)
    out.encodeNumber(value, format)
  }

  fun writeLong(value: Long, tag: Int, format: IntegerEncoding) {
    // FIXED longs use the 64-bit wire type 1; the other formats are varints.
    val wireFormat = when (format) {
      IntegerEncoding.FIXED -> 1
      else -> 0
    }
    out.encodeNumber((tag shl 3) or wireFormat)
    out.encodeLong(value, format)

  }

  fun writeOutput(output: ByteArrayOutput, tag: Int) {
    out.encodeNumber((tag shl 3) or 2)
    writeOutput(output)
  }

  /**
   * The string is written as its UTF-8 bytes with a length prefix.
   */
  fun writeString(value: String, tag: Int) =
    writeBytes(value.encodeToByteArray(), tag)



  // The following methods do not write the tag, only the value.

  fun writeBytes(bytes: ByteArray) {
    out.encodeNumber(bytes.size)
    out.write(bytes)
  }

  fun writeDouble(value: Double) {
    out.writeLong(value.bits())
  }

  fun writeFloat(value: Float) {
    out.writeInt(value.bits())
  }

  fun writeOutput(output: ByteArrayOutput) {
    // The nested output's byte count is written first, then its contents.
    out.encodeNumber(output.size())
    out.write(output)
  }

  fun writeString(value: String) =
    writeBytes(value.encodeToByteArray())

  fun writeInt(value: Int) {
    out.encodeNumber(value)
  }

  fun writeLong(value: Long) {
    out.encodeLong(value)
  }
}
