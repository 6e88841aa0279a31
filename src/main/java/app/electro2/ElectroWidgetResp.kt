package app.electro2

import com.google.gson.annotations.SerializedName

// Each widget in the widget response
data class ElectroWidgetResp(
    // The widget ID as an int
    @SerializedName("id")
    val id: Int?,

    // 이미지
    @SerializedName("image")
    val image: String?,

    // 이름
    @SerializedName("name")
    val name: String?,

    // 연도
    @SerializedName("year")
    val year: String?,
)
