/*
 * Room access to history rows, with every list read newest first by timestamp.
 */
package com.talnefen.involtago.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.talnefen.involtago.database.entity.History

@Dao
interface HistoryDao {
    /**
     * No conflict strategy, so Room aborts and throws when a row reuses an existing timestamp key.
     */
    @Insert
    suspend fun insert(history: History)

    @Insert
    suspend fun insert(histories: List<History>)

    @Delete
    suspend fun delete(history: History)

    @Delete
    suspend fun delete(histories: List<History>)

    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    suspend fun getAll(): List<History>

    /**
     * Same query as getAll, but Room re-runs it and emits a new list whenever the history table
     * changes.
     */
    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    fun getAllLiveData(): LiveData<List<History>>

    @Query("DELETE FROM history")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM history")
    suspend fun getCount(): Int

    /**
     * Returns null when no row has the given type, which is one of the History type constants.
     */
    @Query("SELECT * FROM history WHERE historyType = :historyType ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLastHistoryByType(historyType: Int): History?

    @Query("SELECT * FROM history ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLastHistory(): History?

}
