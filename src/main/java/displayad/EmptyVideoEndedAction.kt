/*
 * No-op parameterless action; every call returns Unit without side effects.
 */
package displayad

private object EmptyVideoEndedAction : () -> Unit {

    override fun invoke() {

    }

}
