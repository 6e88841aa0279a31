package app.identity

/**
 * value is a fixed integer code, kept apart from declaration order.
 */
enum class FileOpenMode(val value: Int) {
    /** 하나의 파일을 선택합니다. */
    SINGLE(0),
    /** 여러 파일을 선택합니다. */
    MULTIPLE(1)
}
