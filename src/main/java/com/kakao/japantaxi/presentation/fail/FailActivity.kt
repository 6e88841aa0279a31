/*
 * Shows the booking failure screen and reacts to the booking, toolbar and fail view models bound
 * into its layout. A retried booking's result drives the flow: loading shows progress and logs a
 * retry action, success opens the dispatching screen and closes this one, and error shows a toast.
 * Booking notices become dialogs or toasts, and one of them ends the booking and returns home. The
 * toolbar close item ends the current dispatching, logs a close action and opens the main screen.
 */
package com.kakao.japantaxi.presentation.fail

import android.app.Application
import android.content.Context
import android.content.Intent
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.FailBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.startMain
import com.kakao.japantaxi.plugin.ActivityEvent
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.presentation.dispatching.DispatchingActivity
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import app.api6.AppNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.rx.dialog
import app.ui.util.toast

class FailActivity : BaseActivity(), ActivityPlugin {
    private val toolbarViewModel: ToolbarViewModel by viewModel()
    private val bookingViewModel: BookingViewModel by viewModel()
    private val failViewModel: FailViewModel by viewModel()

    private val customerService: AppNavigator by inject()
    private val eventBus: AnalyticsSender by inject()

    /**
     * Inflated on first access, so the same binding instance is used by both data binding setup
     * and setContentView.
     */
    private val binding: FailBinding by lazy {
        FailBinding.inflate(layoutInflater, null, true)
    }

    override fun initDataBinding() {
        // Lets the layout observe LiveData from the bound view models against this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.bookingViewModel = bookingViewModel
        binding.toolbarViewModel = toolbarViewModel
        binding.failViewModel = failViewModel
    }

    override fun initView() {
        setContentView(binding.root)
    }

    override fun observeData() {
        observeResult(bookingViewModel.retriedBooking, this) {
            success {
                progress?.hide()
                val context: Context = this@FailActivity
                // A non-activity context needs a new task to start an activity
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, DispatchingActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
                // Finishing after starting dispatching keeps this failure screen off the back
                // stack.
                this@FailActivity.finish()
            }

            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }

            loading {
                progress?.show()

                // The retry action is logged each time the retried booking enters its loading
                // state, not when it succeeds.
                eventBus.send(ActivityEvent.Action(ActivityEvent.Action.Type.RETRY))
            }
        }
    }

    override fun observeErrors() {
        observe(bookingViewModel.normalNotice, this) {
            dialog {
                // The message and confirm button are added only when the notice carries a message.
                it.message?.let { text ->
                    message(text)
                    positive(R.string.base_confirm)
                }
            }
        }

        observe(bookingViewModel.inquiryNotice, this) {
            dialog {
                message(R.string.base_pay_error_pin_failure_banned)
                positive(R.string.base_pay_error_customer_center) {
                    // The positive button opens the service inquiry through the injected navigator
                    // instead of just dismissing.
                    customerService.serviceInquiry()
                }
                negative(R.string.base_confirm)
            }
        }

        observe(bookingViewModel.bookingLimited, this) {
            dialog {
                message(R.string.base_service_unavailable_long)
                positive(R.string.base_confirm) {
                    // The current booking is finished before navigating home, so home starts
                    // without it.
                    bookingViewModel.finishCurrentBooking()
                    startHome(this@FailActivity, customerService)
                }
            }
        }

        observe(bookingViewModel.bookingError, this) {
            toast(R.string.base_error_common)
        }
    }

    override fun observeEvents() {
        observeEvent(toolbarViewModel.item, this) {
            when (it.itemId) {
                R.id.btn_toolbar_close -> {
                    // Dispatching is ended and the close is logged before the main screen is
                    // started.
                    failViewModel.finishCurrentDispatching()

                    eventBus.send(ActivityEvent.Action(ActivityEvent.Action.Type.CLOSE))

                    startMain(this)
                }
            }
        }
    }
}
