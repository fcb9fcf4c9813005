/*
 * Room row for a recent query; id 0 lets Room generate it.
 */
package com.talnefen.involtago.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent")
data class Recent(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val query: String,
    val timestamp: Long
)
