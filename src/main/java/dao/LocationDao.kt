package dao

import androidx.room.Dao

/**
 * The DAO Room implements for LocationDatabase (LocationDao_Impl). It is a FrequentLocationDao, so
 * LocationDatabase_Impl's dao() can return it where LocationDatabase declares FrequentLocationDao.
 */
@Dao
interface LocationDao : FrequentLocationDao
