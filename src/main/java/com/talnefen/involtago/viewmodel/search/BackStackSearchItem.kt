/*
 * Parcelable back-stack entry pairing a search query with a tab, which defaults to ALL.
 */
package com.talnefen.involtago.viewmodel.search

import android.net.Uri
import android.os.Parcelable
import com.talnefen.involtago.util.SessionController
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackStackSearchItem(val searchQuery: String, val searchTab: SearchTab = SearchTab.ALL): Parcelable {

    /**
     * Recomputed on every read, so it uses the current session ids and the URI-encoded query.
     */
    val url get() = String.format(searchTab.formatTabUrl, Uri.encode(searchQuery), SessionController.userId, SessionController.getSessionId())
}
