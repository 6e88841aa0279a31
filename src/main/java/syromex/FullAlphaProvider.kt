/*
 * Alpha provider that always returns 1, meaning fully opaque content.
 */
package syromex

private object FullAlphaProvider : () -> Float {
    override fun invoke(): Float = 1f
}
