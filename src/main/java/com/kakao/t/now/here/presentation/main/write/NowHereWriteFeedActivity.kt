package com.kakao.t.now.here.presentation.main.write

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.util.putMavericksArgs
import base.ui.BaseActivity
import kotlinx.parcelize.Parcelize
import nowhere.args.NowHereWriteFeedArgs

/**
 * 지금여기 게시글 작성 화면 Activity.
 * The screen (NowHereWriteFeedScreen), its view model (BookableBus) and its handlers stand in this folder;
 * the main screen opens it with [createIntent] and reads "write_feed_result" when it finishes.
 */
class NowHereWriteFeedActivity : BaseActivity() {

    // 작성 위치의 종류: 장소(POI) 또는 지역
    enum class LocationType { POI, REGION }

    // 작성 위치: 장소면 id 가 장소 코드, 지역이면 지역 코드 (hCode 는 장소가 속한 지역 코드)
    @Parcelize
    data class LocationData(
        val type: LocationType,
        val id: String,
        val name: String,
        val address: String,
        val hCode: String?,
    ) : Parcelable

    companion object {
        // place 가 있으면 그 장소에, 없으면 hCode 의 지역에 글을 쓴다
        fun createIntent(context: Context, place: PoiDetail?, hCode: NowHereHCode): Intent =
            Intent(context, NowHereWriteFeedActivity::class.java)
                .putMavericksArgs(NowHereWriteFeedArgs(hCode = hCode, place = place))
    }
}
