/*
 * Lists experiment states, which Gson maps from lowercase JSON strings.
 */
package app.tiara.abtest

import com.google.gson.annotations.SerializedName

enum class ExperimentStatus {
    @SerializedName("running")
    RUNNING,

    @SerializedName("testing")
    TESTING,

    @SerializedName("winner")
    WINNER,
}
