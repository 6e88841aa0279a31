package app.ui5

import co.vellezo.offerwall.data.RewardType
import org.json.JSONArray

object RewardTypeStore {

    /**
     * Храним список всех типов наград
     */
    var rewardTypes: List<RewardType> = listOf()

    /**
     * Сырые данные - JSON-массив в виде строки.
     * Парсим эту строку при записи в неё
     */
    var rawData: String = ""
        set(newValue) {
            // Assigning an unchanged string skips parsing.
            if (field == newValue) return
            // Stored before parsing. If JSONArray throws, rawData holds the new string while
            // rewardTypes keeps the old list, and repeating that string is skipped.
            field = newValue
            val jsonArray = JSONArray(field)
            val result = mutableListOf<RewardType>()
            (0 until jsonArray.length()).forEach { i ->
                val jsonString = jsonArray.getString(i)
                // Entries for which fromJson returns null are dropped.
                RewardType.fromJson(jsonString)?.let {
                    result.add(it)
                }
            }
            // The list is replaced in one step, only after every entry has been parsed.
            rewardTypes = result
        }

    /**
     * @return - Если список не пустой, вернём объект из списка
     * с самым высоким приоритетом
     */
    fun getTopPriorityRewardType(): RewardType? {
        // Highest priority first. sortedWith is stable, so ties keep their list order.
        return rewardTypes.sortedWith(RewardPriorityComparator()).firstOrNull()
    }

    /**
     * With duplicate ids, the first in list order is returned.
     */
    fun getRewardTypeWithId(id: Int): RewardType? {
        for (type in rewardTypes) {
            if (type.id == id) {
                return type
            }
        }
        return null
    }

    class RewardPriorityComparator : Comparator<RewardType> {
        override fun compare(a: RewardType, b: RewardType): Int {
            // Arguments are swapped to sort in descending priority.
            return compareValues(b.priority, a.priority)
        }
    }
}
