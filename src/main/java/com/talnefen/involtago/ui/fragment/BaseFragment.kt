/*
 * Gives fragments a speech-to-text helper. A subclass first calls setOnVoiceQueryListener, which
 * stores a result launcher, and later calls runVoiceSearch to start recognition. The first
 * recognized phrase goes to the callback.
 */
package com.talnefen.involtago.ui.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.talnefen.involtago.R
import com.talnefen.involtago.util.extension.showToast

abstract class BaseFragment: Fragment() {
    private var runVoice: ActivityResultLauncher<Intent>? = null

    fun setOnVoiceQueryListener(onResult: (String) -> Unit) {
        // AndroidX requires this registration before the fragment reaches STARTED, so call it
        // early, for example from onCreate. Canceled results and empty result lists never reach
        // onResult.
        runVoice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultData = result.data
                val voiceSearchResult = resultData?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (!voiceSearchResult.isNullOrEmpty()) {
                    onResult.invoke(voiceSearchResult[0])
                }
            }
        }
    }

    fun runVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU")
        }

        try {
            // If no listener was registered, runVoice is null and nothing is launched.
            runVoice?.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.voice_search_error, Toast.LENGTH_SHORT)
        }
    }
}
