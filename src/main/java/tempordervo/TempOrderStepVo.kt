package tempordervo

/**
 * One row of the temp order step list: a pickup or drop step, or the divider between them.
 */
sealed class TempOrderStepVo {

    data class Step(
        val isDrop: Boolean,
        val userName: String?,
        val name: String?,
        val userPhone: String?,
        val isDone: Boolean,
        /** Animation frame 0..3 of the waiting indicator. */
        val frame: Int,
        /** True while this step still waits for its address and not both are filled. */
        val isWaiting: Boolean,
        val isRequested: Boolean,
        val isFilled: Boolean,
    ) : TempOrderStepVo()

    object Divider : TempOrderStepVo()
}
