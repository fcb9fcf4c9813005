/*
 * Search page URL templates and analytics event names. @file:JvmName keeps the Java facade class
 * named ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package com.talnefen.involtago

/**
 * Each search template has three %s slots, filled in order with the query, uuid and vuid.
 */
const val URL_TALNEFEN_GO_ALL =
    "https://searchportal.example/webview/search?q=%s&uuid=%s&vuid=%s"

const val URL_TALNEFEN_GO_IMAGES =
    "https://searchportal.example/webview/images?q=%s&uuid=%s&vuid=%s"

const val URL_TALNEFEN_GO_VIDEOS =
    "https://searchportal.example/webview/video?q=%s&uuid=%s&vuid=%s"

const val URL_TALNEFEN_GO_PATH_CLICK =
    "/click"

// Events
const val EVENT_PARAM_TAB = "tab"
const val EVENT_VALUE_TAB_ALL = "tab_all"
const val EVENT_VALUE_TAB_IMAGES = "tab_images"
const val EVENT_VALUE_TAB_VIDEOS = "tab_videos"
const val EVENT_RETURN_TO_HOME = "return_to_home"
const val EVENT_SWITCH_TO_TAB = "switch_to_tab"
