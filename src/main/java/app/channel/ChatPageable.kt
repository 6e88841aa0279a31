/*
 * Holds after and before strings with size and count; DEFAULT_SIZE supplies 10.
 */
package app.channel

data class ChatPageable(
    val after: String,
    val before: String,
    val size: Int,
    val count: Int
) {
    companion object {
        const val DEFAULT_SIZE: Int = 10
    }
}
