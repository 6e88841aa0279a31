package app.config2

object StringCodec {
    private val key = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    )

    private fun String.toHex(): String {
        return this.toByteArray(Charsets.UTF_8).joinToString("") { byteToHex(it) }
    }

    /**
     * Each pair of hex digits becomes one character code, so "4142" yields the codes 0x41 and
     * 0x42.
     */
    private fun String.fromHex(): String {
        return this
            .chunked(2) { it.toString().toInt(16) }
            .map { it.toInt().toChar() }
            .joinToString("")
    }

    // Splits into pieces of `size` characters; the last piece may be shorter.
    private fun CharSequence.chunked(size: Int, transform: (CharSequence) -> Int): List<Int> =
        (0 until length step size).map {
            transform(subSequence(it, minOf(it + size, length)))
        }

    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    /**
     * Writes the high nibble first, so byte 0xAB gives "ab", and masking with 0x0F keeps negative
     * bytes within the table.
     */
    fun byteToHex(b: Byte): String {
        val char1 = hexDigits[b.toInt() and 0x0F]
        val char2 = hexDigits[(b.toInt() shr 4) and 0x0F]
        return "" + char2 + char1
    }

    /**
     * Character i is XOR-ed with key[i % key.size], so the key repeats over strings longer than
     * the key.
     */
    private fun String.xorWithKey(key: ByteArray) =
        this.map { it.code }
            .mapIndexed { i, c -> key[i % key.size].toInt() xor c }
            .map { it.toChar() }
            .joinToString("")

    @JvmStatic
    fun obfuscate(s: String) = s.xorWithKey(key).toHex()

    @JvmStatic
    fun unobfuscate(s: String) = s.fromHex().xorWithKey(key)
}
