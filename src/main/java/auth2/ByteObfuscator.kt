package auth2

/**
 * Provides security through obscurity of values / strings.
 *
 * The values are simply XORd against a key.
 *
 * The result of the obfuscation is a HEX encoded String of the XORd array of bytes.
 * [unobfuscate] reverses it by XORing the decoded value against the same key again.
 */
internal object ByteObfuscator {
    // Placeholder key
    private val xorKey = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16)
    private val hexDigits = charArrayOf('0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f')

    private fun encodeHex(s: String) = s.toByteArray().joinToString(separator = "") { byteToHex(it) }
    private fun decodeHex(s: String) = chunked(s, 0 until s.length step 2).map { it.toInt(16) }.map { it.toChar() }.joinToString("")

    // Splits the string into pieces starting at each index, each at most one step long
    private fun chunked(s: String, indices: IntProgression): List<String> =
        indices.map { s.substring(it..minOf(it + indices.step, s.length) - 1) }

    private fun byteToHex(value: Byte): String {
        val high = hexDigits[value.toInt() shr 4 and 0x0f]
        val low = hexDigits[value.toInt() and 0x0f]
        return "$high$low"
    }

    private fun xorWithKey(s: String, key: ByteArray) = s.mapIndexed { i, v -> v.code xor key[i % key.size].toInt() }.map { it.toChar()}.joinToString("")

    @JvmStatic
    fun obfuscate(s: String) = xorWithKey(s, xorKey).let { encodeHex(it) }
    @JvmStatic
    fun unobfuscate(s: String) = xorWithKey(decodeHex(s), xorKey)
}
