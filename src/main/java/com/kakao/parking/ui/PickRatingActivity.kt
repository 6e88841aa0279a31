/*
 * Shows a star rating and comment form for a parking lot identified by a token passed in the
 * launch intent, and hands input to a presenter. The presenter calls back through the view methods
 * to show the lot name and to close the screen with a result code. The binding is inflated before
 * the presenter is attached, so callbacks that touch views have something to write to.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.parking.databinding.ActivityRatingBinding
import com.kakao.parking.navigation.ParkingNavigator
import app.rx.throttleSec
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.presenter.RatingPresenter
import com.kakao.parking.presenter.RatingView
import com.kakao.parking.extension.enableNestedScroll

/**
 * 주차별 별점 남기기 화면
 *
 * 공통평가 시스템 사용
 */
@Deprecated(message = "공통평가 시스템 사용")
class PickRatingActivity : ParkingBaseActivity(), RatingView {

    private val presenter: RatingPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RatingPresenter()
    }

    // 이동과 관련된 기능을 대신 수행
    private val navigator: ParkingNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ParkingNavigator(this)
    }

    companion object {
        private const val EXTRA_PICK_TOKEN = "pick_token"

        /**
         * Use this to launch the screen, because onCreate requires the token extra and throws if
         * it is missing.
         */
        fun getIntent(context: Context, pickToken: String): Intent =
            Intent(context, PickRatingActivity::class.java).putExtra(EXTRA_PICK_TOKEN, pickToken)
    }

    lateinit var binding: ActivityRatingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionPopUp()
        binding = ActivityRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attach before passing the token, since the presenter may call setParkingLot right away.
        presenter.onAttach(this)

        // get intent
        presenter.setParkingLot(intent.getStringExtra(EXTRA_PICK_TOKEN)!!)

        // 1~5 정수 제어를 소수점 없이 제어하기 위한 것, 중간별 안남게
        binding.rbStar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            ratingBar.rating =
                Math.max(1f, Math.ceil(rating.toDouble()).toFloat())
        }

        // 닫기
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // 평가하기 버튼 클릭 이벤트
        binding.btRating.clicks().throttleSec(500L).subscribe {
            // The rating listener rounds up to whole stars with a minimum of 1 (0.5 becomes 1, 3.5
            // becomes 4), so toInt sends a value from 1 to 5.
            presenter.rating(
                binding.rbStar.rating.toInt(),
                binding.etComment.text.toString()
            )
        }

        binding.etComment.enableNestedScroll()
    }

    override fun onDestroy() {
        // Detach before super so the presenter stops calling into a view that is being destroyed.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Every close path, including the result methods below, goes through finish and so gets
        // the pop-down transition.
        transitionPopDown()
    }

    /**
     * PlayStore 이동하고 이 화면을 닫는다.
     */
    override fun finishForGooglePlayRating() {
        // Opens the store page first, then reports success and closes.
        navigator.navigatePlayStore()
        setResult(RESULT_OK)
        finish()
    }

    override fun finishForResultCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun finishForResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    override fun setParkingLot(parkingLotName: String) {
        binding.tvParkingLotName.text = parkingLotName
    }
}
