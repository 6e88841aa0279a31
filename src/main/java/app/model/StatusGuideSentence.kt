/*
 * Associates a RideStatus with a list of guide sentences for it.
 */
package app.model

data class StatusGuideSentence(
    val status: RideStatus,
    val sentences: List<String>,
)
