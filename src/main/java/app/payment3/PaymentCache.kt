/*
 * Keeps each screen's payment selection in memory in two layers. Screens read observable
 * MutableState pairs of PaymentInfo and setup config through getCachedPaymentState; BriteRioManage
 * screens with an id use the id maps, and every other screen uses its screenKey.
 * updateCachedPaymentInfo writes either straight into that state or, for BriteRioManage and
 * screens with shouldCacheTemporarily, into a pending map, and only syncTemporaryCachedPaymentData
 * copies the pending PaymentInfo into the observable state. A state must already exist, created by
 * cachePaymentDataInMemory or getCachedPaymentState, before direct updates or syncs have any
 * effect.
 */
package app.payment3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.payment.PaymentSetupConfig
import app.payment6.PaymentScreen
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import java.util.concurrent.ConcurrentHashMap

object PaymentCache {
    /**
     * States are observable. BriteRioManage screens are keyed by id; every other screen is
     * keyed by screenKey.
     */
    private val idStates by lazy { ConcurrentHashMap<Int, MutableState<Pair<PaymentInfo?, PaymentSetupConfig?>>>() }
    private val screenKeyStates by lazy { ConcurrentHashMap<String, MutableState<Pair<PaymentInfo?, PaymentSetupConfig?>>>() }

    /**
     * Pending values from updateCachedPaymentInfo; idInfos stores the config captured at update
     * time alongside the info.
     */
    private val idInfos by lazy { ConcurrentHashMap<Int, Pair<PaymentInfo?, PaymentSetupConfig?>>() }
    private val screenKeyInfos by lazy { ConcurrentHashMap<String, PaymentInfo>() }

    fun cachePaymentDataInMemory(screenType: PaymentScreen, paymentInfo: PaymentInfo?, paymentSetupConfig: PaymentSetupConfig?) {
        if (screenType is PaymentScreen.BriteRioManage) {
            // Without an id, an BriteRioManage screen caches nothing.
            screenType.id?.let { id ->
                if (idStates.containsKey(id)) {
                    // The existing MutableState is updated in place, so composables already
                    // observing it recompose; replacing the map entry would leave them holding the
                    // old object.
                    idStates[id]?.let { state -> state.value = paymentInfo to paymentSetupConfig }
                } else {
                    idStates[id] = mutableStateOf(paymentInfo to paymentSetupConfig)
                }
            }
        } else {
            if (screenKeyStates.containsKey(screenType.screenKey)) {
                screenKeyStates[screenType.screenKey]?.let { state -> state.value = paymentInfo to paymentSetupConfig }
            } else {
                screenKeyStates[screenType.screenKey] = mutableStateOf(paymentInfo to paymentSetupConfig)
            }
        }
    }

    /**
     * Installs a new MutableState holding null to null instead of setting the old state's value,
     * so anything still holding the previous state object keeps seeing the old pair.
     */
    fun clearCachedPayment(screenType: PaymentScreen) {
        // Resets only the screenKey map; entries in idStates stay as they were, even for
        // BriteRioManage.
        screenKeyStates[screenType.screenKey] = mutableStateOf(null to null)
    }

    fun getCachedPaymentState(screenType: PaymentScreen): Pair<PaymentInfo?, PaymentSetupConfig?>? {
        // Registers an empty state under screenKey for every screen type, including
        // BriteRioManage, which then reads from idStates.
        if (!screenKeyStates.containsKey(screenType.screenKey)) {
            screenKeyStates[screenType.screenKey] = mutableStateOf(null to null)
        }

        return if (screenType is PaymentScreen.BriteRioManage) {
            // A BriteRioManage screen with no id, or with no cached entry, yields null; other
            // screens always get a pair here, at least null to null.
            screenType.id?.let { idStates[it]?.value }
        } else {
            screenKeyStates[screenType.screenKey]?.value
        }
    }

