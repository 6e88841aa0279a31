package com.kakao.japantaxi.viewmodel.claim

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ui.util.showSafely
import com.kakao.japantaxi.presentation.model.ClaimModel
import com.kakao.taxi.R

/**
 * The claim dialogs: the rider picks the question, then answers it; [send] gets the question's id
 * and the ids of the answers picked.
 */
typealias ClaimSender = (questionId: Long, answerIds: List<Long>) -> Unit

/** The questions to pick one from. */
fun showClaimDialog(activity: Activity, claims: List<ClaimModel>, onPick: (ClaimModel) -> Unit) {
    AlertDialog.Builder(activity)
        .setItems(claims.map { it.title }.toTypedArray()) { _, index -> onPick(claims[index]) }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

/** A question taking one answer: the answer tapped is sent. */
fun Activity.showSingleClaimDialog(claim: ClaimModel?, send: ClaimSender) {
    claim ?: return
    AlertDialog.Builder(this)
        .setTitle(claim.title)
        .setItems(claim.answers.map { it.content }.toTypedArray()) { _, index ->
            send(claim.questionId, listOf(claim.answers[index].answerId))
        }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

/** A question taking several answers: those checked are sent on confirm. */
fun Activity.showMultiClaimDialog(claim: ClaimModel?, send: ClaimSender) {
    claim ?: return
    val checked = BooleanArray(claim.answers.size)
    AlertDialog.Builder(this)
        .setTitle(claim.title)
        .setMultiChoiceItems(claim.answers.map { it.content }.toTypedArray(), checked) { _, index, isChecked ->
            checked[index] = isChecked
        }
        .setPositiveButton(R.string.base_confirm) { _, _ ->
            send(claim.questionId, claim.answers.filterIndexed { index, _ -> checked[index] }.map { it.answerId })
        }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

/** A question with no answers to pick (a notice): confirming sends it. */
fun Activity.showNoneListClaimDialog(claim: ClaimModel?, send: ClaimSender) {
    claim ?: return
    AlertDialog.Builder(this)
        .setTitle(claim.title)
        .setMessage(claim.content)
        .setPositiveButton(R.string.base_confirm) { _, _ -> send(claim.questionId, emptyList()) }
        .setNegativeButton(R.string.base_cancel, null)
        .create().showSafely()
}

@JvmName("showSingleClaimDialogOf")
fun showSingleClaimDialog(activity: Activity, claim: ClaimModel, send: ClaimSender) = activity.showSingleClaimDialog(claim, send)

@JvmName("showMultiClaimDialogOf")
fun showMultiClaimDialog(activity: Activity, claim: ClaimModel, send: ClaimSender) = activity.showMultiClaimDialog(claim, send)

@JvmName("showNoneListClaimDialogOf")
fun showNoneListClaimDialog(activity: Activity, claim: ClaimModel, send: ClaimSender) = activity.showNoneListClaimDialog(claim, send)
