package com.kakao.adfit.actionlog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.kakao.adfit.ads.AdLogger
import com.android.volley.Response
import com.android.volley.VolleyError
import com.kakao.adfit.errors.ErrorReporter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import com.kakao.adfit.util.AdIdInfo
import com.kakao.adfit.util.AdIdProvider
import com.kakao.adfit.util.AdTracking
import com.kakao.adfit.util.DeviceUtils
import com.kakao.adfit.util.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * 광고 액션 로그 리포터 클래스입니다.
 *
 * 광고 액션 로그를 서버로 전송합니다.
 * [report] 함수 호출 시 액션 로그의 상태 값에 따라 아래와 같이 처리합니다.
 *
 * * [ActionLog]가 비어 있는 경우 전송하지 않고 재시도도 하지 않습니다.
 * * [ActionLog]의 카운트 값 중 음수가 있는 경우 오류를 보고하고 전송하지 않으며 재시도도 하지 않습니다.
 * * [ActionLog]의 일자 정보가 8일 이상 경과된 경우 전송하지 않고 재시도도 하지 않습니다.
 * * 그 외의 경우 디바이스가 온라인 상태일 때 전송을 시도합니다. 한번 서버로 페이로드 전송을 시도하면 실패하더라도 객체는 남지
 *   않습니다.(= 서버 호출 오류 또는 응답 오류 발생시 단발성으로 종료. 저장해서 재시도하지 않음)
 *
 * @property context [Context] 객체
 *
 * @suppress 광고 액션로그는 [ActionLog]의 상태값에 따라서 재전송이 되지 않을 수(=유실) 있습니다.
 *
 * @internal
 */
internal class ActionLogReporter(private val context: Context) {

    /**
     * [ActionLogReporter]용 브로드캐스트 리시버 클래스입니다.
     *
     * @suppress Resource 유출 방지를 위해서 반드시 [unregister] 호출 필요
     *
     * @constructor 브로드캐스트 리시버 클래스 생성자
     * @param counter 수신 횟수 카운터
     * @param reporter 액션로그 리포터 객체
     * @param payload 서버에 전송할 페이로드
     */
    class ConnectivityReceiver(
        private val counter: AtomicInteger,
        private val reporter: ActionLogReporter,
        private val payload: JSONObject
    ) : BroadcastReceiver() {

        /**
         * Unregistering a receiver that is not registered throws. The throw is swallowed so this
         * can run from both the send path and onReceive.
         */
        private fun unregister(context: Context) {
            // Receiver가 등록되어 있지않은 경우를 대비
            try {
                context.unregisterReceiver(this)
            } catch (e: Exception) {
                // no-op
            }
        }

        /**
         * Connectivity 상태를 체크 후, Online인 경우 전송을 요청합니다.
         *
         * 한번만 전송하기 위해서 [counter] 값을 1 증가(`getAndIncrement`)시키고, 증가 전 값이 0인 경우에만 전송합니다.
         * (= 서버 호출 오류 또는 응답 오류 발생시 단발성으로 종료. 저장해서 재시도하지 않음)
         *
         * @param context [Context] 객체
         */
        fun reportIfConnected(context: Context) {
            val connected = DeviceUtils.isNetworkConnected(context)
            if (connected) {
                // getAndIncrement lets only one caller see 0. The post-registration check and a
                // broadcast therefore cannot both send, and later calls only bump the counter.
                if (counter.getAndIncrement() == 0x00) {
                    reporter.send(payload)
                    // Unregisters only after a send. While offline, the receiver stays registered
                    // and waits for the next connectivity change.
                    unregister(context)
                }
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            // 이미 전송한 적이 있다면 return
            if (counter.get() > 0x00) {
                unregister(context) // 최초 호출시 unregister 못한 경우 케이스 -> 제거
                return
            }

            reportIfConnected(context)
        }
    }

    private class ActionLogRequest(
        url: String,
        json: String
    ) : JsonRequest<ByteArray>(
        1, // POST
        url,
        json,
        { logSuccess(it) },
        { logError(it) }
    ) {

        init {
            setShouldCache(false)
            // maxNumRetries:0 -> 실패해도 Backoff 재시도하지 않습니다.
            setRetryPolicy(DefaultRetryPolicy(15000, 0, 1.0f))
        }

        override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
            // The body is passed on as raw bytes and is never interpreted; success is only logged.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
        }

        private companion object {

            @JvmStatic
            fun logSuccess(response: ByteArray?) {
                Logger.debug("Action log is reported.")
            }

            @JvmStatic
            fun logError(error: VolleyError) {
                Logger.error("Failed to send action log data: $error")
            }
        }
    }

