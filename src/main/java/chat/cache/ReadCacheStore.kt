package chat.cache

import android.content.Context
import android.content.SharedPreferences
import app.cache2.ReadCacheEntity
import app.chat3.ChatSeqStore
import com.google.gson.Gson

/**
 * Persists the last known sequence number per channel in SharedPreferences.
 *
 * Keeps at most [MAX_ENTITIES] channels and writes updates asynchronously.
 */
class ReadCacheStore(
    context: Context,
    private val gson: Gson
) : ChatSeqStore {
    /**
     * Declared before seqByChannel because its initializer reads these preferences during
     * construction.
     */
    private val prefs = context.getSharedPreferences(
        "com.brisavik.lanririo.ReadCachePref",
        Context.MODE_PRIVATE
    )

    // Читаем кэш и приводим к удобному LinkedHashMap, чтобы сохранять порядок вставки
    private val seqByChannel = LinkedHashMap<String, ReadCacheEntity.ItemEntity>().apply {
        // If stored entries repeat a channelId, the later entry wins.
        loadEntries(prefs).forEach { entry -> put(entry.channelId, entry) }
    }

    override suspend fun getLastSeq(channelId: String): Long? {
        return seqByChannel[channelId]?.seq
    }

    /**
     * Reassigning an existing channel keeps its original position, so a frequently updated channel
     * can still be evicted first.
     */
    override suspend fun setLastSeq(channelId: String, seq: Long) {
        // Обновляем seq и ограничиваем размер кэша MAX_ENTITIES записями
        seqByChannel[channelId] = ReadCacheEntity.ItemEntity(channelId = channelId, seq = seq)

        // Удаляем лишние элементы с начала (остаются последние MAX_ENTITIES).
        // Это не LRU, а простая ротация по порядку вставки.
        while (seqByChannel.size > MAX_ENTITIES) {
            // entries.iterator().next() -- самый ранний элемент
            seqByChannel.remove(seqByChannel.entries.iterator().next().key)
        }

        // Пишем весь кэш в SharedPreferences единой сериализацией
        prefs.edit()
            .saveEntries(seqByChannel.values.toList())
            .apply()
    }

    private fun loadEntries(prefs: SharedPreferences): List<ReadCacheEntity.ItemEntity> {
        return try {
            val raw = prefs.getString(KEY_CACHE, null) ?: return emptyList()
            // A null parse result throws here and also ends in the empty list.
            gson.getAdapter(ReadCacheEntity::class.java).fromJson(raw).entries
        } catch (e: Exception) {
            // На случай битого формата -- возвращаем пустой список и начинаем с чистого листа
            emptyList()
        }
    }

    private fun SharedPreferences.Editor.saveEntries(entries: List<ReadCacheEntity.ItemEntity>): SharedPreferences.Editor {
        try {
            // On failure nothing is put, so apply leaves the stored value unchanged.
            putString(KEY_CACHE, gson.getAdapter(ReadCacheEntity::class.java).toJson(ReadCacheEntity(entries)))
        } catch (e: Exception) {
            // Намеренно игнорируем запись, чтобы не ронять приложение
        }
        return this
    }

    companion object {
        /**
         * Adding a 101st distinct channel evicts the earliest inserted one.
         */
        private const val MAX_ENTITIES = 100 // самый простой лимит на количество каналов
        private const val KEY_CACHE = "cache" // единое имя ключа в SharedPreferences
    }
}
