/*
 * Checks the repository against the real database and the local search API server: a repeated
 * recent query and how approach suggestions are read.
 */
package com.talnefen.involtago

import android.os.Looper
import com.talnefen.involtago.database.AppDatabase
import com.talnefen.involtago.viewmodel.suggestion.Suggestion
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AppRepositoryTest : AppTest() {

    private fun repository() = AppRepository.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun aRepeatedRecentQueryKeepsOneRowAndBecomesTheNewest() = runBlocking {
        // cats is inserted twice with a second of looper time between inserts, so the rows come
        // back with the later cats first and only one cats row.
        for (query in listOf("cats", "dogs", "cats")) {
            repository().insertOrUpdateRecentSuggestion(query)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val rows = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).recentDao().getAll()
        assertEquals(listOf("cats", "dogs"), rows.map { it.query })
    }

    @Test
    fun suggestionsAreReadFromTheServersDataArrayAndAreEmptyWhenItIsUnreachable() = runBlocking {
        assertEquals(listOf(Suggestion.Approach("go to airport")), repository().getApproachSuggestions("go to airp"))

        // Dropping the singleton makes the next getInstance build a repository with the new base
        // URL; the request to port 1 on loopback fails, and the suggestions come back empty.
        AppRepository.destroyInstance()
        System.setProperty("involtago.api.base_url", "http://127.0.0.1:1/")
        assertEquals(emptyList<Suggestion>(), repository().getApproachSuggestions("go to airp"))
    }
}
