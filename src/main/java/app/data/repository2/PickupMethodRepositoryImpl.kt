/*
 * Keeps pickup-method choices in preference storage. Custom methods are saved as a string list
 * capped at the two latest distinct entries and are read back as CustomPickupMethod objects. The
 * latest info and unmanned-box values are single strings read and written directly.
 */
package app.data.repository2

import activecount.PickupMethodStore
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import repository3.PreferenceStorage

class PickupMethodRepositoryImpl(
    private val prefsStore: PreferenceStorage
) : PickupMethodStore {

    override fun addCustomPickupMethod(customPickupMethod: String) {
        val currentList = prefsStore.getCustomPickupMethodStringList().toMutableList()

        // A value that is already stored returns early without a write, so it keeps its place in
        // the list.
        if (currentList.contains(customPickupMethod)) {
            return
        }
        currentList.add(customPickupMethod)

        // Keep only the two most recent entries
        val newList = if (currentList.size >= 2) {
            // With ["a", "b"] stored, adding "c" gives size 3 and subList(1, 3), which saves ["b",
            // "c"].
            currentList.subList(currentList.lastIndex - 1, currentList.lastIndex + 1)
        } else {
            currentList
        }

        prefsStore.setCustomPickupMethods(newList)
    }

    override fun getCustomPickupMethodList(): List<PickupMethod.CustomPickupMethod> {
        // Any exception while reading or mapping the stored list yields an empty list.
        return try {
            prefsStore.getCustomPickupMethodStringList()
                .map { PickupMethod.CustomPickupMethod(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun getLatestPickupMethodInfo(): String {
        return prefsStore.getLatestPickupMethodInfo()
    }

    override fun getUnmannedBoxPickupMethod(): String {
        return prefsStore.getUnmannedBoxPickupMethod()
    }

    override fun setLatestPickupMethodInfo(pickupMethodInfo: String) {
        prefsStore.setLatestPickupMethodInfo(pickupMethodInfo)
    }

    override fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String) {
        prefsStore.setUnmannedBoxPickupMethod(unmannedBoxPickupMethod)
    }
}
