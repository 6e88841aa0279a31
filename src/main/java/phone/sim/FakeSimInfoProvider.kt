/*
 * Builds the subscription list once, at construction. So as soon as the object is created, the
 * number is read from private shared preferences, or first generated and written there. Every slot
 * lookup returns that same slot-0 entry.
 */
package phone.sim

import android.content.Context
import androidx.core.content.edit
import app.util.PhoneNumberFormatter
import kotlin.random.Random

// Debug provider exposing a single SIM whose random number is persisted in preferences.
class FakeSimInfoProvider(
	private val context: Context,
	phoneNumberUtil: PhoneNumberFormatter,
) : BaseSimInfoProvider(context, phoneNumberUtil) {
	
	private val fakePhoneNumberLazy = lazy {
		val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
		var phoneNumber = preferences.getString(PREF_KEY_PHONE_NUMBER, null)
		if (phoneNumber == null) {
			phoneNumber = generateFakePhoneNumber()
			// commit = true writes synchronously, so later instances read back the same number
			// instead of generating a new one.
			preferences.edit(commit = true) { putString(PREF_KEY_PHONE_NUMBER, phoneNumber) }
		}
		phoneNumber
	}
	
	private val fakePhoneNumber: String by fakePhoneNumberLazy
	private fun generateFakePhoneNumber(): String {
		val prefix = "0179"
		// The upper bounds are exclusive, giving 100..998 and 1000..9998, so the result is always
		// 11 characters, e.g. "0179" + 123 + 4567 = "01791234567".
		val part1 = Random.nextInt(100, 999)
		val part2 = Random.nextInt(1000, 9999)
		return "$prefix$part1$part2"
	}
	
	override fun getSimSubscription(slot: Int): SimSubscription? {
		return simSubscriptions[0]
	}
	
	override val simSubscriptions: List<SimSubscription> =
		listOf(SimSubscription(0, "kr", fakePhoneNumber))
	
	companion object {
		const val PREF_NAME = "t_debug_fake_sim"
		const val PREF_KEY_PHONE_NUMBER = "fake_phone_number"
	}
}
