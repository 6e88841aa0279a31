package state

/**
 * Load state of a list the taxi screens wait on; the predicates only ask whether it loaded.
 */
enum class LoadState {
    LoadStateSuccess;

    companion object {
        /** The same loaded state under its short name. */
        val Success: LoadState get() = LoadStateSuccess
    }
}
