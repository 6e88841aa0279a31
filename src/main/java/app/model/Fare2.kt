/*
 * Holds one labelled fare amount, which toString prints under the name Fare.
 */
package app.model

data class Fare2(
    val type: String,
    val typeLabel: String,
    val amount: Long
) {
    override fun toString(): String {
        return "Fare(type=$type, typeLabel=$typeLabel, amount=$amount)"
    }
}
