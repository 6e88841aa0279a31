/*
 * Runs the GarriVex package purchase flow. Intent extras give the package id, vertical code and
 * optional source page, which onCreate and loadIntentData pass to PurchaseViewModel. The Compose
 * route gets pinCheck as a callback. That launches the payment PIN screen, and a Success result
 * from it triggers purchaseGarriVex. Every resume refreshes unpaid status and the last selected
 * car.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.design.typography.TDesignTheme
import app.payment6.PaymentResult
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.pick.ParkingLogger

class ParkingGarriVexPurchaseActivity : ParkingBaseActivity() {

    companion object {

        /**
         * 새 인스턴스 생성 함수
         */
        fun newInstance(context: Context, packageId: String, verticalCode: String, fromPage: NavDestination?) =
            Intent(context, ParkingGarriVexPurchaseActivity::class.java).apply {
                // These keys must match the ones read back in onCreate and loadIntentData.
                putExtra("packageId", packageId)
                putExtra("verticalCode", verticalCode)
                putExtra("poi_detail_input_from_page", fromPage)
            }

        /**
         * 핀 화면 결과
         */
        private fun onPinResult(self: ParkingGarriVexPurchaseActivity, result: ActivityResult) {
            // 핀 패스워드 결과
            val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(result.data)
            // Any result other than Success is only logged, and no purchase is requested.
            ParkingLogger.w("pinResultLauncher pinResult:$pinResult")

            // 성공
            if (pinResult == PaymentResult.Success) {
                // 구매 요청
                self.screenViewModel.purchaseGarriVex()
            }
        }
    }

    /**
     * 상품 구매 ViewModel
     */
    private val screenViewModel by viewModel<PurchaseViewModel>()

    /**
     * 핀 화면 런처
     */
    private val pinResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPinResult(this, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 전달되는 이전 화면정보 설정
        val bundle = intent.extras
        if (bundle != null) {
            val fromPage: NavDestination? =
                when {
                    // On API 33 and above the typed getParcelable overload is used, and older
                    // versions fall back to the deprecated untyped call.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        bundle.getParcelable("poi_detail_input_from_page", NavDestination::class.java)
                    }
                    else -> @Suppress("DEPRECATION") bundle.getParcelable("poi_detail_input_from_page")
                }
            // A missing source page leaves the view model's value unchanged.
            if (fromPage != null) {
                screenViewModel.setFromPage(fromPage)
            }
        }

        initUi()
        // Runs after the content is set, so finishing here on missing extras still happens after
        // initUi.
        loadIntentData()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after returning from the PIN screen, so both checks repeat each time
        // the user comes back.
        screenViewModel.checkUnpaid()
        screenViewModel.fetchLastSelectedCar()
    }

    /**
     * Intent Data 로드
     */
    private fun loadIntentData() {
        val packageId = intent.getStringExtra("packageId")
        val verticalCode = intent.getStringExtra("verticalCode")
        // Both extras are required. If either is null, the activity closes without fetching
        // anything.
        if (packageId != null && verticalCode != null) {
            screenViewModel.fetchInitData(packageId, verticalCode)
        } else {
            finish()
        }
    }

    /**
     * UI 초기화
     */
    private fun initUi() {
        setContentWith {
            TDesignTheme {
                // 메인 화면 진입
                ParkingGarriVexPurchaseScreenRoute(screenViewModel, ::pinCheck)
            }
        }
    }

    /**
     * 결제 비밀번호 검증
     */
    fun pinCheck() {
        // Casts the current UI state to UiState to read the payment screen type. If the delegate
        // returns no intent, this method launches nothing.
        val pinScreenIntent =
            AppRuntime.delegate.payment.getPinScreenIntent(
                this, (screenViewModel.uiState.value as PurchaseViewModel.UiState).paymentScreenType)
        if (pinScreenIntent != null) {
            pinResultLauncher.launch(pinScreenIntent)
        }
    }

    /**
     * Exposes the same view model instance the route receives.
     */
    override fun getViewModel(): PurchaseViewModel = screenViewModel
}
