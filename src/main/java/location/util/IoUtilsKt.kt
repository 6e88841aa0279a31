package location.util

import java.io.Closeable

/** 예외를 삼키고 조용히 닫습니다. */
fun Closeable.closeSilently() {
    // Exceptions from close() are dropped; Errors still propagate.
    try {
        close()
    } catch (_: Exception) {}
}
