/*
 * Float callback that ignores its argument; internal, so it is visible module-wide.
 */
package displayad

internal object EmptyFloatCallback : (Float) -> Unit {

    override fun invoke(float: Float) {

    }

}
