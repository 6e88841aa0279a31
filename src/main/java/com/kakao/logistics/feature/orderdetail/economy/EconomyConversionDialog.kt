/*
 * Shows a bottom sheet that offers to switch an order to a recommended item. It shows the original
 * ETA struck through, the new ETA, the price difference and a title, all read from a parcelable
 * stored under one argument key. Create it with newInstance, because every args read throws when
 * that key is missing. Tapping the button posts a fragment result carrying the item and quote
 * UUID, dismisses the sheet and logs an analytics event. The screen name and page-view properties
 * are built from the same args.
 */
package com.kakao.logistics.feature.orderdetail.economy

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.airbnb.mvrx.MavericksView
import com.kakao.logistics.databinding.LogisticsDialogEconomyConversionBinding
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toOrderTypeImageResId
import com.kakao.logistics.domain.model.order.toOrderTypeResId
import com.squareup.picasso.Picasso
import app.autoclear.autoCleared
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.rx.parseHtml
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import navigation.EconomyConversionArgs
import com.kakao.taxi.R.string as StringResources
import com.kakao.taxi.R.style as Styles
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import java.util.Locale

class EconomyConversionDialog : BottomSheetDialogFragment(), MavericksView, ScreenTrackable, AndroidScopeComponent {

    /**
     * Koin scope tied to this fragment's lifecycle; loggingObserver resolves its adapter from it.
     */
    override val scope: Scope by fragmentScope()
    /**
     * Assigned in onCreateView, so it must not be read before the view exists or after the
     * autoCleared delegate clears it.
     */
    private var binding: LogisticsDialogEconomyConversionBinding by autoCleared()

    /**
     * Resolved on first use, which is the button click, so the lookup happens only when an event
     * is actually logged.
     */
    private val loggingObserver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsAdapter>(AnalyticsAdapter::class, null, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        BottomSheetDialog(requireContext(), Styles.Theme_Dialog).apply {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = LogisticsDialogEconomyConversionBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.originalEta.apply {
            // ORs in the strike-through flag so any paint flags already set are kept.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Unparcels the arguments once, so the click listener captures a single instance instead
        // of reading the bundle again on each tap.
        val args = args
        binding.button.setOnClickListener {
            // A listener registered for REQ_KEY_ECONOMY_CONVERSION reads the item and quote UUID
            // back using the companion's result keys.
            setFragmentResult(
                REQ_KEY_ECONOMY_CONVERSION,
                bundleOf(
                    RESULT_KEY_RECOMMEND_ITEM to args.reorderRecommendItemResponse.item,
                    RESULT_KEY_RECOMMENDATION_UUID to args.reorderRecommendItemResponse.quoteUuid
                )
            )
            // Dismisses without throwing if the fragment's state has already been saved.
            dismissAllowingStateLoss()
            // The event name embeds the nudge number; when economyNudge is null, string
            // interpolation inserts the text "null".
            loggingObserver.logTiara("퀵_주문완료_이코노미업콜모달${args.economyNudge?.economyNudgeNumber}차_변경호출하기")
        }

        val recommendation = args.reorderRecommendItemResponse
        // Loads a drawable resource ID chosen by the order type and its isSafe flag.
        Picasso.get()
            .load(
                recommendation.item.orderType.toOrderTypeImageResId(recommendation.item.isSafe)
            )
            .into(binding.image)
        binding.originalEta.text = recommendation.meta.originEstimatedTimeComment
        binding.targetEta.text = estimatedTimeText
        // Fills the template's "price" placeholder with payAmountDiff formatted as money.
        binding.priceDescription.text = getString(StringResources.logistics_order_detail_economy_conversion_dialog_price_description).format(
            "price" to recommendation.meta.payAmountDiff.toMoneyFormatString()
        )
        binding.title.text = recommendation.meta.title
        binding.button.text = getString(StringResources.logistics_order_detail_economy_conversion_dialog_button)
            .format(
                "item" to getString(recommendation.item.orderType.toOrderTypeResId(false, recommendation.item.isSafe, recommendation.item.minFleet))
            )
    }

    /**
     * The FIRST nudge uses the primary template, and any other value, null included, uses the
     * secondary one. A null estimatedTimeComment becomes an empty string before the result is
     * parsed as HTML.
     */
    private val estimatedTimeText
        get() = args.run {
            getString(
                if (economyNudge == Order.EconomyNudge.FIRST) {
                    StringResources.logistics_order_detail_economy_conversion_dialog_estimated_time
                } else {
                    StringResources.logistics_order_detail_economy_conversion_dialog_secondary_estimated_time
                }
            ).format(
                "time" to args.reorderRecommendItemResponse.item.estimatedTimeComment.orEmpty()
            )
                .toString()
                .parseHtml()
        }

    /**
     * Re-reads the bundle on every access and throws IllegalArgumentException if the parcelable is
     * absent.
     */
    private val args
        get() = requireArguments().getParcelable<EconomyConversionArgs>("key_economy_conversion_dialog_args")
            ?: throw IllegalArgumentException()

    override val screenName: String get() = "퀵_주문완료_이코노미업콜모달${args.economyNudge?.economyNudgeNumber}차"

    /**
     * Lowercases the order type's enum name with the default locale, so a constant named ABC is
     * sent as "abc".
     */
    override val pageViewCustomProperties: Map<String, String> get() = mapOf(
        "upcall_type" to args.reorderRecommendItemResponse.item.orderType.name.lowercase(Locale.getDefault())
    )

    // The dialog has no view-model state to render.
    override fun invalidate() {}

    companion object {
        const val REQ_KEY_ECONOMY_CONVERSION = "req_key_economy_conversion"
        const val RESULT_KEY_RECOMMEND_ITEM = "result_key_recommend_item"
        const val RESULT_KEY_RECOMMENDATION_UUID = "result_key_recommendation_uuid"
        /**
         * Stores args under the same key that the args getter reads.
         */
        fun newInstance(args: EconomyConversionArgs): EconomyConversionDialog =
            EconomyConversionDialog().apply {
                arguments = bundleOf(
                    "key_economy_conversion_dialog_args" to args
                )
            }
    }
}
