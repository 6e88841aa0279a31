package resource

/**
 * Something held while a composable is on screen and let go when it leaves (a player, a listener
 * registration); DisposableAdapter hands Compose's dispose to it.
 */
fun interface DisposableResource {
    fun dispose()
}
