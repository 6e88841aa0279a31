package input

/**
 * Where a text input came from, as (InputSource, String) input callbacks receive it along with the
 * text. No source is told apart by the callers built so far.
 */
sealed interface InputSource
