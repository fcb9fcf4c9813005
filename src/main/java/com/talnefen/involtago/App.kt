/*
 * Application entry point: when the process starts, it activates AppMetrica analytics with
 * statistics sending and activity auto-tracking, then initializes SessionController with the
 * application context.
 */
package com.talnefen.involtago

import android.app.Application
import com.talnefen.involtago.util.SessionController
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        setupAppMetrica()
        SessionController.initialize(applicationContext)
    }

    private fun setupAppMetrica() {
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .withStatisticsSending(true)
            .build()
        YandexMetrica.activate(applicationContext, config)
        // Auto-tracking takes the Application itself, so this is passed instead of
        // applicationContext.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
