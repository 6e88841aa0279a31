/*
 * Adds a String extension that strips whitespace.
 */
package app.text2

/**
 * Compiled once at file level and reused by every call.
 */
private val WHITESPACE = "\\s".toRegex()

/**
 * Deletes every character matched by \s, so tabs and newlines go as well as spaces.
 */
fun String.removeSpace() = replace(WHITESPACE, "")
