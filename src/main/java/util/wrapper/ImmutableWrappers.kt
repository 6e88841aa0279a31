package util.wrapper

/**
 * Wraps the value so Compose treats it as stable.
 */
fun <T> T.toImmutableWrapper(): ImmutableWrapper<T> = ImmutableWrapper(this)
