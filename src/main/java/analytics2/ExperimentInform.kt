/*
 * Names the experiment and variation a screen belongs to, and which kind of id identifies the
 * user.
 */
package analytics2

sealed interface ExperimentInform {
    data class TiaraExperimentInform(
        val experimentKey: String,
        val variationKey: String,
        val idType: IdType2
    ) : ExperimentInform {
        enum class IdType2 {
            APP_USER_ID,
            UUID
        }
    }
}
