/*
 * Cuts a string longer than maxLength to that many characters and appends "...".
 */
package app.resource

fun String.getEllipsizeStr(maxLength: Int):String {
    return if (this.length > maxLength) {
        this.substring(IntRange(0, maxLength - 1)) + "..."
    } else this
}
