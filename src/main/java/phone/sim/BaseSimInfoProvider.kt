/*
 * Turns SIM subscriptions supplied by a subclass into formatted phone numbers, and reads the
 * mobile country code from the current network operator. Subclasses implement getSimSubscription
 * for single-slot lookups. phoneNumbers builds on the simSubscriptions list, which by default
 * holds only slot 0 and can be overridden.
 */
package phone.sim

import android.content.Context
import android.telephony.TelephonyManager
import app.util.PhoneNumber
import app.util.PhoneNumberFormatter

abstract class BaseSimInfoProvider(
	context: Context,
	private val phoneNumberUtil: PhoneNumberFormatter,
) : PhoneNumberSource {
	
	private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
	
	protected abstract fun getSimSubscription(slot: Int): SimSubscription?
	protected open val simSubscriptions: List<SimSubscription>
		get() = listOfNotNull(getSimSubscription(0))
	
	// The MCC is the first three digits of the network operator code (MCC + MNC).
	override val mobileCountryCode: String?
		get() = telephonyManager
			.networkOperator
			?.takeIf { it.length >= 5 }
			?.substring(0..2)
	
	override fun getPhoneNumber(slot: Int): PhoneNumber? {
		val simInfo = getSimSubscription(slot) ?: return null
		return phoneNumberUtil.create(
			number = simInfo.number,
			countryIso = simInfo.countryIso,
			simSlot = simInfo.slot,
		)
	}
	
	/**
	 * Subscriptions that the formatter turns into null are dropped, and the rest are ordered by
	 * ascending SIM slot.
	 */
	override val phoneNumbers: List<PhoneNumber>
		get() = simSubscriptions
			.mapNotNull {
				phoneNumberUtil.create(
					number = it.number,
					countryIso = it.countryIso,
					simSlot = it.slot,
				)
			}
			.sortedWith(SimSlotComparator())
	
	private class SimSlotComparator : Comparator<PhoneNumber> {
		override fun compare(o1: PhoneNumber, o2: PhoneNumber): Int =
			compareValues(o1.simSlot, o2.simSlot)
	}
}
