/*
 * Backs a history list. It exposes the stored entries and whether they are empty, deletes one
 * entry or all of them, and can put deleted entries back. Each deletion posts an Event holding the
 * removed entries so the UI can offer an undo. restoreHistory reinserts those entries, and
 * removeHistoryData deletes their screenshot files. These last two run in a scope the caller
 * passes and do nothing when it is null.
 */
package com.talnefen.involtago.viewmodel.history

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.MetricaEvent
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.viewmodel.Event
import com.yandex.metrica.YandexMetrica

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel(private val repository: AppRepository) : ViewModel() {

    //all history from database
    val history: LiveData<List<History>> = repository.allHistoryLiveData

    //history that was dismissed or cleared by user
    private val _dismissHistoryEvent = MutableLiveData<Event<List<History>>>()
    /**
     * Only the read-only view is public, so events are posted solely by the deletion methods here.
     */
    val dismissHistoryEvent: LiveData<Event<List<History>>> get() = _dismissHistoryEvent

    //to determine is the history empty or not
    val isHistoryEmpty: LiveData<Boolean> = Transformations.map(history) { it.isEmpty() }

    fun dismissHistory(history: History) {
        viewModelScope.launch {
            repository.deleteHistory(history)
            _dismissHistoryEvent.value = Event(listOf(history))
        }
    }
    
    /**
     * The list is read from history.value before deleting. It is null when the LiveData holds no
     * value yet, and then no undo event is posted, though the table is still cleared.
     */
    fun clearHistory() {
        viewModelScope.launch {
            //get data that is in the history
            val deletedHistory = history.value

            //delete that data
            repository.deleteAllHistory()

            //update deleted history to show it in the undo bar
            deletedHistory?.let {
                _dismissHistoryEvent.value = Event(it)
            }

            YandexMetrica.reportEvent(MetricaEvent.CLEAR_HISTORY)
        }
    }

    fun restoreHistory(viewLifecycleScope: LifecycleCoroutineScope?, restoreList: List<History>) {
        viewLifecycleScope?.launch {
            repository.insertHistory(restoreList)
        }
    }

    fun removeHistoryData(viewLifecycleScope: LifecycleCoroutineScope?, removeList: List<History>) {
        // Runs on the IO dispatcher because checking for and deleting files blocks.
        viewLifecycleScope?.launch(Dispatchers.IO) {
            //remove data from local storage
            try {
                // An exception on any file ends the loop, so later files are skipped, and the
                // catch below discards it silently.
                removeList.forEach { history ->
                    val imageFile = File(history.screenshotPath)

                    if (imageFile.exists()) {
                        imageFile.delete()
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
