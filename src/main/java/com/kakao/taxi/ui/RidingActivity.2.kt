package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callstatus.CallStatusListener
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.IncorrectReportData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.riding.RidingViewModel
import com.kakao.vectormap.KakaoMap
import common.R
import databinding.ActivityRidingBinding
import dialog.DialogIcon
import dialog.standardDialog
import dialog.update
import dialog.R as DialogR
import incorrectinfo.IncorrectInfoAdapter
import kotlinx.coroutines.launch
import listener.RidingListener
import map.MapHelper
import maputil.createMapInfoWindowOptions
import marker.TaxiMarkerImageFactory
import org.koin.android.ext.android.inject
import preference.ReassuringMessagePreference
import report.IncorrectInfoViewModel
import report.ReportItemViewModel
import reportitem.ReportItemAdapter
import timber.log.Timber
import tooltip.TooltipHelper
import util.dismissSafely
import util.makePhoneCall
import util.showSafely
import util.toast
import widget.CommonDialog
import widget.MenuItem
import widget.MenuListView
import java.text.SimpleDateFormat

class RidingActivity : CallStatusActivity(), RidingListener, CallStatusListener {
    private var binding: ActivityRidingBinding? = null

    private var adLoaded = false

    private var isLocationShared = false

    private var active = false
    private var isPaused = false
    private var adRetryCount = 0

    private var isDriverCallable = false
    private var appMeterExpanded = false
    private var bookingMode = false
    private var arrived = false

    private var kakaoMap: KakaoMap? = null

    private val lazyDialogState: Any by inject()
    private val viewModel: RidingViewModel by inject()
    private var completedStatuses: List<String> = mutableListOf()
    private val stateDialog: Dialog by inject()
    private val reportItemViewModel: ReportItemViewModel by inject()
    private val incorrectInfoViewModel: IncorrectInfoViewModel by inject()
    private val reportItemAdapter: ReportItemAdapter by inject()
    private var isMapReady = false
    private val TAG = RidingActivity::class.java.simpleName
    private val mapHelper: MapHelper by inject()
    private val tooltipHelper: TooltipHelper by inject()
    private val incorrectInfoAdapter: IncorrectInfoAdapter by inject()
    private var isRouteDrawn = false
    private var isEtaVisible = false
    private val picasso: com.squareup.picasso.s_2 by inject()


    companion object {
        fun newIntent(
            context: Context,
            call: TaxiCall
        ): Intent {
            return Intent(context, RidingActivity::class.java).putExtra("call", call)
        }
    }


    private fun reportDriverCall() {
        // currentCall is copied to a local so the null check holds inside the coroutine. When
        // there is no call, nothing is reported.
        val call = currentCall
        if (call != null) {
            lifecycleScope.launch { ReportActionCoroutine(this@RidingActivity).reportDriver(call) }
        }
    }

    private fun showDriverReportDialog() {
        var message = getString(R.string.taxi_riding_report_message1)
        // The business-call text and the booking text never both appear, because the booking text
        // requires a non-business call.
        message += if (currentCall?.isBizCall() == true) getString(R.string.taxi_report_driver_dialog_biz_message) else ""
        message += if (currentCall?.isBizCall() != true && bookingMode) getString(R.string.taxi_riding_report_message2) else ""
        standardDialog {
            message(message)
            positiveButton {
                reportDriverCall()
            }
            negativeButton { }
        }.showSafely()
    }

    private fun observeMaxCount() {
        TaxiPlugin.getPluginContext().getActiveCallApi().getMaxCount {
            Timber.w("activeCallApi.getMaxCount:" + it)
            getOnGoingCall(it) }
    }

    private fun showCouponUnavailableDialog() {
        CommonDialog.Builder(this)
            .setMessage(R.string.taxi_riding_not_available_coupon)
            .setPositiveButton(R.string.taxi_confirm)
            .show()
    }

    // Joins the titles of the checked items, separated by commas
    private fun joinCheckedItems(items: Array<CharSequence>, checked: BooleanArray): String {
        var result = ""
        for (i in checked.indices) {
            if (checked[i]) {
                // For items [A, B, C] with checked [true, false, true], the result is "A,C". The
                // length of checked decides how many entries are read from items.
                result += if (i == checked.size - 1) items[i].toString() else "${items[i]},"
            }
        }
        return result
    }

    private fun showSimpleDialog() {
        standardDialog {
            message(R.string.taxi_riding_simple_dialog_message)
        }.showSafely()
    }

