/*
 * Swaps each plain space for a no-break space, blocking wraps there.
 */
package app.keyboard

private val spaceRegex = " ".toRegex()

fun CharSequence.noBreak(): String = replace(spaceRegex, "\u00A0")
