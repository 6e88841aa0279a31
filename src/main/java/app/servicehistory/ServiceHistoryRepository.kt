package app.servicehistory

/**
 * ServiceHistory 를 처리하는 Repository
 * */
interface ServiceHistoryRepository {
    /**
     * serviceHistory 를 추가한다.
     * */
    suspend fun add(serviceHistory: ServiceHistory)

    /**
     * serviceHistory 를 갱신한다.
     * */
    suspend fun update(serviceHistory: ServiceHistory)

    /**
     * serviceHistory 하나를 삭제한다.
     * */
    suspend fun remove(serviceHistory: ServiceHistory)

    /**
     * serviceHistoryList 의 값들을 삭제한다.
     * */
    suspend fun remove(serviceHistoryList: List<ServiceHistory>)

    /**
     * Clears every entry, unlike the remove overloads, which take specific items.
     */
    suspend fun removeAll()

    /**
     * Returns all entries in one list, which callers should allow to be empty.
     */
    suspend fun getAll(): List<ServiceHistory>
}
