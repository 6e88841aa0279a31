/*
 * Gives fragments a set of report and location-sharing dialogs for an operation screen. Each
 * method builds a list or inflated view, wires its click handlers to call the caller's callback
 * and then close the dialog, builds it with standardDialog, shows it, and adds a lifecycle
 * observer that dismisses it when the fragment reaches ON_DESTROY. In every method the handlers
 * are wired before currentDialog is assigned, which is why they read it with a safe call. The
 * methods share no state with each other; each call makes its own dialog.
 */
package com.kakao.galnemex.presentation.operation

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding4.ReportEmergencyDialogBinding
import app.databinding4.ReportNoShowDialogBinding
import app.databinding4.ReportNormalDialogBinding
import app.databinding4.ShareLocationDialogBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.listdialog.ListItem
import app.listdialog.SingleChoiceAdapter
import app.model3.Claim
import app.report.model.ReportNormalVo
import app.report.model.CheckableItemAdapter
import app.resources4.StringIds
import app.rx.throttleSec
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import com.jakewharton.rxbinding3.view.clicks

/**
 * Every member has a default body, so a fragment that implements this interface can call these
 * extensions on itself without writing any code.
 */
interface OperationDialogs {
    fun Fragment.showReportDialog(
        claims: List<Claim>,
        onItemClick: (Claim) -> Unit
    ) {
        // Declared before the adapter so the item listener can capture it; it stays null until the
        // standardDialog result is assigned below.
        var currentDialog: Dialog? = null
        val ctx = requireContext()
        val listItems = claims.map { ListItem(selfData = it, name = it.title) }
        var singleChoiceAdapter =
            SingleChoiceAdapter(ctx, listItems).apply {
                setOnItemClickLitener(object : SingleChoiceAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The click position indexes claims directly, which works because
                        // listItems holds one entry per claim in the same order.
                        onItemClick.invoke(claims[position])
                        currentDialog?.dismissSafely()
                    }
                })
            }
        currentDialog = standardDialog {
            title(StringIds.galnemex_report_title)
            list {
                adapter(singleChoiceAdapter)
            }
        }.also {
            it.showSafely()
        }

        // Dismisses the dialog once the fragment's lifecycle reaches ON_DESTROY; the same observer
        // closes each method below.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentDialog.dismissSafely()
                }
            }
        })
    }

    fun Fragment.showShareLocationDialog(onPositiveClick: (Boolean) -> Unit) {
        val binding = ShareLocationDialogBinding.inflate(layoutInflater)
        var currentDialog: Dialog? = null
        // Both buttons are throttled with throttleSec before handling, and the negative button
        // only closes the dialog without calling the callback.
        binding.negative.clicks().throttleSec(500L)
            .subscribe { currentDialog?.dismissSafely() }
        binding.positive.clicks().throttleSec(500L)
            .subscribe {
                // Reports the doNotShow checkbox as it stands at the moment of the click.
                onPositiveClick(binding.doNotShow.isChecked)
                currentDialog?.dismissSafely()
            }
        currentDialog = standardDialog {
            customView(binding.root)
        }

        currentDialog.showSafely()

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentDialog.dismissSafely()
                }
            }
        })
    }

    fun Fragment.showReportNormalDialog(
        answers: List<Claim.Answer>,
        title: String,
        carNumber: String,
        isExistCarSeat: Boolean,
        onSendClick: (List<ReportNormalVo>) -> Unit
    ) {
        val binding = ReportNormalDialogBinding.inflate(layoutInflater)
        // The adapter calls back with a Boolean that sets whether the send button is enabled, so
        // the adapter alone controls when sending is possible.
        var adapter = CheckableItemAdapter {
            binding.send.isEnabled = it
        }
        // For example, if answers have the codes WRONG_CAR_NUMBER and NO_CAR_SHEET and
        // isExistCarSeat is false, the list keeps only the WRONG_CAR_NUMBER item, with carNumber
        // as its subtitle. Every item starts unchecked.
        val list = answers.map {
            ReportNormalVo(
                isChecked = false,
                code = it.code,
                title = it.txt,
                srl = it.srl,
                subtitle = if (it.code == Claim.Answer.AnswerCode.WRONG_CAR_NUMBER) carNumber else null
            )
        }.filter {
            // The no-car-seat answer is offered only when the car has a seat
            if (!isExistCarSeat)
                it.code != Claim.Answer.AnswerCode.NO_CAR_SHEET
            else true
        }
        binding.list.adapter = adapter
        // Clears the item animator so that toggling an item redraws it without a change animation.
        binding.list.itemAnimator = null

        binding.title.text = title
        // Submits a mutable copy of the mapped and filtered items.
        adapter.submitList(list.toMutableList())
        var currentDialog: Dialog? = null
        binding.send.clicks().throttleSec(500L)
            .subscribe {
                // Passes the adapter's whole current list, not just the selected items. The
                // receiver must check isChecked on each item itself.
                onSendClick(adapter.currentList)
                currentDialog?.dismissSafely()
            }
        currentDialog = standardDialog {
            customView(binding.root)
        }

        currentDialog.showSafely()

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentDialog.dismissSafely()
                }
            }
        })
    }

    fun Fragment.showReportNoShowDialog(
        claim: Claim,
        onStopDrivingClick: (Claim.Answer) -> Unit
    ) {
        val binding = ReportNoShowDialogBinding.inflate(layoutInflater)
        var currentDialog: Dialog? = null
        // Needs claim.answers to hold at least two entries. Index 0 only labels the negative
        // button, while index 1 both labels the stop-driving button and is handed to the callback.
        // With fewer entries these lines throw before the dialog is built.
        binding.negative.text = claim.answers[0].txt
        binding.stopDriving.text = claim.answers[1].txt
        binding.negative.clicks().throttleSec(500L)
            .subscribe {
                currentDialog?.dismissSafely()
            }
        binding.stopDriving.clicks().throttleSec(500L)
            .subscribe {
                onStopDrivingClick(claim.answers[1])
                currentDialog?.dismissSafely()
            }
        // The warning icon, claim title and message come from the dialog builder, while the two
        // buttons come from the inflated binding.
        currentDialog = standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(claim.title)
            message(claim.txt)
            customView(binding.root)
        }
        currentDialog.showSafely()

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentDialog.dismissSafely()
                }
            }
        })
    }

    fun Fragment.showReportEmergencyDialog(
        claim: Claim,
        riderPhoneNumber: String,
        onReceiveClick: (Claim.Answer) -> Unit
    ) {
        val binding = ReportEmergencyDialogBinding.inflate(layoutInflater)
        var currentDialog: Dialog? = null
        binding.receive.clicks().throttleSec(500L)
            .subscribe {
                // Also needs at least two answers; only answers[1] is used in this dialog, and the
                // only button wired here is receive.
                onReceiveClick(claim.answers[1])
                currentDialog?.dismissSafely()
            }
        // The claim text is shown through applyStyle with bold and highlight-colour styles, using
        // the fragment's context.
        binding.description.text =
            applyStyle(requireContext(), claim.txt, TextStyle.BOLD, TextStyle.COLOR_HIGHLIGHT)
        binding.riderPhoneNumberValue.text = riderPhoneNumber
        currentDialog = standardDialog {
            customView(binding.root)
        }

        currentDialog.showSafely()

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentDialog.dismissSafely()
                }
            }
        })
    }
}
