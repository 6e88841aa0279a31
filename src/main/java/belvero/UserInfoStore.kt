/*
 * Stores a single user-info object as a JSON string under one preferences key in a DataStore, and
 * reads it back. setUserInfo encodes the object with kotlinx.serialization, or removes the key
 * when given null. getUserInfo chains RawUserInfoFlow, which pulls the raw string out of each
 * Preferences snapshot, into UserInfoFlow, which decodes it, and takes the first value. A string
 * that cannot be decoded is logged and treated as absent. clearDataStore wipes every key in the
 * store, not only this one.
 */
package belvero

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.json.Json
import timber.log.Timber
import app.ride.BelveRoUserInfo

class UserInfoStore(private val dataStore: DataStore<Preferences>) {
    suspend fun setUserInfo(userInfo: BelveRoUserInfo?) {
        dataStore.edit {
            if (userInfo != null) {
                it[USER_INFO_KEY] = Json.Default.encodeToString(
                    serializer = BelveRoUserInfo.serializer(),
                    value = userInfo
                )
            } else {
                it.remove(USER_INFO_KEY)
            }
        }
    }

    /**
     * Only the first snapshot is read, so this returns once and does not follow later edits. The
     * result is null when the key is unset or its JSON fails to decode.
     */
    suspend fun getUserInfo(): BelveRoUserInfo? {
        return RawUserInfoFlow(dataStore.data)
            .asUserInfoFlow()
            .firstOrNull()
    }

    suspend fun clearDataStore() {
        dataStore.edit {
            it.clear()
        }
    }

    /**
     * Emits the raw string under the key for each Preferences snapshot, or null when the key is
     * unset.
     */
    private class RawUserInfoFlow(private val data: Flow<Preferences>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            data.collect {
                collector.emit(it[USER_INFO_KEY])
            }
        }
    }

    private class UserInfoFlow(private val rawUserInfoFlow: Flow<String?>) : Flow<BelveRoUserInfo?> {
        override suspend fun collect(collector: FlowCollector<BelveRoUserInfo?>) {
            rawUserInfoFlow.collect { raw ->
                val userInfo = raw?.let {
                    // Any decode failure, such as malformed JSON or JSON that does not match the
                    // serializer, is logged as a warning and becomes null instead of ending the
                    // collection.
                    try {
                        Json.Default.decodeFromString(
                            deserializer = BelveRoUserInfo.serializer(),
                            string = it
                        )
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
                collector.emit(userInfo)
            }
        }
    }

    private fun Flow<String?>.asUserInfoFlow(): Flow<BelveRoUserInfo?> = UserInfoFlow(this)

    companion object {
        // Renaming this key leaves data saved under the old name unreadable.
        private val USER_INFO_KEY =
            stringPreferencesKey(
                name = "keyBelveRoUserInfo"
            )
    }
}
