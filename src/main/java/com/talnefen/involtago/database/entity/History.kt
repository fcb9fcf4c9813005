/*
 * Room row for one visited page, keyed by its timestamp.
 */
package com.talnefen.involtago.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class History(
    @PrimaryKey
    val timestamp: Long,
    val query: String,
    val url: String,
    val title: String,
    val screenshotPath: String,
    val historyType: Int
) {
    /**
     * Values stored in historyType and passed to getLastHistoryByType.
     */
    companion object {
        const val TYPE_TALNEFEN_GO_PAGE = 0
        const val TYPE_WEB_BROWSER_PAGE = 1
    }
}