    fun getPermittedPaymentProviders(
        verticalCode: String,
        screenType: PaymentScreen
    ): List<PaymentMethodType2> {
        // Matching is on the exact vertical code string, and any other code gets an empty list.
        // For example, PARKING with ParkingSeasonPurchase and isRegularType true gives CARD and
        // TCARD, while isRegularType false or null gives five types, including TPOINT, PHONE and
        // FAMILY_SHARE.
        return when (verticalCode) {
            "VALET" -> {
                listOf(PaymentMethodType2.CARD, PaymentMethodType2.TCARD)
            }

            "CAR_ELECTRO" -> {
                listOf(PaymentMethodType2.CARD, PaymentMethodType2.TPOINT, PaymentMethodType2.TCARD)
            }

            "PARKING" -> {
                when {
                    screenType is PaymentScreen.ParkingSeasonBill -> {
                        listOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE, PaymentMethodType2.FAMILY_SHARE, PaymentMethodType2.TCARD)
                    }

                    screenType is PaymentScreen.ParkingSeasonDetail -> {
                        listOf(PaymentMethodType2.CARD, PaymentMethodType2.TCARD)
                    }

                    screenType is PaymentScreen.ParkingSeasonPurchase -> {
                        if (screenType.isRegularType == true) {
                            listOf(PaymentMethodType2.CARD, PaymentMethodType2.TCARD)
                        } else {
                            listOf(
                                PaymentMethodType2.CARD,
                                PaymentMethodType2.TPOINT,
                                PaymentMethodType2.PHONE,
                                PaymentMethodType2.FAMILY_SHARE,
                                PaymentMethodType2.TCARD
                            )
                        }
                    }

                    else -> {
                        listOf(
                            PaymentMethodType2.CARD,
                            PaymentMethodType2.TPOINT,
                            PaymentMethodType2.PHONE,
                            PaymentMethodType2.FAMILY_SHARE,
                            PaymentMethodType2.TCARD
                        )
                    }
                }
            }

            "CAR_INS" -> {
                listOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE, PaymentMethodType2.TCARD)
            }

            else -> emptyList()
        }
    }

    fun getTemporaryPaymentInfo(screenType: PaymentScreen): PaymentInfo? {
        return if (screenType is PaymentScreen.BriteRioManage) {
            // Returns the pending info, not the observable one, so it reflects updates made since
            // the last sync.
            screenType.id?.let { idInfos[it]?.first }
        } else {
            screenKeyInfos[screenType.screenKey]
        }
    }

    /**
     * Builds a display-only PaymentInfo that shows a card with the given name and image. Null
     * arguments fall back to empty strings, point use is disabled with every amount zero, and
     * coupon and point support are NotSupport.
     */
    fun getWarningPaymentInfo(displayName: String?, imageUrl: String?): PaymentInfo {
        return PaymentInfo(
            paymentMethod = PaymentMethodChoice.NormalPaymentChoice(
                PaymentMethod2.KakaoPayCardMethod("", "", false, displayName ?: "", imageUrl ?: "", null, null, "", "", null, null, null, null)
            ),
            isEmptyPaymentMethods = false,
            coupon = null,
            tPoint = TPointState(
                usePoint = false,
                pointInfo = TPointUser(
                    userId = "",
                    userStatus = TPointUser.UserStatus.EMPTY,
                    usePointPreset = false,
                    policy = TPointUser.Policy(minAmount = 0L, maxAmount = 0L, unitAmount = 0L),
                    paymentAvailableAmount = 0L,
                    pointEnabled = UseStatus.DISABLED,
                    unitAmount = 0L,
                    totalAvailableAmount = 0L,
                    minAmount = 0L,
                    autoChargeUnitAmount = 0L,
                )
            ),
            couponSupport = FeatureSupport.NotSupport,
            pointSupport = FeatureSupport.NotSupport,
        )
    }

    fun syncTemporaryCachedPaymentData(screenType: PaymentScreen) {
        if (screenType is PaymentScreen.BriteRioManage) {
            // Each missing piece (id, pending info or observable state) ends the sync silently;
            // only the PaymentInfo half of the pair is replaced, and the setup config stays as
            // cached.
            val id = screenType.id ?: return
            val tempInfo = idInfos[id]?.first ?: return
            val state = idStates[id] ?: return
            state.value = idStates[id]?.value?.copy(
                first = tempInfo
            ) ?: return
        } else {
            val tempInfo = screenKeyInfos[screenType.screenKey] ?: return
            // If no state exists under screenKey, the safe-call assignment skips evaluating the
            // right side and nothing changes; the pending entry is left in place either way.
            screenKeyStates[screenType.screenKey]?.value = screenKeyStates[screenType.screenKey]?.value?.copy(
                first = tempInfo
            ) ?: return
        }
    }

    fun updateCachedPaymentInfo(screenType: PaymentScreen, paymentInfo: PaymentInfo) {
        if (screenType is PaymentScreen.BriteRioManage) {
            // BriteRioManage updates always stay pending until synced.
            screenType.id?.let { id ->
                val setupConfig = idStates[id]?.value?.second
                // Pairs the new info with the config cached in idStates, or with null when no
                // state exists yet.
                idInfos[id] = paymentInfo to setupConfig
            }
        } else {
            if (screenType.shouldCacheTemporarily) {
                screenKeyInfos[screenType.screenKey] = paymentInfo
            } else {
                val setupConfig = screenKeyStates[screenType.screenKey]?.value?.second
                // Without a registered state for this screenKey the update is dropped; otherwise
                // observers see the new info with the previous config.
                screenKeyStates[screenType.screenKey]?.value = paymentInfo to setupConfig
            }
        }
    }
}
