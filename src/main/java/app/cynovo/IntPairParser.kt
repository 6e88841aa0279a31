package app.cynovo

fun String.parseIntPair(): Pair<Int, Int>? {
    // 문자열을 ":"를 기준으로 분할하여 두 개의 정수로 변환
    val parts = this.split(":").map { it.toIntOrNull() ?: return null }
    // 변환된 정수를 새 Pair 객체에 넣어 반환
    return try {
        // Input without ":" returns null; "3:4:5" yields 3 to 4.
        parts[0] to parts[1]
    } catch (e: Exception) {
        null
    }
}
