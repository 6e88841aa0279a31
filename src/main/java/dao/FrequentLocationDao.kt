package dao

/**
 * LocationDatabase's access to its frequent_location table (LocationEntity rows), as the database
 * hands it out. No code reads or writes the table: the waiting screen keeps its frequent places in
 * memory (LocalFrequentLocations), and the launcher deletes frequent_location.db on an upgrade from
 * a version before 1930.
 */
interface FrequentLocationDao
