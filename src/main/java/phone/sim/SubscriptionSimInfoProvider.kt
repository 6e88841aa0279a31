/*
 * Reads SIM numbers from the active subscriptions in SubscriptionManager and returns nothing at
 * all without READ_PHONE_STATE. Only subscriptions with a non-empty number are kept. When slot 0
 * has none, TelephonyManager's line-1 number is tried as the slot-0 entry.
 */
package phone.sim

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.util.PhoneNumberFormatter
import timber.log.Timber

@Suppress("NewApi")
class SubscriptionSimInfoProvider(
	private val context: Context,
	phoneNumberUtil: PhoneNumberFormatter,
) : BaseSimInfoProvider(context, phoneNumberUtil) {
	
	/**
	 * Resolved on first use, which in this class happens only after the permission check has
	 * passed.
	 */
	private val subscriptionManagerLazy = lazy {
		context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
	}
	
	private val subscriptionManager: SubscriptionManager by subscriptionManagerLazy
	
	// Fallback for slot 0 when no active subscription exposes a number.
	@SuppressLint("MissingPermission", "HardwareIds")
	private fun getDefaultSimSubscription(): SimSubscription? {
		if (!hasPhoneStatePermission()) return null
		// Any error thrown by the telephony calls is logged as a warning and turns into null
		// instead of propagating to the caller.
		return runCatching {
			val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
			// A null line-1 number gives null, while any non-null value becomes a subscription
			// fixed to slot 0.
			telephonyManager.line1Number?.let { number ->
				SimSubscription(
					slot = 0,
					countryIso = telephonyManager.simCountryIso,
					number = telephonyManager.line1Number,
				)
			}
		}.onFailure { error ->
			Timber.w(error)
		}.getOrNull()
	}
	
	private fun hasPhoneStatePermission(): Boolean {
		return ContextCompat.checkSelfPermission(
			context,
			Manifest.permission.READ_PHONE_STATE,
		) == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * An empty country ISO becomes null, so callers see a single form for an absent country.
	 */
	private fun SubscriptionInfo.toSimSubscription(): SimSubscription {
		return SimSubscription(
			slot = simSlotIndex,
			countryIso = countryIso.takeIf { it.isNotEmpty() },
			number = number,
		)
	}
	
	@SuppressLint("MissingPermission")
	override fun getSimSubscription(slot: Int): SimSubscription? {
		if (!hasPhoneStatePermission()) return null
		// Example: slot 1 with no number returns null, while slot 0 with no number falls back to
		// the line-1 number.
		return subscriptionManager
			.getActiveSubscriptionInfoForSimSlotIndex(slot)
			?.takeIf { it.number.isNullOrEmpty().not() }
			?.toSimSubscription()
			?: if (slot == 0) getDefaultSimSubscription() else null
	}
	
	@get:SuppressLint("MissingPermission")
	override val simSubscriptions: List<SimSubscription>
		get() {
			if (!hasPhoneStatePermission()) return emptyList()
			val subscriptions = subscriptionManager
				.activeSubscriptionInfoList
				.orEmpty()
				.filter { it.number.isNullOrEmpty().not() }
				.map { it.toSimSubscription() }
			// The fallback is added only when no kept subscription sits on slot 0; if it is null,
			// filterNotNull removes it, so the list may still be empty.
			return when {
				subscriptions.any { it.slot == 0 } -> subscriptions
				else -> (subscriptions + getDefaultSimSubscription()).filterNotNull()
			}
		}
}
