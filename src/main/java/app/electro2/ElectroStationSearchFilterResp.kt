/*
 * Gson-mapped response describing station search filters: six filter groups plus optional banner
 * text. Each group is a SearchFilterItem holding a default and a list of Filter options, and each
 * option carries a key, a value, a seq number and an optional image.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroStationSearchFilterResp(

    @SerializedName("chger_type")
    val chger_type: SearchFilterItem,

    @SerializedName("public")
    val `public`: SearchFilterItem,

    @SerializedName("distance")
    val distance: SearchFilterItem,

    @SerializedName("navipay_yn")
    val navipay_yn: SearchFilterItem,

    @SerializedName("busi_list")
    val busi_list: SearchFilterItem,

    @SerializedName("output")
    val output: SearchFilterItem,

    @SerializedName("banner_text")
    val banner_text: String?,

) {

    /**
     * default is a plain string rather than a Filter, and nothing here checks it against the keys
     * in filter.
     */
    data class SearchFilterItem(

        @SerializedName("default")
        val default: String,

        @SerializedName("filter")
        val filter: List<Filter>

    )

    /**
     * seq is kept as received, and no code here sorts the list by it.
     */
    data class Filter(

        @SerializedName("key")
        val key: String,

        @SerializedName("value")
        val value: String,

        @SerializedName("seq")
        val seq: Int,

        @SerializedName("image")
        val image: String? = null

    )
}
