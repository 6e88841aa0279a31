/*
 * Reads, saves and deletes one named file through FileStorage; the datafile getter, save and
 * delete are synchronized on this instance.
 */
package sdk.datafile

import android.content.Context

class DatafileCache(context: Context, val fileName: String) {

  private val fileStorage: FileStorage = FileStorage(context)

  @get:Synchronized
  internal val datafile: String?
    get() = fileStorage.load(fileName)

  @Synchronized
  internal fun delete(): Boolean {
    return fileStorage.delete(fileName)
  }

  /**
   * Not synchronized, unlike the other members, so it can run alongside a save.
   */
  internal val isExist: Boolean
    get() = fileStorage.isExist(fileName)

  @Synchronized
  internal fun save(datafile: String): Boolean {
    return fileStorage.save(fileName, datafile)
  }
}
