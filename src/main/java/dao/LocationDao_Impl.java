package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of LocationDao over LocationDatabase. The DAO declares no query, so it
 * holds only the database it was made for.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  public LocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  /** The type converters this DAO needs: none, every column is a plain TEXT or INTEGER. */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
