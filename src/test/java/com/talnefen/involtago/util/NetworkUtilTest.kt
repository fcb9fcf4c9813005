/*
 * Checks NetworkUtil.isInternetConnected against the capabilities that Robolectric's
 * ConnectivityManager shadow reports for the active network. Each transport is tried alone, and
 * the expected result is whether that transport is in the online list.
 */
package com.talnefen.involtago.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_USB
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import com.talnefen.involtago.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class NetworkUtilTest : AppTest() {

    @Test
    fun listedTransportsAreOnlineWhileOtherTransportsOrNoCapabilitiesAreOffline() {
        val context: Context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = listOf(TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_VPN, TRANSPORT_BLUETOOTH, TRANSPORT_ETHERNET)
        // USB and LOWPAN are appended so the loop also covers transports expected to read offline;
        // each pass installs a fresh capabilities object holding just that one transport,
        // replacing the previous pass's.
        for (transport in online + TRANSPORT_USB + TRANSPORT_LOWPAN) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            assertEquals("transport $transport", transport in online, NetworkUtil.isInternetConnected(context))
        }

        // Null capabilities on the active network must also read as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        assertFalse(NetworkUtil.isInternetConnected(context))
    }
}
