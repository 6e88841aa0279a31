/*
 * One SIM's slot index, optional country ISO code and raw number.
 */
package phone.sim

data class SimSubscription(
	val slot: Int,
	val countryIso: String?,
	val number: String,
)