    private fun showSafetyMessageDialog() {

        // Once the safety action is used, the tooltip is hidden and is never shown again.
        if(getViewBinding().reasurringMessageTooltipLayout.visibility == View.VISIBLE) {
            getViewBinding().reasurringMessageTooltipLayout.visibility = View.GONE
            ReassuringMessagePreference.setShowTooltip(false)
        }

        if(ReassuringMessagePreference.isShowDialog()) {
            standardDialog {
                cancelable(true)
                icon(DialogIcon.Preset.Safety)
                title(R.string.taxi_riding_real_time_location_sharing)
                message(R.string.taxi_riding_safety_message_dialog_title)
                customView(layoutRes = DialogR.layout.include_do_not_show_again)
                positiveButton {
                    // A checked "do not show again" box stores false, so later taps send the
                    // message without asking.
                    ReassuringMessagePreference.putIsShowDialog(!findViewById<CheckBox>(DialogR.id.checkbox_do_not_show_again).isChecked)
                    viewModel.sendReassuringMessage()
                }
                negativeButton { }
            }.showSafely()
        } else {
            viewModel.sendReassuringMessage()
        }
    }

    private fun showIncorrectInfoDialog() {
        val titles = completedStatuses.toTypedArray<CharSequence>()
        val items = titles.toList()
            .mapIndexed { index: Int, s: CharSequence ->
                when (index) {
                    // Rows are matched by position. The first status gets the taxi number, the
                    // second the taxi model, and the rest get no preset value.
                    0 -> IncorrectReportData(
                        s.toString(),
                        currentCall?.getTaxi()?.getNumber(),
                        false)
                    1 -> IncorrectReportData(
                        s.toString(),
                        currentCall?.getTaxi()?.getModel(),
                        false)
                    else -> IncorrectReportData(s.toString(), null, false)
                }
            }

        // This is assigned only after the dialog is built and shown. The button lambda reads it on
        // click, by which time it refers to the shown dialog.
        var dialog: Dialog? = null

        incorrectInfoViewModel.setItems(items.toMutableList())

        val checkedItems = booleanArrayOf(false, false, false)

        val disposable = incorrectInfoViewModel.select().subscribe { result ->
            result.fold(
                onSuccess = {
                    val first = it.infos.first()
                    this.lifecycleScope.launch {
                        ReportActionCoroutine(this@RidingActivity).reportIncorrect(first.title, first.inputText)
                    }
                },
                onFailure = {
                    toast(it.getStringResource(this), Toast.LENGTH_SHORT)
                })
        }

        bind(disposable)

        val reportDialog = standardDialog {
            cancelable(true)
            title(R.string.taxi_riding_report_incorrect_infos_dialog_title)
            list {
                autoDismiss = false
                adapter = incorrectInfoAdapter
                layoutManager = LinearLayoutManager(this@RidingActivity)
            }
            positiveButton {
                val reasons = joinCheckedItems(titles, checkedItems)
                this@RidingActivity.lifecycleScope.launch {
                    ReportActionCoroutine(this@RidingActivity).reportIncorrect(reasons, "")
                }
                dialog?.dismissSafely()
            }
        }

        reportDialog.showSafely()
        dialog = reportDialog
    }

    private fun getOnGoingCall(maxCount: Int) {
        viewModel.getOnGoingCall(maxCount)
    }

    private fun showReport112Dialog() {
        val items = reportItemViewModel.items
        // With no report items, only an error toast is shown and no dialog opens.
        if (items.isNullOrEmpty()) {
            toast(R.string.base_error_common)
            return
        }

        var dialog: Dialog? = null
        // This clears any selection left from an earlier opening of this dialog before
        // subscribing.
        reportItemViewModel.clearSelectedItem()
        val disposable = reportItemViewModel.select()
            .subscribe { result ->
                result.fold(
                    onSuccess = {
                        dialog?.dismissSafely()
                        this.lifecycleScope.launch {
                            ReportActionCoroutine(this@RidingActivity).report112("")
                        }
                    }, onFailure = {
                        toast(it.getStringResource(this), Toast.LENGTH_SHORT)
                        Timber.e("신고 선택 오류!!!")
                    })
                }
        bind(disposable)
        val reportDialog = standardDialog {
            cancelable(true)
            // If the emergency data has no title yet, the default 112 title is used.
            title(viewModel.emergencyLiveData.value?.title?:getString(R.string.taxi_riding_report_112_title))
            message(R.string.taxi_riding_report_112_description)
            list {
                autoDismiss = false
                adapter = reportItemAdapter
                layoutManager = LinearLayoutManager(this@RidingActivity)
            }
        }
        reportDialog.showSafely()
        dialog = reportDialog
    }

