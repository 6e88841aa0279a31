/*
 * Sits between a local and a remote ad data source. Ad lists and placements come from local
 * storage while it holds data and its dirty flag is clear. Otherwise they are fetched remotely,
 * saved locally and read back from local storage. A single ad is always fetched remotely. Each
 * successful remote list load also counts ads per reward type and stores the counts in preferences
 * as a JSON string, which getTotalValidRewardsImpl parses back into a map.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.Tab

import co.vellezo.offerwall.data.Placement
import app.offerwall.OfferwallPreferences
import app.offerwall.OfferwallPreferences.Companion.OfferwallField
import app.offerwall.OfferwallSdk

import app.ui5.Logger
import app.ui5.RewardTypeStore

import org.json.JSONObject

/**
 * AdDataSource 를 구현한 LocalAdDataSource ( 로컬 저장소 ), RemoteAdDataSource ( 원격 저장소 )
 * 들을 중간에서 중개하는 레포지토리입니다.
 */
class AdRepository(
    var localDataSource: LocalAdDataSource,
    var remoteDataSource: RemoteAdDataSource
) : AdDataSource {

    /**
     * 캐시를 다시 받아야 하는지 나타내는 플래그입니다. 원격 데이터가 만료된 경우에도 true 입니다.
     */
    var cacheIsDirty = false
        get() = field || remoteDataSource.isExpired()

    /**
     * 원격 저장소에서 광고 하나를 받아옵니다.
     *
     * @param adId 가져올 광고 id
     * @param from 요청한 위치
     * @param callback 기능을 처리하고 나서 호출할 응답 콜백
     */
    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        getAdFromRemoteDataSource(adId, from, callback)
    }

    /**
     * 캐시가 유효하면 로컬 저장소에서, 아니면 원격 저장소에서 광고 리스트를 받아옵니다.
     *
     * @param callback 기능을 처리하고 나서 호출할 응답 콜백
     */
    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        // Even with a clear flag, the cacheIsDirty getter reports dirty once remote data has
        // expired, so expiry alone forces a remote load.
        if (!localDataSource.isEmpty() && !cacheIsDirty)
            localDataSource.getAdList(from, callback)
        else
            getAdListFromRemoteDataSouce(from, callback)
    }

    /**
     * Goes straight to local storage without checking dirty flags or falling back to remote.
     */
    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        return localDataSource.getCachedAdList(tabSlug, callback)
    }

    /**
     * 플레이스먼트 캐시를 다시 받아야 하는지 나타내는 플래그입니다.
     */
    var placementCacheIsDirty = false

    /**
     * 플레이스먼트 캐시가 유효하면 로컬 저장소에서, 아니면 원격 저장소에서 받아 저장한 뒤 돌려줍니다.
     */
    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        if (!localDataSource.isPlacementEmpty() && !placementCacheIsDirty) {
            localDataSource.getPlacementList(callback)
        } else {
            remoteDataSource.getPlacementList(object : AdDataSource.LoadPlacementListCallback {
                override fun onPlacementListLoaded(placementList: List<Placement>) {
                    // Cleared only on success, so a failed remote load leaves the flag set and the
                    // next call retries remotely.
                    placementCacheIsDirty = false
                    localDataSource.savePlacementList(placementList)
                    // Reads back from local storage after saving, so callers get the stored form
                    // rather than the raw remote list.
                    localDataSource.getPlacementList(callback)
                }

                override fun onDataNotAvailable(throwable: Throwable) {
                    callback.onDataNotAvailable(throwable)
                }
            })
        }
    }

    /**
     * The callback is invoked exactly once per call: right away when the stored counts are fresh,
     * otherwise after the remote load succeeds or fails.
     */
    fun getTotalValidRewards(callBack: (Map<RewardType, Int>)->Unit) {
        val totalValidRewards = OfferwallPreferences.getString(OfferwallField.TOTAL_VALID_REWARDS)
        // Stored counts are reused only if present and the tooltip expiry is not before server
        // time; with expiry 1000 and server time 1001 they are refetched.
        if (null != totalValidRewards &&
                OfferwallPreferences.getLong(OfferwallField.TOOL_TIP_EXPIRED_AT, 0L) >= OfferwallSdk.serverTime) {
            callBack(getTotalValidRewardsImpl())
        } else {
            // Erased first so that, if the remote load fails, the expired counts are not parsed
            // back.
            OfferwallPreferences.setString(OfferwallField.TOTAL_VALID_REWARDS, null)
            getAdListFromRemoteDataSouce("tooltip", object : AdDataSource.LoadAdListCallback {
                override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                    val totalValidRewards = getTotalValidRewardsImpl()
                    callBack(totalValidRewards)
                }

                // A failure still answers with whatever counts can be parsed.
                override fun onDataNotAvailable(throwable: Throwable) {
                    val totalValidRewards = getTotalValidRewardsImpl()
                    callBack(totalValidRewards)
                }

            })
        }
    }

    /**
     * 로컬 저장소를 비우고 캐시를 다시 받아야 하는 상태로 표시합니다.
     */
    fun clearAll() {
        localDataSource.clear()
        // Forces the next getAdList to go remote, even if local storage has been refilled by then.
        cacheIsDirty = true
    }

    private fun getAdFromRemoteDataSource(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        remoteDataSource.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad) {
                callback.onAdLoaded(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }

        })
    }

    private fun getAdListFromRemoteDataSouce(from: String, callback: AdDataSource.LoadAdListCallback) {
        remoteDataSource.getAdList(from, object : AdDataSource.LoadAdListCallback {
            override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                // Left set on failure, so later requests keep trying remote.
                cacheIsDirty = false
                localDataSource.saveTabList(tabs)
                localDataSource.saveAdList(adList)
                // Counts the list re-read from local storage after the save. For example, three
                // ads with reward type id 2 and one with id 5 give two entries with counts 3 and
                // 1.
                try {
                    // 보상 종류별 광고 수를 합산해 저장합니다.
                    localDataSource.getAdListWithSync().asSequence()
                            .filter { ad -> ad.rewardTypeId != null }
                            .groupBy { ad -> ad.rewardTypeId }
                            .entries
                            .fold(JSONObject() as JSONObject?) { o, (k, v) ->
                                if (null != o) {
                                    // Ids that RewardTypeStore cannot resolve are skipped and add
                                    // no entry.
                                    RewardTypeStore.getRewardTypeWithId(k)?.run {
                                        // Maps each ad to 1 and sums, giving the group size;
                                        // reduce never sees an empty group, because groupBy
                                        // creates none.
                                        o.put(toJsonString(), v.asSequence().map { ad->1 }.reduce { acc, next -> acc + next })
                                    }
                                }
                                o
                            }?.toString()?.let {
                                OfferwallPreferences.setString(OfferwallField.TOTAL_VALID_REWARDS, it)
                            }
                } catch (e: Exception) {
                    // A failed count is only logged and does not stop the callback below.
                    Logger.e(e.message)
                }

                // The callback gets the list as read from local storage after saving.
                localDataSource.getAdList(from, callback)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }

        })
    }

    /**
     * Keys that RewardType.fromJson rejects are dropped; a parse error is logged and the entries
     * read so far are returned, possibly none.
     */
    fun getTotalValidRewardsImpl(): MutableMap<RewardType, Int> {
        val totalValidRewards = mutableMapOf<RewardType, Int>()
        try {
            JSONObject(OfferwallPreferences.getString(OfferwallField.TOTAL_VALID_REWARDS)).run {
                keys().forEach { jsonString->
                    RewardType.fromJson(jsonString)?.let { rewardType ->
                        totalValidRewards[rewardType] = this.getInt(jsonString)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }
        return totalValidRewards
    }

}
