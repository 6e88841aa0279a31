/*
 * Shows a warning dialog for a claim with two buttons labelled by its answers in ascending order;
 * only the positive choice reaches the listener.
 */
package app.claim.dialog

import android.app.Activity
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.model.Claim

fun Activity.showNoneListClaimDialog(claim: Claim, listener: ((Pair<Long, Array<Long>>) -> Unit)) {
    // Needs at least two answers or answers[1] throws; the negative button has no onClick, so
    // dismissing reports nothing.
    val answers = claim.answers.sortedBy { it.order }
    standardDialog {
        icon(ImageSource.IconStyle.WarningIcon)
        title(claim.title)
        message(claim.txt)

        negativeButton {
            text(answers[0].txt)
        }

        positiveButton {
            text(answers[1].txt)

            onClick {
                listener.invoke(Pair(claim.questionId, arrayOf(answers[1].answerId)))
            }

            destructive(true)
        }

    }.show()
}
