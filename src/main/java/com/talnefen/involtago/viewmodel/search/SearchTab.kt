/*
 * Each tab maps to a URL template whose three %s slots are filled, in order, with the encoded
 * query, user id and session id.
 */
package com.talnefen.involtago.viewmodel.search

/**
 * Search tabs with their page URL formats
 */
@Suppress("SpellCheckingInspection")
enum class SearchTab(val formatTabUrl: String) {
    ALL("https://search.example/webview/search?q=%s&uuid=%s&vuid=%s"),
    IMAGES("https://search.example/webview/images?q=%s&uuid=%s&vuid=%s"),
    VIDEOS("https://search.example/webview/video?q=%s&uuid=%s&vuid=%s")
}
