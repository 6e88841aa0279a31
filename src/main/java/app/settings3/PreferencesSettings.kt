/*
 * Keeps three one-way boolean flags in a Preferences DataStore and exposes each one as a Flow that
 * reads false until its setter runs. Each getter wraps the store's data flow so that a read
 * IOException yields empty preferences. A private Flow and collector pair then maps every
 * Preferences snapshot to the value of one key. Setters only ever write true, and nothing here
 * clears a flag. Each flow emits again on every store update, even when only another key changed.
 */
package app.settings3

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import java.io.IOException

internal class PreferencesSettings(
    private val context: Context,
) : ShareSettings {
  /**
   * All three keys live in one store, held in a file named "settings" that is resolved from the
   * given context.
   */
  private val Context.dataStore by preferencesDataStore(name = "settings")
  // Read failures fall back to empty preferences; any other error is rethrown.
  override fun isShownInfo(): Flow<Boolean> = ShownInfoFlow(context.dataStore.data.catch {
    // After an IOException, the empty snapshot maps to false and the flow then completes, so that
    // collection sees no later writes.
    if (it is IOException) {
      emit(emptyPreferences())
    } else throw it
  })

  override fun isShownLocationShareTooltip(): Flow<Boolean> = LocationTooltipFlow(
    context.dataStore.data.catch {
      if (it is IOException) {
        emit(emptyPreferences())
      } else throw it
    }
  )

  override fun isCheckedShareTalkDialog(): Flow<Boolean> = CheckedShareTalkDialogFlow(
    context.dataStore.data.catch {
      if (it is IOException) {
        emit(emptyPreferences())
      } else throw it
    }
  )

  override suspend fun setIsShownInfo() {
    // edit is an atomic read-modify-write that suspends until the change is persisted; calling it
    // again rewrites the same true value.
    context.dataStore.edit { preferences ->
      preferences[PreferenceKeys.IS_SHOWN_INFO] = true
    }
  }

  override suspend fun setIsShownLocationShareTooltip() {
    context.dataStore.edit { preferences ->
      preferences[PreferenceKeys.IS_SHOWN_LOCATION_SHARE_TOOLTIP] = true
    }
  }

  override suspend fun setIsCheckedShareTalkDialog() {
    context.dataStore.edit { preferences ->
      preferences[PreferenceKeys.IS_CHECKED_SHARE_TALK_DIALOG] = true
    }
  }

  /**
   * Maps snapshots lazily: nothing is read until collect runs, and each collect starts a new
   * upstream collection.
   */
  private class ShownInfoFlow(
    private val upstream: Flow<Preferences>,
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect(ShownInfoCollector(collector))
    }

    private class ShownInfoCollector(
      private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {
      override suspend fun emit(value: Preferences) {
        // A missing key, as on a store never written, reads as false.
        collector.emit(value[PreferenceKeys.IS_SHOWN_INFO] ?: false)
      }
    }
  }

  private class LocationTooltipFlow(
    private val upstream: Flow<Preferences>,
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect(LocationTooltipCollector(collector))
    }

    private class LocationTooltipCollector(
      private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {
      override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferenceKeys.IS_SHOWN_LOCATION_SHARE_TOOLTIP] ?: false)
      }
    }
  }

  private class CheckedShareTalkDialogFlow(
    private val upstream: Flow<Preferences>,
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect(CheckedShareTalkDialogCollector(collector))
    }

    private class CheckedShareTalkDialogCollector(
      private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {
      override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferenceKeys.IS_CHECKED_SHARE_TALK_DIALOG] ?: false)
      }
    }
  }

  /**
   * These strings are the stored key names, so renaming one makes previously saved values read as
   * false.
   */
  private object PreferenceKeys {
    val IS_SHOWN_INFO = booleanPreferencesKey("is_shown_info")
    val IS_SHOWN_LOCATION_SHARE_TOOLTIP = booleanPreferencesKey("is_shown_location_share_tooltip")
    val IS_CHECKED_SHARE_TALK_DIALOG = booleanPreferencesKey("is_checked_share_talk_dialog")
  }
}
