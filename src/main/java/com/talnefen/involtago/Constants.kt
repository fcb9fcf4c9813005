/*
 * Fixed web addresses for the help and blog pages, the API base, the domain and click redirects,
 * plus the user-agent string sent with requests.
 */
package com.talnefen.involtago

object Constants {

    const val TALNEFEN_GO_HOW_TO_WORK = "https://searchportal.example/help"
    const val TALNEFEN_GO_TALNEFEN_PROJECTS = "https://searchportal.example/blog"
    const val TALNEFEN_GO_API_URI = "https://api.searchportal.example/"
    const val TALNEFEN_GO_DOMAIN = "searchportal.example"
    const val TALNEFEN_GO_CLICK_REDIRECT = "https://api.searchportal.example/click"
    const val USER_AGENT_STRING = "SearchPortal/Android"
}