    private fun showPopupMenu(items: List<String>) {
        var dialog: Dialog? = null

        val menuItems = items.map { MenuItem<String>(it, it) }
        val popupView = MenuListView(this, menuItems)
        popupView.setOnItemClickLitener(object : MenuListView.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // These positions must follow the order of the items passed in. Position 0 reports
                // the driver, 1 reports incorrect info, and 2 reports to 112.
                when (position) {
                    0 -> showDriverReportDialog()
                    1 -> showIncorrectInfoDialog()
                    2 -> showReport112Dialog()
                }
                // The popup closes after any click, including positions with no action.
                dialog?.let { it.dismissSafely() }
            }
        })

        val popupDialog = standardDialog {
            cancelable(true)
            title(R.string.taxi_riding_report_title, false)
            message(R.string.taxi_riding_report_message, 0)
            customView(layoutRes = DialogR.layout.layout_review_popup_menu)
        }
        popupDialog.update {
            view = popupView
        }
        dialog = popupDialog

        popupDialog.showSafely()
    }

    private fun updateCouponArea(call: TaxiCall) {
        // Coupons are updated only in booking mode and never for robot calls.
        if (!bookingMode || call.isRobotCall()) return

        // This is true only when the first payment's method type is "offline". In that case the
        // coupon cannot be changed and the count badge is hidden.
        val onlinePayment = call.getOrder()?.getPayments()?.firstOrNull()?.getMethod()?.getType() == "offline"
        if (onlinePayment) {
            getViewBinding().couponChangeTextview.isEnabled = false
            getViewBinding().couponDescriptionTextview.text = TaxiPlugin.getApplicationContext().getString(R.string.taxi_callselect_activity_do_not_use_short)
            getViewBinding().couponNumberTextview.visibility = View.GONE
        } else {
            getViewBinding().couponChangeTextview.isEnabled = true
            getViewBinding().couponChangeTextview.visibility = View.VISIBLE
            val couponNum = viewModel.getAvailableCouponSize()
            val coupon = viewModel.getCoupon(viewModel.getSelectedCouponId())
            if (coupon != null && viewModel.getUseCoupon()) {
                getViewBinding().couponDescriptionTextview.text = coupon.getCouponName()
            }
            else {
                getViewBinding().couponDescriptionTextview.text = when(couponNum > 0){
                    true -> TaxiPlugin.getApplicationContext().getString(R.string.base_coupon_no_use)
                    else -> TaxiPlugin.getApplicationContext().getString(R.string.base_coupon_add)
                }
            }

            if (couponNum > 0) {
                val str = if (couponNum == 1) {
                    if (viewModel.getUseCoupon()) "" else "+$couponNum"
                } else {
                    // With three coupons in use this shows "+2" when the default ad is off and
                    // "+3" when it is on. A single coupon already in use shows nothing.
                    if (viewModel.getUseCoupon()) "+${couponNum - (if (isDefaultAdEnabled()) 0 else 1)}" else "+$couponNum"
                }
                getViewBinding().couponNumberTextview.text = str
                getViewBinding().couponNumberTextview.visibility = View.VISIBLE
            } else {
                getViewBinding().couponNumberTextview.visibility = View.GONE
                getViewBinding().couponDescriptionTextview.text = if (viewModel.getCouponList().isEmpty() && coupon == null) TaxiPlugin.getApplicationContext().getString(
                    R.string.base_coupon_add)
                else
                    coupon?.getCouponName()
                        ?: TaxiPlugin.getApplicationContext().getString(R.string.base_coupon_no_use)
            }
        }
        // This runs after the branches above and overrides their description text. When the order
        // carries no coupon, the whole prepay area is hidden.
        if (isDefaultAdEnabled()) {
            val defaultAdCoupon = call.getOrder()?.getCoupons()?.firstOrNull()
            if (defaultAdCoupon != null) {
                getViewBinding().couponDescriptionTextview.text = defaultAdCoupon.getCouponName()
                getViewBinding().couponChangeTextview.visibility = View.GONE
            } else {
                getViewBinding().prepayCouponArea.visibility = View.GONE
            }
        }

    }

    private fun updateTaxiMarker() {
        if (!isInitialized) return
        val taxiPosition = viewModel.getTaxiPosition()
        // A latitude or longitude of exactly 0.0 counts as no position, so the marker is left
        // untouched.
        if (taxiPosition == null || taxiPosition.latitude == 0.0 || taxiPosition.longitude == 0.0) return

        // The previous marker is removed before a new one is added, so only one taxi marker stays
        // on the map.
        viewModel.getTaxiMarker()?.remove()
        val image = TaxiMarkerImageFactory(this).getTaxiRoutingMarkerImage()
        viewModel.setTaxiMarker(kakaoMap?.mapWidgetManager?.infoWindowLayer?.addInfoWindow(taxiPosition.createMapInfoWindowOptions(image)))
        viewModel.getTaxiMarker()?.show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun Long.format(pattern: String): String {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads. It uses the default locale.
        val formatter = SimpleDateFormat(pattern)
        return formatter.format(this)
    }
    private fun getViewBinding(): ActivityRidingBinding {
        // This throws IllegalArgumentException when binding is null, so it must not be called
        // before the binding is set.
        return requireNotNull(binding)
    }

    private fun callDriver() {
        // No call is placed when the call, the driver or the phone number is missing.
        currentCall?.getDriver()?.getPhone()?.let {
            makePhoneCall(it, true)
        }
    }
}