    /**
     * 주어진 [ActionLog]의 페이로드를 생성합니다.
     *
     * @param log 광고 액션 로그 객체
     * @param sdkType SDK 타입 정보
     * @param sdkVersion SDK 버전 정보 (기본값: [ActionLog.sdkVersion])
     * @param reqId 요청 ID (기본값: UUID 생성)
     * @param sdkId SDK 설치 ID
     * @param adIdInfo 기기의 광고 ID (GAID) 정보 (광고 추적이 제한된 경우 빈 광고 ID)
     */
    fun buildPayload(
        log: ActionLog,
        sdkType: String = "android",
        sdkVersion: String = log.sdkVersion, // 기본값으로 생성시 주입된 값 사용
        reqId: String = UUID.randomUUID().toString(),
        sdkId: String = AdTracking.sdkId(context),
        adIdInfo: AdIdInfo = run {
            // A null result from either tracking check counts as allowed. Only an explicit limit
            // or an explicit disable gives the empty, limited info.
            if (AdTracking.isLimitedAdTracking() != true && AdTracking.isAdTrackingEnabled() != false) {
                AdIdProvider.getInfo(context)
            } else {
                AdIdInfo("", true)
            }
        }
    ): JSONObject {
        // root
        val root = JSONObject()
            .put("sdk_type", sdkType)
            .put("sdk_version", sdkVersion)

        // d
        val d = JSONObject()
            .put("reqid", reqId)
            .put("adid", if (adIdInfo.isLimited) null else adIdInfo.adId)
            .put("sdkid", sdkId)
        root.put("d", d)

        // 광고 로그 Payload Builder
        val sal = log.counts.toNestedMap()

        // 광고 단위 Payload Builder
        val dataList = JSONArray()
        // Each ad unit becomes one entry carrying the same date. The order follows HashMap
        // iteration, not insertion.
        sal.forEach { (adUnitId, adActionMap) ->
            // 광고 단위 정보
            val data = JSONObject()
            // The LogDate object is written through its toString, which gives the yyyy-MM-dd text.
            data.put("date", log.date)
            data.put("adUnitId", adUnitId)

            // 액션 정보
            val actions = JSONArray()
            adActionMap.forEach { (actionId, count) ->
                val action = JSONObject()
                action.put("actionId", actionId)
                action.put("value", count)
                actions.put(action)
            }

            // 광고 단위 정보에 액션 정보 추가
            data.put("actionList", actions)

            // 광고 단위 리스트에 추가
            dataList.put(data)
        }

        // d에 광고 단위 리스트 정보 추가
        d.put("dataList", dataList)

        return root
    }

    /**
     * 주어진 [ActionLog] 객체를 서버에 전송합니다.
     *
     * [ActionLog]의 값이 다음과 같은 경우 전송하지 않습니다.
     *
     * * 일자(날짜) 정보가 8일 이상 경과된 경우
     * * 로그가 비어 있는 경우
     * * 저장된 카운트 값 중 음수가 있는 경우 (오류 보고)
     *
     * 네트워크가 연결되어 있지 않은 경우, 네트워크 연결 시 전송을 시도합니다.
     *
     * 이 경우 한번 서버로 페이로드 전송을 시도하면 실패하더라도 객체는 남지 않습니다.(= 서버 호출 오류 또는 응답 오류 발생시 단발성으로 종료. 저장해서
     * 재시도하지 않음)
     *
     * @param log 광고 액션 로그 객체
     */
    fun report(log: ActionLog) {
        // 기간이 지난 로그는 전송하지 않음
        if (log.date.isExpired()) {
            // Checks run in order: expired, then empty, then negative. An expired log with a
            // negative count is therefore dropped without an error report.
            return
        }

        // 로그가 비어있으면 전송하지 않음
        if (log.counts.isEmpty()) {
            return
        }

        // 음수 카운트 값은 오버플로로 보고하고 전송하지 않음
        if (log.counts.values.any { it < 0x00 }) {
            // Counts are Int, so a negative value means a count wrapped past Int.MAX_VALUE. The
            // whole log is withheld rather than sending partial or wrong numbers.
            ErrorReporter.report(RuntimeException("Action value overflow."))
            return
        }

        // 페이로드 생성
        val payload = buildPayload(log)

        // 서버에 네트워크를 통해 전송
        if (DeviceUtils.isNetworkConnected(context)) {
            send(payload)
        } else {
            // 네트워크가 연결되어 있지 않으므로 Broadcast 수신으로 재전송 시도
            val counter = AtomicInteger(0x00)
            // The counter is shared by the immediate check below and every later broadcast, which
            // together allow a single send.
            val receiver = ConnectivityReceiver(counter, this, payload)
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            // The handler makes onReceive run on the main thread.
            context.registerReceiver(receiver, filter, null, Handler(Looper.getMainLooper()))
            // A connection that came up between the first check and registration sends no
            // broadcast, so check once more.
            receiver.reportIfConnected(context) // 등록 사이에 이미 연결된 경우 처리
        }
    }

    private fun send(payload: JSONObject) {
        val request = ActionLogRequest(
            url = "https://kyson.kakao.com/sdk/sal",
            json = payload.toString()
        )
        // Queues the request on AdLogger; delivery is asynchronous, and report returns before any
        // response.
        AdLogger.getInstance(context).add(request)
    }
}
