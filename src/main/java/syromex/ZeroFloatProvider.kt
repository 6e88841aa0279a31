/*
 * Float provider that always returns 0, whatever the state.
 */
package syromex

private object ZeroFloatProvider : () -> Float {
    override fun invoke(): Float = 0f
}
