/*
 * Screen shown while a booking is being dispatched: it binds the toolbar, dispatching and rolling
 * view models to one layout, observes their results and leaves for the driving, fail, canceled or
 * main screen depending on the booking status it receives. Status comes two ways: changedStatus
 * carries a bare status that handleStatus routes, and dispatch carries a full model whose PAYING
 * case is routed by its cancel details in handleCanceled. The background either shows a static
 * image with ripple drawables, or cycles rolling images and messages on each interval event. The
 * ripple drawables are attached in initView, started only by showRollingUi and stopped in
 * onDestroy.
 */
package com.kakao.japantaxi.presentation.dispatching

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.listdialog.UnicornDialog.Builder as AlertDialogBuilder
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.DispatchingBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.startMain
import com.kakao.japantaxi.presentation.canceled.CanceledActivity
import com.kakao.japantaxi.presentation.driving.DrivingActivity
import com.kakao.japantaxi.presentation.fail.FailActivity
import com.kakao.japantaxi.presentation.model.CanceledByModel
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.RollingAttrsModel
import com.kakao.japantaxi.presentation.model.RollingTypeModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import app.api6.AppNavigator
import common.drawable.RadiusDrawable
import app.ui.util.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DispatchingActivity : BaseActivity() {
    private val bookingViewModel: BookingViewModel by viewModel()
    private val toolbarViewModel: ToolbarViewModel by viewModel()
    private val dispatchingViewModel: DispatchingViewModel by viewModel()
    private val rollingViewModel: RollingViewModel by viewModel()
    private val homeNavigator: AppNavigator by inject()
    /**
     * Set only when the rolling response is IMAGE; while it is null the interval handler leaves
     * boundAttr untouched and only changes the message.
     */
    private var rollingAttrs: List<RollingAttrsModel>? = null

    /**
     * Built on first access, so initDataBinding and initView work on the same binding; initView
     * makes its root the content view.
     */
    private val binding: DispatchingBinding by lazy {
        DispatchingBinding.inflate(layoutInflater, null, true)
    }
    /**
     * Lazy, so it is first built when setupRippleViews sets it on the ripple view; it is attached
     * there but not started until showRollingUi.
     */
    private val bigRadiusDrawable: RadiusDrawable by lazy {
        RadiusDrawable(this, RadiusDrawable.Type.BIG_RADIUS, 10000f, 98784106549L, Paint.Style.STROKE, 5f, ContextCompat.getColor(this, R.color.base_white), 1000, 3)
    }
    /**
     * One instance per dot view in setupRippleViews (a drawable redraws only the last view it is
     * set on); they are started and stopped together, so they animate in step.
     */
    private val smallRadiusDrawables: List<RadiusDrawable> by lazy {
        List(3) { RadiusDrawable(this, RadiusDrawable.Type.SMALL_RADIUS, 100f, 0xFFFFFFFF, Paint.Style.FILL, 1f, ContextCompat.getColor(this, R.color.base_white), 2000, 1) }
    }

    /**
     * Indexed by the interval value modulo its size; with 4 messages, index 6 shows message 2.
     */
    private val rollingMessages by lazy { resources.getStringArray(R.array.dispatching_rolling_messages) }

    override fun initDataBinding() {
        with(binding) {
            // Without a lifecycle owner, LiveData used in the layout expressions would not update
            // the views.
            lifecycleOwner = this@DispatchingActivity
            toolbarViewModel = this@DispatchingActivity.toolbarViewModel
            dispatchingViewModel = this@DispatchingActivity.dispatchingViewModel
            this.rollingViewModel = this@DispatchingActivity.rollingViewModel
        }
    }

    override fun initView() {
        // The binding root becomes the content view here, so the binding's views used below need
        // this call first.
        setContentView(binding.root)
        // Only attaches the drawables; the animation starts later in showRollingUi, after a
        // DEFAULT or failed rolling response.
        setupRippleViews()
    }

    override fun observeData() {
        // A failed status update only shows a toast, and the screen stays where it is.
        observeResult(dispatchingViewModel.changedStatus, this) {
            success { handleStatus(it) }
            error { toast(R.string.base_error_common) }
        }
        // Progress is shown while loading and hidden on both success and error; a null status
        // hides the progress and does nothing else.
        observeResult(dispatchingViewModel.dispatch, this) {
            success { dispatchModel ->
                progress?.hide()
                dispatchModel.status?.let { status ->
                    when (status) {
                        StatusModel.CANCELED -> {
                            // Only a BILLING cancel opens the canceled screen here; any other
                            // canceller, or a null canceled model, ends the booking and returns to
                            // main.
                            if (dispatchModel.canceled?.canceledBy == CanceledByModel.BILLING) {
                                val context: Context = this@DispatchingActivity
                                // The context is this activity, never an Application, so flags
                                // stays 0 and the intent is started without flags; the same holds
                                // for each copy of this pattern below.
                                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                                val intent = Intent(context, CanceledActivity::class.java)
                                if (flags != 0) {
                                    intent.flags = flags
                                }
                                context.startActivity(intent)
                                // Finishing after the start removes this screen from the back
                                // stack, so back from the next screen does not return here.
                                finish()
                            } else {
                                bookingViewModel.finishCurrentBooking()
                                startMain(this@DispatchingActivity)
                            }
                        }
                        StatusModel.DISPATCH_FAILED -> {
                            val context: Context = this@DispatchingActivity
                            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                            val intent = Intent(context, FailActivity::class.java)
                            if (flags != 0) {
                                intent.flags = flags
                            }
                            context.startActivity(intent)
                            finish()
                        }
                        StatusModel.CANCELING -> {
                            bookingViewModel.finishCurrentBooking()
                            startMain(this@DispatchingActivity)
                        }
                        // Every in-trip status leads to the driving screen.
                        StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED, StatusModel.RIDING, StatusModel.STOPPED -> {
                            val context: Context = this@DispatchingActivity
                            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                            val intent = Intent(context, DrivingActivity::class.java)
                            if (flags != 0) {
                                intent.flags = flags
                            }
                            context.startActivity(intent)
                            finish()
                        }
                        // Example: canceledBy BILLING with preStatus WAITING_DRIVER opens the fail
                        // screen, while preStatus DISPATCHING returns to main.
                        StatusModel.PAYING -> handleCanceled(dispatchModel.canceled)
                        else -> {
                        }
                    }
                }
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.show()
            }
        }

        // A successful cancel clears the dispatching state before going to main; a failed one here
        // only hides the progress indicator.
        observeResult(dispatchingViewModel.cancel, this) {
            success {
                progress?.hide()
                dispatchingViewModel.finishCurrentDispatching()
                startMain(this@DispatchingActivity)
            }
            error {
                progress?.hide()
            }
            loading {
                progress?.show()
            }
        }

        // DEFAULT and a failed rolling request both fall back to the static background with the
        // ripple. IMAGE keeps the attributes so the interval handler can cycle them.
        observeResult(rollingViewModel.rolling, this) {
            success { rolling ->
                when (rolling.type) {
                    RollingTypeModel.DEFAULT -> showRollingUi()
                    RollingTypeModel.IMAGE -> {
                        // Stored before startImageRolling so the interval handler can pick an
                        // attribute from them whenever the next event arrives.
                        rollingAttrs = rolling.attrs
                        rollingViewModel.startImageRolling(rolling.attrs)
                    }
                    else -> {
                    }
                }
            }
            error {
                showRollingUi()
            }
        }
    }

    override fun observeErrors() {
        observe(dispatchingViewModel.cancelError, this) {
            toast(R.string.base_error_common)
        }
        // A payment event only shows a toast and does not navigate.
        observeEvent(dispatchingViewModel.onPayment, this) {
            toast(R.string.japantaxi_dispatch_progress)
        }
    }

    override fun observeEvents() {
        observeEvent(toolbarViewModel.item, this) {
            when (it.itemId) {
                // Only the cancel item is handled; it asks for confirmation before any cancel
                // request is sent.
                R.id.btn_toolbar_cancel -> showCancelDialog()
            }
        }

        observeEvent(toolbarViewModel.navigationClick, this) {
            homeNavigator.home()
        }

        // One index picks both the image attribute and the message, each modulo its own list; with
        // 3 attributes and 5 messages, index 7 gives attribute 1 and message 2. Rolling restarts
        // only when the bound drawable is a RollingDrawable, but the message changes either way.
        observeEvent(rollingViewModel.interval, this) { index ->
            val couponItem = rollingViewModel.boundDrawable.value as? RollingDrawable
            couponItem?.run {
                startRolling(1000, 5000, this@DispatchingActivity.resources.displayMetrics)
                rollingAttrs?.let {
                    (rollingViewModel.boundAttr as MutableLiveData<RollingAttrsModel>).value = it[index.rem(it.size)]
                }
            }
            binding.tvDispatchingDescription.setText(rollingMessages[index.rem(rollingMessages.size)])
        }
    }

    override fun onBackPressed() {
        // Default back handling is not called, so back always goes home through the navigator
        // instead of just finishing this screen.
        startHome(this, homeNavigator)
    }

    override fun onDestroy() {
        super.onDestroy()

        with(binding) {
            // Clearing the drawable lets the ImageView release the background image.
            ivDispatchingBackground.setImageDrawable(null)
        }
        // Stops the ripple drawables even if showRollingUi never started them.
        stopRippleAnimation()
    }

    /**
     * Routes by who canceled. A cancel by the system (the taxi side) opens the canceled screen.
     * BILLING opens the fail screen if the booking had already been dispatched or a taxi was on its
     * way, and otherwise returns to main. Any other canceler does the same as a null model.
     */
    private fun handleCanceled(canceled: CanceledModel?) {
        // The let block evaluates to Unit, never null, so the fallback below runs only when
        // canceled or its canceledBy is null.
        canceled?.canceledBy?.let {
            when (it) {
                CanceledByModel.ERROR -> {
                    val context: Context = this
                    val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    val intent = Intent(context, CanceledActivity::class.java)
                    if (flags != 0) {
                        intent.flags = flags
                    }
                    context.startActivity(intent)
                    finish()
                }
                // preStatus is the status before the cancel; for example, DRIVER_ARRIVED falls to
                // the else branch and returns to main.
                CanceledByModel.BILLING -> when (canceled.preStatus) {
                    StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER -> {
                        val context: Context = this
                        val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                        val intent = Intent(context, FailActivity::class.java)
                        if (flags != 0) {
                            intent.flags = flags
                        }
                        context.startActivity(intent)
                        finish()
                    }
                    else -> {
                        bookingViewModel.finishCurrentBooking()
                        startMain(this)
                    }
                }
                else -> {
                    bookingViewModel.finishCurrentBooking()
                    startMain(this)
                }
            }
        }
        ?: let {
            bookingViewModel.finishCurrentBooking()
            startMain(this)
        }
    }

    private fun showCancelDialog() {
        // The cancel request is sent only from the positive button; the negative button just
        // closes the dialog and dispatching goes on.
        AlertDialogBuilder(this).setTitle(R.string.japantaxi_cancel_booking)
            .setMessage(R.string.japantaxi_confirm_cancel)
            .setPositiveButton(R.string.japantaxi_cancel) { dispatchingViewModel.cancelBooking() }
            .setNegativeButton(R.string.japantaxi_wait)
            .create().show()
    }

    private fun handleStatus(status: StatusModel) {
        when (status) {
            // Unlike the dispatch observer, a bare status carries no cancel details, so CANCELED
            // here always returns to main.
            StatusModel.DISPATCH_FAILED -> {
                // a new task is only needed when started from an application context
                val context: Context = this
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, FailActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
                finish()
            }
            StatusModel.DISPATCHING -> {
                // DISPATCHING does not navigate; it only asks the view model to refresh the
                // booking.
                dispatchingViewModel.refreshBooking()
            }
            StatusModel.CANCELED, StatusModel.CANCELING -> {
                bookingViewModel.finishCurrentBooking()
                startMain(this)
            }
            StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED, StatusModel.RIDING, StatusModel.STOPPED -> {
                val context: Context = this
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, DrivingActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
                finish()
            }
            else -> {
            }
        }
    }

    private fun setupRippleViews() {
        // Safe calls skip any of these views that are missing from the layout; each dot gets its
        // own drawable, so the list needs all three entries.
        binding.layoutDispatchingWhiteDot?.run {
            findViewById<ImageView>(R.id.ripple)?.setImageDrawable(bigRadiusDrawable)
            findViewById<ImageView>(R.id.ripple_dot_one)?.setImageDrawable(smallRadiusDrawables[0])
            findViewById<ImageView>(R.id.ripple_dot_two)?.setImageDrawable(smallRadiusDrawables[1])
            findViewById<ImageView>(R.id.ripple_dot_three)?.setImageDrawable(smallRadiusDrawables[2])
        }
    }

    private fun showRollingUi() {
        // Called for DEFAULT and for a failed rolling request: the static image, text shadow and
        // dots are set up before the ripple and the message roller start.
        binding.ivDispatchingBackground.setImageResource(R.drawable.japantaxi_img)
        binding.tvDispatchingDescription.setShadowLayer(1f, 0f, 0f, ContextCompat.getColor(this, R.color.b1))
        binding.layoutDispatchingWhiteDot.visibility = View.VISIBLE
        startRippleAnimation()
        rollingViewModel.roller.start()
    }

    private fun startRippleAnimation() {
        bigRadiusDrawable.start()
        // All three dots start in the same pass, so they run in step.
        smallRadiusDrawables.forEach { it.start() }
    }

    private fun stopRippleAnimation() {
        bigRadiusDrawable.stop()

        // Stops every drawable that startRippleAnimation started, in the same order.
        smallRadiusDrawables.forEach { it.stop() }
    }
}
