/*
 * Holds analytics event names as compile-time string constants, grouped into clicks and screen
 * events, so every reporting call site shares one spelling.
 */
package com.talnefen.involtago

object MetricaEvent {

    //click events
    const val CLICK_SEARCH_BOX_ON_HOME_SCREEN = "search_box_click_on_home"
    const val CLICK_HOME_BUTTON_ON_HISTORY_SCREEN = "click_home_on_history"
    const val CLICK_NEW_SEARCH_BUTTON_ON_HISTORY_SCREEN = "click_new_search_on_history"
    const val CLICK_SEARCH_BOX_ON_SEARCH_RESULT_SCREEN = "search_box_click_on_serp"

    //open events
    const val OPEN_SEARCH_RESULT_SCREEN = "open_serp_page"
    const val OPEN_HISTORY_SCREEN = "open_history"
    const val CLEAR_HISTORY = "clear_history"

}
