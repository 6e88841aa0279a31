/*
 * Listener that ignores progress updates, DisplayAdPlayer's default for them.
 */
package displayad

internal object EmptyProgressListener : (Float) -> Unit {

    override fun invoke(progress: Float) {}
}
