/*
 * Combines the database DAOs for browsing history and recent queries with the API service from
 * RetrofitClient behind one process-wide object. Recent queries come out as a Flow of Suggestion
 * models and history as LiveData. Writes are suspend calls. Each network call passes
 * SessionController's user ID and a session ID, and turns any exception into null or an empty
 * list. getInstance builds the repository lazily, and destroyInstance drops it together with the
 * database and Retrofit singletons.
 */
package com.talnefen.involtago

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.talnefen.involtago.database.AppDatabase
import com.talnefen.involtago.database.dao.HistoryDao
import com.talnefen.involtago.database.dao.RecentDao
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.database.entity.Recent
import com.talnefen.involtago.network.RetrofitClient
import com.talnefen.involtago.network.service.ApiService
import com.talnefen.involtago.util.SessionController
import com.talnefen.involtago.viewmodel.suggestion.Suggestion
import com.talnefen.involtago.viewmodel.suggestion.asDomainModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppRepository private constructor(application: Application) {

    private val historyDao: HistoryDao
    private val recentDao: RecentDao
    private val apiService: ApiService

    fun getRecentSuggestionsFlow(): Flow<List<Suggestion>> {
        return recentDao.getAllFlow().map { it.asDomainModel() }
    }

    /**
     * If the query already has a row, that row is copied with only a new timestamp, so searching
     * the same query again refreshes its recency and keeps its other fields. Otherwise a fresh
     * Recent is built.
     */
    suspend fun insertOrUpdateRecentSuggestion(searchQuery: String) {
        val existing = recentDao.getByQuery(searchQuery)
        val timestamp = System.currentTimeMillis()
        val recent = existing?.copy(timestamp = timestamp)
            ?: Recent(query = searchQuery, timestamp = timestamp)
        recentDao.insert(recent)
    }

    suspend fun deleteRecentSuggestionByQuery(searchQuery: String) {
        recentDao.deleteBySearchQuery(searchQuery)
    }

    val allHistoryLiveData: LiveData<List<History>>
        get() = historyDao.getAllLiveData()

    suspend fun getLastHistory(): History? {
        return historyDao.getLastHistory()
    }

    suspend fun insertHistory(history: List<History>) {
        historyDao.insert(history)
    }

    suspend fun deleteHistory(history: History) {
        historyDao.delete(history)
    }

    suspend fun deleteAllHistory() {
        historyDao.deleteAll()
    }

    /**
     * Returns the vuid from the init response, or null when the request throws for any reason.
     */
    suspend fun initRequest(): String? {
        return try {
            apiService.init(SessionController.userId, SessionController.getSessionId()).vuid
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Any failure, including network or parsing errors, gives an empty list, so callers cannot
     * tell an error apart from having no suggestions.
     */
    suspend fun getApproachSuggestions(searchQuery: String): List<Suggestion.Approach> {
        return try {
            apiService.getSuggestions(searchQuery, SessionController.userId, SessionController.getSessionId())
        } catch (ex: Exception) {
            listOf()
        }
    }

    /**
     * This is not a suspend function, so the file I/O blocks the calling thread. Only the last
     * folder level is created (mkdir, not mkdirs). The path is returned only when the folder
     * exists or was created and compress reports success. Any other outcome, or any exception,
     * returns null.
     */
    fun saveBitmap(folderPath: String, fileName: String, bitmap: Bitmap): String? {
        try {
            val folder = File(folderPath)
            var succeeded = folder.exists()
            if (!succeeded) {
                succeeded = folder.mkdir()
            }
            if (succeeded) {
                val f = File(folder, fileName)
                val isSuccess = FileOutputStream(f).use {
                    // Writes WEBP at quality 100. The stream is closed by use even if compress
                    // throws.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, it)
                }
                if (isSuccess) {
                    return f.absolutePath
                }
            }
            return null
        } catch (ex: Exception) {
            return null
        }
    }

    suspend fun saveHistory(
        timestamp: Long,
        searchQuery: String,
        url: String,
        title: String,
        screenshotPath: String,
        historyType: Int
    ) {
        val history = History(timestamp, searchQuery, url, title, screenshotPath, historyType)
        historyDao.insert(history)
    }

    /**
     * The constructor is private, so this block runs only through getInstance. The non-null DAO
     * and service fields are assigned here.
     */
    init {
        val database = AppDatabase.getInstance(application)
        historyDao = database.historyDao()
        recentDao = database.recentDao()
        apiService = RetrofitClient.getApiService()
    }

    companion object {
        @Volatile
        private var instance: AppRepository? = null

        fun getInstance(application: Application): AppRepository {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two racing threads from each building
            // one.
            return instance ?: synchronized(this) {
                instance ?: AppRepository(application).also { instance = it }
            }
        }

        /**
         * The next getInstance call then builds a new repository with fresh database and network
         * singletons.
         */
        fun destroyInstance() {
            instance = null
            AppDatabase.destroyInstance()
            RetrofitClient.destroyInstance()
        }
    }
}
