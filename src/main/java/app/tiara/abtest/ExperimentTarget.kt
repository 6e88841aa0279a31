/*
 * Lists experiment audiences, read by Gson from lowercase JSON strings.
 */
package app.tiara.abtest

import com.google.gson.annotations.SerializedName

enum class ExperimentTarget {
    @SerializedName("all")
    ALL,

    @SerializedName("experiment")
    EXPERIMENT,
}
