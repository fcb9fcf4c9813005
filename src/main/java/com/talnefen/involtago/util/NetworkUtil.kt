/*
 * Reports whether the device has a usable active network by sorting it into a private connection
 * type and checking that the type is not TYPE_NO_INTERNET. getConnectionType uses
 * NetworkCapabilities on API 23 and above and the deprecated NetworkInfo below that. Both paths
 * return TYPE_NO_INTERNET when the service, the active network or its details are missing.
 */
package com.talnefen.involtago.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

object NetworkUtil {

    /**
     * Only the comparison with TYPE_NO_INTERNET leaves this object; the other three types are told
     * apart but never exposed.
     */
    private const val TYPE_NO_INTERNET = 200
    private const val TYPE_MOBILE = 201
    private const val TYPE_WIFI = 202
    private const val TYPE_OTHER = 203

    fun isInternetConnected(context: Context): Boolean {
        return getConnectionType(context) != TYPE_NO_INTERNET
    }

    @Suppress("DEPRECATION")
    private fun getConnectionType(context: Context): Int {
        // The nullable cast lets a missing service pass through as null and end as
        // TYPE_NO_INTERNET.
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getConnectionTypeAPI23(cm)
        } else {
            getConnectionTypeBelowAPI23(cm)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getConnectionTypeAPI23(cm: ConnectivityManager?): Int {
        val network: Network? = cm?.activeNetwork
        val networkCapabilities = cm?.getNetworkCapabilities(network)

        if (networkCapabilities != null) {
            // Order only decides the reported type when several transports exist; for example,
            // Wi-Fi plus VPN gives TYPE_WIFI. Any of the five listed transports counts as
            // connected.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    TYPE_WIFI
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    TYPE_MOBILE
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                    TYPE_OTHER
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                    TYPE_OTHER
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    TYPE_OTHER
                }
                else -> TYPE_NO_INTERNET
            }
        }
        return TYPE_NO_INTERNET
    }

    @Suppress("DEPRECATION")
    private fun getConnectionTypeBelowAPI23(cm: ConnectivityManager?): Int {
        val info = cm?.activeNetworkInfo

        if (info != null) {
            // Only the five listed legacy types count as connected; any other type returns
            // TYPE_NO_INTERNET even when an active network exists.
            return when (info.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    TYPE_WIFI
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    TYPE_MOBILE
                }
                ConnectivityManager.TYPE_ETHERNET,
                ConnectivityManager.TYPE_BLUETOOTH,
                ConnectivityManager.TYPE_VPN -> {
                    TYPE_OTHER
                }
                else -> TYPE_NO_INTERNET
            }
        }
        return TYPE_NO_INTERNET
    }
}
