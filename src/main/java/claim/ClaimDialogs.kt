package claim

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ui.util.showSafely
import com.kakao.splyt.domain.model.Answer
import com.kakao.splyt.domain.model.Claim
import com.kakao.taxi.R

/**
 * The claim dialogs of the older ride-abroad screens. A claim is sent as the question's id paired
 * with the ids of the answers picked.
 */
typealias ClaimSender = (Pair<Long, Array<Long>>) -> Unit

/** The questions to pick one from. */
fun showClaimDialog(activity: Activity, claims: List<Claim>, onSelect: (Claim) -> Unit) {
    AlertDialog.Builder(activity)
        .setItems(claims.map { it.title }.toTypedArray()) { _, index -> onSelect(claims[index]) }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

/** A question taking several answers: those checked, in display order, are sent on confirm. */
fun showEvveNiaDialog(activity: Activity, claim: Claim, send: ClaimSender) {
    val answers = claim.answers.sortedBy { it.order }
    val checked = BooleanArray(answers.size)
    AlertDialog.Builder(activity)
        .setTitle(claim.title)
        .setMultiChoiceItems(answers.map { it.txt }.toTypedArray(), checked) { _, index, isChecked ->
            checked[index] = isChecked
        }
        .setPositiveButton(R.string.base_confirm) { _, _ ->
            send(claim.questionId to answers.filterIndexed { index, _ -> checked[index] }.map { it.answerId }.toTypedArray())
        }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

/**
 * A question with no list to pick from: by order, the first answer labels the dismiss button and
 * the second the button that sends it.
 */
fun showNoneListClaimDialog(activity: Activity, claim: Claim, send: ClaimSender) {
    val answers = claim.answers.sortedBy(Answer::order)
    AlertDialog.Builder(activity)
        .setTitle(claim.title)
        .setMessage(claim.txt)
        .setNegativeButton(answers[0].txt, null)
        .setPositiveButton(answers[1].txt) { _, _ -> send(claim.questionId to arrayOf(answers[1].answerId)) }
        .create().showSafely()
}
