/*
 * Models collecting a group's use reason in one or two steps as an immutable state machine.
 * applyReason, applyManualInput and back each return a copy with an updated inputValue and step,
 * and step equal to STEP_DONE marks completion. inputHint and needUserInput are computed once when
 * an instance is built, so each copy reflects its own step. confirmButtonText picks "next" or
 * "confirm" depending on whether a second step follows.
 */
package app.groupselect

import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.resources8.StringIds

data class GroupUseReasonForm(
    val group: BizGroup2,
    val useReason: BizGroupUseReason,
    val inputValue: List<String> = listOf(),
    val step: Int = 1,
) {
    companion object {
        /**
         * Sentinel step kept apart from the real steps 1 and 2.
         */
        const val STEP_DONE = Integer.MAX_VALUE
    }

    /**
     * For INPUT, step 2 shows description2. A missing description falls back to "" through the
     * elvis operator.
     */
    val inputHint = when(useReason.reasonType){
        BizGroupUseReason.UseReasonType.SELECT -> null // 不需要输入
        BizGroupUseReason.UseReasonType.INPUT -> if(step==1) useReason.description1 else useReason.description2
        BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> useReason.description1
        BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT -> useReason.description1
    } ?: ""

    /**
     * 当前步骤是否需要让用户输入
     */
    val needUserInput = when(useReason.reasonType){
        BizGroupUseReason.UseReasonType.SELECT -> false
        BizGroupUseReason.UseReasonType.INPUT -> true
        // Select-based types only need typed text in their second step, after a selection or the
        // manual-input choice.
        BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> (step==2)
        BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT -> (step==2)
    }

    val confirmButtonText: Int
        get() {
            // 两步;并且是第一步骤
            return if(this.isTwoStepInputType() && step==1){
                StringIds.home_next // 下一步
            }else{
                StringIds.base_confirm // 确定
            }
        }

    val isCompleted ; get() = step== STEP_DONE

    /**
     * 两步输入情况
     */
    fun isTwoStepInputType(): Boolean {
        // Two steps apply only when INPUT has a non-empty description2; for example, a
        // description2 of "" gives length 0, so the form is single-step.
        return (useReason.reasonType==BizGroupUseReason.UseReasonType.INPUT
                && (useReason.description2?.length?:0)>0)
    }

    fun applyManualInput(): GroupUseReasonForm {
        // Throws IllegalStateException unless called in step 1 of the manual-input type.
        check(step==1&&useReason.reasonType== BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION)
        return this.copy(
            step = 2,
        )
    }

    fun applyReason(reason: String): GroupUseReasonForm {
        // Appends rather than replaces, so there is one entry per answered step: for
        // SELECT_THEN_INPUT, "a" in step 1 gives ["a"] and step 2, then "b" gives ["a","b"] and
        // STEP_DONE.
        val newInputValue = inputValue.toMutableList().apply {
            add(reason)
        }
        val newStep = when(useReason.reasonType){
            BizGroupUseReason.UseReasonType.INPUT ->{
                if(step==1 && (useReason.description2?.isNotEmpty()?:false)){
                    2
                }else{
                    STEP_DONE
                }
            }
            BizGroupUseReason.UseReasonType.SELECT -> {
                STEP_DONE
            }
            BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT -> {
                if(step==1) 2 else STEP_DONE
            }
            BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> {
                STEP_DONE // 手工输入后不会再输入了
            }
        }

        return this.copy(
            inputValue = newInputValue,
            step = newStep,
        )
    }

    /**
     * 返回上一步
     */
    fun back(): GroupUseReasonForm{
        // Multi-entry types drop only the latest answer, while single-selection types clear
        // everything.
        val newInputValue = when(useReason.reasonType){
            BizGroupUseReason.UseReasonType.INPUT -> inputValue.dropLast(1)
            BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT -> inputValue.dropLast(1)
            BizGroupUseReason.UseReasonType.SELECT -> listOf()
            BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> listOf()
        }
        // The step always drops by exactly one.
        return this.copy(
            inputValue = newInputValue,
            step = step-1,
        )
    }
}
