/*
 * Turns cautions into checkable items marked checked when their type is in the checked set, and
 * wraps them with a not-acceptable message.
 */
package orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.config.Config

fun List<Caution>.toCautionsItemVo(
    checkedCautionsList: Set<String>,
    notAcceptableText: String
) =
    map { CheckableVo(it, checkedCautionsList.contains(it.type)) }.run {
        OrderFormCautionsItemVo(
            cautionsList = this,
            notAcceptableText = notAcceptableText
        )
    }

fun List<Caution>.toLargeCautionsItemVo(
    checkedCautionsList: Set<String>,
    optionListNotAcceptable: List<Config.NotAcceptable>,
) = map {
    // Every item in the large variant is disabled, whatever its checked state.
    CheckableVo(it, checkedCautionsList.contains(it.type), isDisabled = true)
}.run checkables@{
    // optionListNotAcceptable의 주의사항을 검사
    optionListNotAcceptable.filter {
        // Keeps a NotAcceptable entry when any of its caution types matches the type of a checked
        // item.
        it.cautions.any {
            // cautionsList에서 체크하는 항목
            this.filter { it.isChecked }.any { checked ->
                // 대형 주의사항 필터를 만족하는 항목이 있을 경우
                checked.item.type == it
            }
        }
    }.map { it.text }.joinToString("\n").run {
        // The text joins the kept entries with newlines, and is empty when none match.
        OrderFormCautionsItemVo(
            notAcceptableText = this,
            cautionsList = this@checkables
        )
    }
}
