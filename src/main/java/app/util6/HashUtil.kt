package app.util6

import kotlin.math.pow

object HashUtil {
    /** 부호 없는 32비트 정수의 범위 (2^32) */
    private val uintRange = 2.0.pow(32)

    /**
     * 32비트 해시 값을 지정된 자릿수의 십진수로 변환
     * @param hashCode 변환할 32비트 해시 값 (Int)
     * @param digit 출력 자릿수 (1-9)
     * @return 변환된 Int 값
     * @throws IllegalArgumentException 자릿수가 범위를 벗어난 경우
     */
    fun convertToDecimal(hashCode: Int, digit: Int): Int {
        if (digit < 1) throw IllegalArgumentException("digit must be positive")
        if (digit > 9) throw IllegalArgumentException("digit can not greater then 10")

        // hashCode가 음수여도 아래 나누기 계산이 정상적으로 동작하도록 부호 없는 값으로 바꾼다.
        val hashCodeToUInt32 = hashCode.toLong() and 0xFFFFFFFFL  // signed int(-2147483648에서 2147483647)를 unsigned int(0에서 4294967295)로 변환
        val hashRatio = hashCodeToUInt32 / uintRange // 0 이상 1 미만의 비율
        val decimalPow10 = 10.0.pow(digit) // 10^digit

        // The ratio stays below 1, so the result stays below 10^digit. For example, hash
        // 0x80000000 gives ratio 0.5, and digit 3 then yields 500.
        return (hashRatio * decimalPow10).toInt()
    }

    /**
     * Hashes the whole string with seed 1. Changing the seed changes every result.
     */
    fun hash(data: String): Int {
        return Murmur3Hash.murmurhash3_x86_32(data, 0, data.length, 1)
    }
}
