/*
 * Holds a process-wide session id that is renewed after more than 10 minutes without a
 * getSessionId call. It also holds a device user id that initialize must set before userId is
 * read.
 */
package com.talnefen.involtago.util

import android.content.Context
import android.provider.Settings
import java.util.UUID

object SessionController {

    private var sessionId = ""
    private var lastActivityTimestamp: Long = 0L
    private const val SESSION_TIMEOUT = 10 * 60 * 1000L //10 minutes in ms

    lateinit var userId: String

    fun getSessionId(): String {

        // Every call refreshes the timestamp, so the id changes only after a gap longer than
        // SESSION_TIMEOUT. For example, a call 600001 ms after the previous one gets a new UUID.
        // The first call always does, because the timestamp starts at 0.
        if (!isSessionUpToDate()) {
            sessionId = UUID.randomUUID().toString()
        }
        lastActivityTimestamp = System.currentTimeMillis()
        return sessionId
    }

    private fun isSessionUpToDate(): Boolean {
        val now = System.currentTimeMillis()
        val diff = now - lastActivityTimestamp

        return diff <= SESSION_TIMEOUT
    }

    /**
     * Zeroing the timestamp makes the next getSessionId treat the session as expired and create a
     * new id.
     */
    fun resetSession() {
        sessionId = ""
        lastActivityTimestamp = 0
    }

    fun initialize(context: Context) {
        userId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}
