/*
 * Accumulates JSON text in a pooled char array and returns it as a String. Each write reserves
 * room through ensureTotalCapacity, stores chars at length and then advances length. writeQuoted
 * copies raw text and switches to writeEscaped only on the first char the escape table marks.
 */
package json.writer

/**
 * char 배열 버퍼에 JSON 텍스트를 이어 쓰고 String 으로 돌려주는 writer.
 */
class JsonStringWriter : JsonSink {

    /**
     * Taken from CharArrayPool and replaced by a larger copy when writes outgrow it.
     */
    private var buffer = CharArrayPool.take()
    /**
     * Number of valid chars and the next write position.
     */
    private var length = 0

    override fun write(text: String) {
        if (text.isEmpty()) return

        ensureCapacity(text.length)
        text.toCharArray(
            destination = buffer,
            destinationOffset = length,
            startIndex = EMPTY_START,
            endIndex = text.length
        )
        length += text.length
    }

    override fun writeChar(c: Char) {
        ensureCapacity(additional = 1)
        buffer[length] = c
        length++
    }

    override fun writeLong(value: Long) {
        write(value.toString())
    }

    override fun writeQuoted(text: String) {
        // Reserves the raw text plus two quotes; writeEscaped reserves any extra room that escapes
        // need.
        ensureCapacity(text.length + 2)
        val stringStart = length
        val contentStart = stringStart + 1
        buffer[stringStart] = '"'
        text.toCharArray(
            destination = buffer,
            destinationOffset = contentStart,
            startIndex = EMPTY_START,
            endIndex = text.length
        )
        val quoteEnd = contentStart + text.length

        // Scans the raw copy; chars whose codes lie past the table are treated as plain.
        var index = contentStart
        while (index < quoteEnd) {
            if (buffer[index].code < JsonEscapes.ESCAPE_MARKERS.size &&
                JsonEscapes.ESCAPE_MARKERS[buffer[index].code] != 0.toByte()
            ) {
                // Passes the char's index in text and its buffer position, so the rewrite
                // overwrites the raw copy from there.
                writeEscaped(firstEscapedChar = index - contentStart, currentSize = index, string = text)
                return
            }
            index++
        }

        // No escapes were found, so the quote closes right after the raw copy.
        buffer[quoteEnd] = '"'
        length = quoteEnd + 1
    }

    /**
     * Copies only the first length chars, not the spare capacity.
     */
    override fun toString(): String = String(buffer, EMPTY_START, length)

    override fun release() {
        // After growth, this is the copied array, not the one originally taken.
        CharArrayPool.release(buffer)
    }

    // escape 가 필요한 첫 문자부터 나머지 문자열을 escape 하며 다시 쓰고 닫는 따옴표를 붙인다.
    private fun writeEscaped(firstEscapedChar: Int, currentSize: Int, string: String) {
        var size = currentSize
        var index = firstEscapedChar
        while (index < string.length) {
            // Two slots per char cover both a plain char and the backslash form.
            size = ensureTotalCapacity(size, 2)
            val character = string[index]
            if (character.code < JsonEscapes.ESCAPE_MARKERS.size) {
                // Marker 0 copies the char, 1 writes the ESCAPE_STRINGS entry, and any other value
                // is written as the char after a backslash.
                when (val marker = JsonEscapes.ESCAPE_MARKERS[character.code]) {
                    0.toByte() -> {
                        buffer[size] = character
                        size++
                    }
                    1.toByte() -> {
                        val escaped = JsonEscapes.ESCAPE_STRINGS[character.code]!!
                        val offset = ensureTotalCapacity(size, escaped.length)
                        escaped.toCharArray(
                            destination = buffer,
                            destinationOffset = offset,
                            startIndex = EMPTY_START,
                            endIndex = escaped.length
                        )
                        size = offset + escaped.length
                        length = size
                    }
                    else -> {
                        buffer[size] = '\\'
                        buffer[size + 1] = marker.toChar()
                        size += 2
                        length = size
                    }
                }
            } else {
                buffer[size] = character
                size++
            }
            index++
        }

        size = ensureTotalCapacity(size, 1)
        buffer[size] = '"'
        // The final length is set past the closing quote, replacing the values set in the
        // branches.
        length = size + 1
    }

    private fun ensureCapacity(additional: Int) {
        ensureTotalCapacity(length, additional)
    }

    // oldSize + additional 이 버퍼 크기 이상이면 버퍼를 늘리고, 쓰기 위치인 oldSize 를 그대로 돌려준다.
    private fun ensureTotalCapacity(oldSize: Int, additional: Int): Int {
        val requiredSize = oldSize + additional
        // Using <= always leaves one free slot; e.g. size 16, oldSize 10, additional 6 needs 16,
        // so the buffer grows to max(16, 20) = 20.
        if (buffer.size <= requiredSize) {
            buffer = buffer.copyOf(newSize = maxOf(requiredSize, oldSize * 2))
        }
        return oldSize
    }

    private companion object {
        const val EMPTY_START = 0
    }
}
