/*
 * Holds pass data for the home screen: a list of passes, each with an ID, icon URL, name and
 * recommendation text, plus a promotion that may be null.
 */
package app.usecase5

data class HomePass(
    val passList: List<PassInformation>,
    val promotion: Promotion?
) {
    data class PassInformation(
        val passId:String,
        val iconUrl: String,
        val passName: String,
        val recommendMessage: String,
    )

    data class Promotion(
        val name: String,
        val description: String
    )
}
