/*
 * Room access to recent search queries, read newest first.
 */
package com.talnefen.involtago.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnefen.involtago.database.entity.Recent
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentDao {
    /**
     * REPLACE only acts on a matching id; with the default id of 0 each insert adds a new row, so
     * the same query can appear more than once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recent: Recent)

    @Query("SELECT * FROM recent ORDER BY TIMESTAMP DESC")
    suspend fun getAll(): List<Recent>

    @Query("SELECT * FROM recent ORDER BY TIMESTAMP DESC")
    fun getAllFlow(): Flow<List<Recent>>

    @Query("SELECT * FROM recent WHERE `query` = :query")
    suspend fun getByQuery(query: String): Recent?

    @Query("DELETE FROM recent WHERE `query` = :suggestion")
    suspend fun deleteBySearchQuery(suggestion: String)
}
