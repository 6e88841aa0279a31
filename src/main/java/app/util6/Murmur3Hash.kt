package app.util6

class Murmur3Hash {
    companion object {
        /**
         * Murmur3 32-bit variant 구현
         * 문자열을 UTF-8 바이트로 인코딩하면서 바로 해시를 계산한다.
         */
        fun murmurhash3_x86_32(data: CharSequence, offset: Int, len: Int, seed: Int): Int {
            val end = offset + len

            var index = offset
            var result = seed

            var byteCount = 0

            var b = 0
            var bits = 0

            // Chars are encoded to UTF-8 as they are read and packed into b with the first byte
            // lowest. bits counts the pending bits.
            while (index < end) {
                val next = index + 1
                var i = data[index].code
                var n = 8 // 1 byte

                when {
                    i < 128 -> {
                        index = next
                    }

                    i < 2048 -> {
                        // Two-byte UTF-8 keeps the lead byte in the low 8 bits so that it enters
                        // the block first.
                        i = ((i and 0x3F or 0x80) shl 8) or ((i shr 6) or 0xC0)
                        index = next
                        n = 16 // 2 bytes
                    }

                    // A surrogate that is the last char falls through to the three-byte branch.
                    i >= 0xD800 && i <= 0xDFFF && next < end -> {
                        // 서로게이트 쌍을 하나의 코드 포인트로 합친다.
                        index += 2
                        // Subtracting 0xD7C0 adds the 0x10000 offset. For example, 0xD800 gives
                        // 0x40 shl 10 = 0x10000.
                        val cp = ((i - 0xD7C0) shl 10) + (data[next].code and 0x3FF)
                        i = ((cp and 0x3F or 0x80) shl 24) or
                                (((cp shr 18) or 0xF0) and 0xFF) or
                                ((cp shr 12 and 0x3F or 0x80) shl 8) or
                                ((cp shr 6 and 0x3F or 0x80) shl 16)
                        n = 32 // 4 bytes
                    }

                    else -> {
                        i = ((i and 0x3F or 0x80) shl 16) or ((i shr 12) or 0xE0) or ((i shr 6 and 0x3F or 0x80) shl 8)
                        index = next
                        n = 24 // 3 bytes
                    }
                }

                // Bytes that are shifted past bit 31 are lost here and taken back from i after the
                // block is mixed.
                b = b or (i shl bits)
                bits += n

                if (bits >= 32) {
                    // 4바이트 블록 하나를 해시에 섞는다.
                    val k = b * 0xcc9e2d51.toInt()

                    // k를 15비트 rotate left 후 상수와 곱하기
                    val rotatedK = (k ushr 17) or (k shl 15)
                    val multipliedK = rotatedK * 0x1b873593

                    result = result xor multipliedK

                    // result를 13비트 rotate left
                    val rotatedResult = (result ushr 19) or (result shl 13)

                    // result에 5를 곱하고 상수 더하기
                    result = rotatedResult * 5 + 0xe6546b64.toInt()

                    bits -= 32
                    // 블록에 들어가지 못한 나머지 바이트를 다음 블록으로 넘긴다.
                    b = if (bits != 0) i ushr (n - bits) else 0
                    byteCount += 4
                }
            }

            if (bits > 0) {
                // bits is always a multiple of 8 here, so this adds the 1 to 3 leftover bytes.
                byteCount += bits shr 3
                // 남은 바이트 처리
                val k = b * 0xcc9e2d51.toInt()

                // k를 15비트 rotate left
                val rotatedK = (k shl 15) or (k ushr 17)

                // 상수와 곱한 후 result에 XOR
                result = result xor (rotatedK * 0x1b873593)
            }

            // The length mixed in is the UTF-8 byte count, not the char count.
            result = result xor byteCount
            // Murmurhash3의 최종 해시 혼합 과정
            result = (result xor (result ushr 16)) * -0x7a143595  // 0x85ebca6b와 같음
            result = (result xor (result ushr 13)) * -0x3d4d51cb  // 0xc2b2ae35와 같음
            result = result xor (result ushr 16)

            return result
        }
    }
}
