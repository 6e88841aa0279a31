package com.kakao.galnemex.presentation.operation

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import resources.StringResources
import ay.DialogIcons
import ay.standardDialog
import com.kakao.galnemex.domain.model.remote.Claim
import f6.throttleSec
import i6.ClaimListItem
import i6.ItemListAdapter
import nf.clicks
import ok.ReportAnswerAdapter
import ok.ReportAnswerItem
import sx.TextStyle
import sx.applyStyle
import sx.dismissSafely
import sx.showSafely
import tj.ReportEmergencyBinding
import tj.ReportNoShowBinding
import tj.ReportNormalBinding
import tj.ShareLocationBinding

interface OperationDialog {

    fun Fragment.showReportDialog(
        claims: List<Claim>,
        onItemClick: (Claim) -> Unit
    ) {
        // Declared before the listeners so their closures can dismiss it; it is only assigned once
        // standardDialog returns, so it is null until then.
        var dialog: Dialog? = null
        val adapter = ItemListAdapter(requireContext(), claims.map { ClaimListItem(it, it.title) }).apply {
            setOnItemClickLitener(object : ItemListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Position maps straight into claims because the adapter items are built from
                    // claims in the same order.
                    onItemClick(claims[position])
                    dialog?.dismissSafely()
                }
            })
        }
        dialog = standardDialog {
            title(StringResources.galnemex_report_title)
            list { adapter(adapter) }
        }.apply { showSafely() }
        // Dismisses the dialog when the fragment is destroyed, so it never outlives its host. Each
        // call adds a new observer.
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
        val binding = ReportEmergencyBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        binding.receive.clicks().throttleSec(500L).subscribe {
            // Precondition: claim.answers holds at least two entries. Index 1 is the answer sent
            // on receive, and a shorter list throws IndexOutOfBoundsException.
            onReceiveClick(claim.answers[1])
            dialog?.dismissSafely()
        }
        binding.description.text = requireContext().applyStyle(claim.txt,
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
        val binding = ReportNoShowBinding.inflate(layoutInflater)
        var dialog: Dialog? = null

        // Both buttons take their labels from the claim's answers, so answers needs at least two
        // entries. Only answers[1] is ever reported; the negative button just closes.
        binding.negative.text = claim.answers[0].txt
        binding.stopDriving.text = claim.answers[1].txt

        binding.negative.clicks().throttleSec(500L)
            .subscribe { dialog?.dismissSafely() }

        binding.stopDriving.clicks().throttleSec(500L)
            .subscribe {
                onStopDrivingClick(claim.answers[1])
                dialog?.dismissSafely()
            }

        dialog = standardDialog {
            icon(DialogIcons.Preset.ReportNoShow)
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
        onSendClick: (List<ReportAnswerItem>) -> Unit
    ) {
        val binding = ReportNormalBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        // The send button's enabled state is driven entirely by the adapter's callback.
        val reportNormalAdapter = ReportAnswerAdapter { submitEnabled ->
            binding.send.isEnabled = submitEnabled
        }
        answers.map {
            ReportAnswerItem(
                false,
                it.code,
                it.txt,
                it.srl,
                if (it.code == Claim.Answer.Code.WRONG_CAR_NUMBER) carNumber else null,
            )
        }.filter {
            // The NO_CAR_SHEET answer is only offered when includeNoCarSheet is set
            return@filter if (!includeNoCarSheet && it.code == Claim.Answer.Code.NO_CAR_SHEET) {
                false
            } else true
        }.let {
            binding.list.adapter = reportNormalAdapter
            binding.list.itemAnimator = null
            binding.title.text = title
            reportNormalAdapter.submitList(it)
        }
        binding.send.clicks().throttleSec(500L).subscribe {
            // Sends every item in the adapter's current list, not just a selection. Items removed
            // by the NO_CAR_SHEET filter are never included.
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
        val binding = ShareLocationBinding.inflate(layoutInflater)
        var dialog: Dialog? = null
        binding.negative.clicks().throttleSec(500L).subscribe { dialog?.dismissSafely() }
        binding.positive.clicks().throttleSec(500L).subscribe {
            // The checkbox state is reported only on positive; negative closes without reading it.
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
