/*
 * Builds and shows a Fragment's operation dialogs: a claim picker, emergency and no-show report
 * dialogs, a report form with checkable answers, and a location-sharing prompt. Each method
 * prepares the content, sets click handlers that call the caller's callback and then dismiss,
 * creates the dialog with standardDialog, shows it, and adds an observer that dismisses it at
 * ON_DESTROY. The dialog var is declared null before the handlers are set and assigned afterwards.
 * Handlers read that captured var when clicked, so it is set by the time a user can tap.
 */
package com.kakao.galnemex.presentation.operation

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.databinding4.ReportEmergencyDialogBinding
import app.databinding4.ReportNoShowDialogBinding
import app.databinding4.ReportNormalDialogBinding
import app.databinding4.ShareLocationDialogBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.listdialog.ListItem
import app.listdialog.SingleChoiceAdapter
import app.model3.Claim.Answer.AnswerCode
import app.report.model.CheckableItemAdapter
import app.report.model.ReportNormalVo
import app.resources4.StringIds
import app.rx.throttleSec
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.galnemex.domain.model.remote.Claim

interface OperationDialog {

    fun Fragment.showReportDialog(
        claims: List<Claim>,
        onItemClick: (Claim) -> Unit
    ) {
        // Declared before the adapter so the item listener can capture it; it stays null until the
        // assignment below.
        var dialog: Dialog? = null
        val adapter = SingleChoiceAdapter(requireContext(), claims.map { ListItem(selfData = it, name = it.title) }).apply {
            setOnItemClickLitener(object : SingleChoiceAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes claims directly because the adapter's items are mapped
                    // from claims one-to-one and in the same order.
                    onItemClick(claims[position])
                    dialog?.dismissSafely()
                }
            })
        }
        dialog = standardDialog {
            title(StringIds.galnemex_report_title)
            list { adapter(adapter) }
        }.apply { showSafely() }
        // Dismisses when the fragment itself is destroyed, so the shown dialog does not outlive
        // its host.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismissSafely()
            }
        })
    }

    fun Fragment.showReportEmergencyDialog(
        claim: Claim,
        riderPhoneNumber: String,
        onReceiveClick: (Claim.Answer) -> Unit
    ) {
        val binding = ReportEmergencyDialogBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        binding.receive.clicks().throttleSec(500L).subscribe {
            // Always answers with the second answer, so the claim must carry at least two answers
            // or this throws IndexOutOfBoundsException.
            onReceiveClick(claim.answers[1])
            dialog?.dismissSafely()
        }
        binding.description.text = applyStyle(requireContext(), claim.txt,
            TextStyle.BOLD,
            TextStyle.COLOR_HIGHLIGHT)
        binding.riderPhoneNumberValue.text = riderPhoneNumber
        dialog = standardDialog {
            customView(binding.root)
        }.apply { showSafely() }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismissSafely()
            }
        })
    }

    fun Fragment.showReportNoShowDialog(
        claim: Claim,
        onStopDrivingClick: (Claim.Answer) -> Unit
    ) {
        val binding = ReportNoShowDialogBinding.inflate(layoutInflater)
        var dialog: Dialog? = null

        // answers[0] labels the button that only closes the dialog and answers[1] the one that
        // reports; fewer than two answers throws here.
        binding.negative.text = claim.answers[0].txt
        binding.stopDriving.text = claim.answers[1].txt

        // The negative button sends no callback and just dismisses.
        binding.negative.clicks().throttleSec(500L)
            .subscribe { dialog?.dismissSafely() }

        binding.stopDriving.clicks().throttleSec(500L)
            .subscribe {
                onStopDrivingClick(claim.answers[1])
                dialog?.dismissSafely()
            }

        dialog = standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(claim.title)
            message(claim.txt)
            customView(binding.root)
        }.apply { showSafely() }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismissSafely()
            }
        })
    }

    fun Fragment.showReportNormalDialog(
        answers: List<Claim.Answer>,
        title: String,
        carNumber: String,
        includeNoCarSheet: Boolean,
        onSendClick: (List<ReportNormalVo>) -> Unit
    ) {
        val binding = ReportNormalDialogBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        // The adapter decides when sending is allowed and reports it through this lambda, which is
        // the only thing that enables or disables the send button.
        val reportNormalAdapter = CheckableItemAdapter { submitEnabled ->
            binding.send.isEnabled = submitEnabled
        }
        // Every item starts unchecked, and its code is converted by name. Any Claim.Answer.Code
        // name missing from AnswerCode makes valueOf throw IllegalArgumentException.
        answers.map {
            ReportNormalVo(
                false,
                AnswerCode.valueOf(it.code.name),
                it.txt,
                it.srl,
                if (it.code == Claim.Answer.Code.WRONG_CAR_NUMBER) carNumber else null,
            )
        }.filter {
            // The NO_CAR_SHEET answer is only offered when includeNoCarSheet is set
            return@filter if (!includeNoCarSheet && it.code == AnswerCode.NO_CAR_SHEET) {
                false
            } else true
        }.let {
            binding.list.adapter = reportNormalAdapter
            binding.list.itemAnimator = null
            binding.title.text = title
            // The adapter gets a mutable copy of the filtered items. If includeNoCarSheet is false
            // and the answers are [WRONG_CAR_NUMBER, NO_CAR_SHEET], only one item is shown.
            reportNormalAdapter.submitList(it.toMutableList())
        }
        binding.send.clicks().throttleSec(500L).subscribe {
            // Passes the adapter's whole current list with each item's checked state, not only the
            // checked items.
            onSendClick(reportNormalAdapter.currentList)
            dialog?.dismissSafely()
        }

        dialog = standardDialog {
            customView(binding.root)
        }.apply { showSafely() }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismissSafely()
            }
        })
    }

    fun Fragment.showShareLocationDialog(
        onPositiveClick: (doNotShowChecked: Boolean) -> Unit
    ) {
        val binding = ShareLocationDialogBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        binding.negative.clicks().throttleSec(500L).subscribe { dialog?.dismissSafely() }
        binding.positive.clicks().throttleSec(500L).subscribe {
            // The checkbox is read at click time, so its final state is reported. Cancelling
            // through the negative button reports nothing.
            onPositiveClick(binding.doNotShow.isChecked)
            dialog?.dismissSafely()
        }
        dialog = standardDialog {
            customView(binding.root)
        }.apply { showSafely() }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismissSafely()
            }
        })
    }
}
