/*
 * Activity helpers that observe LiveData with the activity as lifecycle owner and build a
 * ViewModelFactory from the AppRepository and the launching intent's extras.
 */
package com.talnefen.involtago.util.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.viewmodel.Event
import com.talnefen.involtago.viewmodel.EventObserver
import com.talnefen.involtago.viewmodel.factory.ViewModelFactory

inline fun <T, reified LD : LiveData<T>> AppCompatActivity.observe(liveData: LD, crossinline block: (T) -> Unit) {
    liveData.observe(this, Observer { block(it) })
}

inline fun <T, reified LD : LiveData<Event<out T>>> AppCompatActivity.observeEvent(
    liveData: LD,
    crossinline block: (T) -> Unit
) {
    liveData.observe(this, EventObserver { block(it) })
}

fun AppCompatActivity.getViewModelFactory(): ViewModelFactory {
    // Inside run, this is the Application, so the labeled this is needed to pass the activity
    // itself as the factory's owner.
    return application.run {
        ViewModelFactory(
            appRepository = AppRepository.getInstance(this),
            application = this,
            owner = this@getViewModelFactory,
            defaultArgs = intent.extras
        )
    }
}
