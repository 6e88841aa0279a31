package userinfo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.userInfoDataStore by preferencesDataStore(name = "belvero_user_info")

/** The preferences file the integrated search keeps its user info in (one per process). */
fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.userInfoDataStore
