/*
 * Keeps a persistent low-priority notification whose tap reopens MainActivity marked for search.
 * start() sends a START_FOREGROUND intent through ContextCompat.startForegroundService.
 * onStartCommand then creates the channel, builds the notification from a custom small layout and
 * promotes the service with startForeground. Any other action only returns START_STICKY.
 */
package com.talnefen.involtago.component

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.talnefen.involtago.R
import com.talnefen.involtago.ui.activity.MainActivity

class SearchForegroundService: Service() {

  companion object {
    private const val CHANNEL_ID = "search_channel_id"
    private const val NOTIFICATION_FOREGROUND_ID = 1
    private const val REQUEST_CODE_PI = 200
    const val START_FOREGROUND = "START_FOREGROUND"
    const val EXTRA_SEARCH = "extra_search"

    fun start(applicationContext: Context) {
      // Only the "google" distribution runs the foreground search notification
      if ("google" == "google") {
        val startIntent = Intent(applicationContext, SearchForegroundService::class.java)
        // onStartCommand checks for this action, and without it the service would start but never
        // call startForeground.
        startIntent.apply { action = START_FOREGROUND }
        ContextCompat.startForegroundService(applicationContext, startIntent)
      }
    }
  }

  override fun onBind(intent: Intent?): IBinder? { return null }

  override fun onTaskRemoved(rootIntent: Intent?) { super.onTaskRemoved(rootIntent) }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

    if (intent?.action == START_FOREGROUND) {
      // On API 26 and above the channel must exist before the notification is posted, and creating
      // an existing channel id again does not duplicate it.
      createChannel()
      // The fixed request code makes every start reuse one PendingIntent, and FLAG_UPDATE_CURRENT
      // replaces its extras each time.
      val pi = PendingIntent.getActivity(
        this, REQUEST_CODE_PI, calculateDeepLinkIntent(
          Intent(this, MainActivity::class.java))
        ,
        PendingIntent.FLAG_UPDATE_CURRENT
      )
      val contentView = RemoteViews(packageName, R.layout.notification_small)
      val notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setCustomContentView(contentView)
        .setContentIntent(pi)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setSmallIcon(R.drawable.ic_notification)
        .build()
      startForeground(NOTIFICATION_FOREGROUND_ID, notification)
    }
    // If the system kills the service it may restart it with a null intent, which skips the
    // notification branch.
    return START_STICKY
  }

  private fun createChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel =
        NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
      notificationChannel.setShowBadge(false)
      // A one-entry pattern of zero length gives no vibration.
      notificationChannel.vibrationPattern = longArrayOf(0)
      val notificationManager = getSystemService(NotificationManager::class.java)
      notificationManager.createNotificationChannel(notificationChannel)
    }
  }

  /**
   * Modifies the given intent in place and returns it. CLEAR_TOP with SINGLE_TOP delivers the
   * intent to an existing MainActivity at the top of the task instead of stacking a new one.
   * EXTRA_SEARCH set to true marks the launch as coming from this notification.
   */
  private fun calculateDeepLinkIntent(intent: Intent) =
    intent.apply {
      action = Intent.ACTION_MAIN
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      putExtra(EXTRA_SEARCH, true)
    }
}
