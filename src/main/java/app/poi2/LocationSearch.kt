/*
 * Pairs an optional place, given by id and name, with a required typed address.
 */
package app.poi2

data class LocationSearch(
		val place: Place?,
		val address: Address
) {
	data class Place(
			val id: String,
			val name: String
	)
	
	data class Address(
			val type: String,
			val name: String
	)
}
