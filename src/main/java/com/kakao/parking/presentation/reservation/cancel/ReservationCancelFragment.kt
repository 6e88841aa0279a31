/*
 * Runs the screen for cancelling a parking reservation: the user picks a reason from a
 * single-choice dialog, can type a free-text message when the etc option is selected, and then
 * submits. Clicks and text edits go to ReservationCancelViewModel, and onEach subscriptions and
 * one-shot events feed its state back to the views. A successful submit finishes the host activity
 * with RESULT_OK. onViewCreated wires the listeners first, then the observers, then the page-view
 * metadata.
 */
package com.kakao.parking.presentation.reservation.cancel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.parking.data.model.Pick
import com.kakao.parking.databinding.ParkingReservationCancelFragmentBinding
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import dialog.SingleChoiceAdapter
import app.dialog.standardDialog
import com.kakao.parking.util.KeyboardHelper
import com.jakewharton.rxbinding3.view.clicks
import pageview.PageViewKeys
import pageview.PageViewProxy
import pageview.TiaraTracker
import com.kakao.taxi.R
import app.rx.throttleSec

class ReservationCancelFragment : ParkingMavericksFragment(), PageViewProxyOwner {
    override val pageViewProxy: PageViewProxy = PageViewProxy {
        screenName = "주차_예약취소"
    }
    private val tiara: TiaraTracker = pageViewProxy.tiara

    /**
     * Held through autoCleared, so it is usable only while the fragment's view exists.
     */
    private var binding: ParkingReservationCancelFragmentBinding by autoCleared()
    private val viewModel: ReservationCancelViewModel by fragmentViewModel()
    private val args: ReservationCancelArgs by args()

    companion object {
        // Wraps the pick as Mavericks args so the args delegate can read it back when
        // ParkingFragmentActivity hosts this fragment.
        fun newIntent(context: Context, pick: Pick) =
            ParkingFragmentActivity.newIntent(
                context,
                ReservationCancelFragment::class.java,
                ReservationCancelArgs(pick).asMavericksArgs()
            )
    }

    /**
     * Preselects position in the dialog. Tapping an item stores its index in the view model and
     * dismisses the dialog, and the reasonMessage observer then shows the chosen text.
     */
    private fun showReasonDialog(reasons: List<String>, position: Int) {
        standardDialog {
            title(R.string.parking_autopay_cancel_reason_title)
            list {
                adapter(
                    SingleChoiceAdapter(
                        reasons.map { reason ->
                            SingleChoiceAdapter.Item(reason)
                        },
                        true,
                        position,
                        {
                            viewModel.setReasonPosition(it)
                            this@standardDialog.dialog.dismiss()
                        }
                    )
                )
            }
        }.show()
    }

    private fun startPageView() {
        // Reads args, so it depends on the arguments that newIntent supplies.
        pageViewProxy.setPageViewMetas(
            mapOf(
                PageViewKeys.ID to args.pick.parkingLot.id,
                PageViewKeys.TYPE to args.pick.pageViewEventMeta
            )
        )
    }

    private fun initView() {
        binding.close.clicks().throttleSec(500L).subscribe {
            tiara.log("주차_예약취소_닫기선택")
            // Goes through the back dispatcher, so any registered back handling runs before the
            // screen closes.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.reasonSelectBox.clicks().throttleSec(500L).subscribe {
            // The dialog does not open here; the view model emits showReasonEvent, which
            // observeViewModel handles.
            viewModel.showReasonDialog()
        }

        binding.etcMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Sends the whole current text on every edit, not the changed part.
                viewModel.setEtcMessage(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.submit.clicks().throttleSec(500L).subscribe {
            tiara.log("주차_예약취소_예약취소하기선택")
            viewModel.submit()
        }
    }

    private fun observeViewModel() {
        viewModel.onEach(ReservationCancelState::reasonMessage) {
            // A null reasonMessage means no reason is chosen yet, so the placeholder string is
            // shown.
            binding.reasonSelectBox.setText(
                it ?: getString(
                    R.string.parking_autopay_cancel_reason_default
                )
            )
        }

        viewModel.onEach(ReservationCancelState::isEtcSelected) { etcSelected ->
            binding.etcMessage.apply {
                visibility = if (etcSelected) View.VISIBLE else View.GONE

                if (etcSelected) {
                    // The short delay lets the field become visible before the keyboard is
                    // requested.
                    KeyboardHelper.showSoftInputWithDelay(this, 100L)
                } else {
                    // Clearing the field fires the TextWatcher above, so the view model's etc
                    // message is also reset to an empty string.
                    setText("")
                }
            }
        }

        viewModel.onEach(ReservationCancelState::isSubmitEnabled) {
            binding.submit.isEnabled = it
        }

        viewModel.onAsyncWithEvent(
            ReservationCancelState::showReasonEvent,
            onSuccess = { pair -> showReasonDialog(pair.first, pair.second) }
        )

        viewModel.onAsyncWithEvent(
            ReservationCancelState::submitEvent,
            onSuccess = {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = ParkingReservationCancelFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run after onCreateView has set binding, because the autoCleared property
        // is read inside it.
        initView()
        observeViewModel()
        startPageView()
    }
}
