/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * copies the notification's title and body and any data fields into this service's fields, then
 * calls showNotification with "app" for the loan, payment and issue categories or with
 * "informative" for anything else. showNotification reads those same fields, so it must run after
 * they are set. Without a session token a tap opens LoginActivity; otherwise "informative" picks
 * an activity by the user's investor flag, while "app" fires an implicit intent that carries
 * routing extras.
 */
package co.renmetix.prestanomina.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.login.LoginActivity
import co.renmetix.prestanomina.views.main.MainActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import loan.Loan

class MessagingService : FirebaseMessagingService() {

    /**
     * Action of the implicit intent built for "app" notifications, also sent as the "clickAction"
     * extra.
     */
    var mainTargetAction = ""
    var category = ""
    /**
     * Filled in place by apply and never replaced. Like issueId, it keeps values from earlier
     * messages on this service instance until a later message overwrites them, and both always go
     * into the routing extras.
     */
    val loanInfo = Loan()
    var issueId = ""
    var title = ""
    var body = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Notification-less messages leave title and body empty rather than null, so the builder
        // always gets a string.
        title = remoteMessage?.notification?.title ?: ""
        body = remoteMessage?.notification?.body ?: ""

        if (remoteMessage.data.isNotEmpty()) {
            // "category" must be present whenever data is non-empty, or !! throws
            // NullPointerException. Lowercasing lets "LOAN" or "Payment" match the checks below.
            category = remoteMessage.data["category"]!!.lowercase()
            mainTargetAction = "MAIN_TARGET_NOTIFICATION"
            if (category == "loan" ||
                    category == "payment") {
                loanInfo.apply {
                    // These keys are required for loan and payment messages, and "idIssue" for
                    // issue messages. A missing key throws at !!.
                    idCompany = remoteMessage.data["idCompany"]!!
                    idLoan = remoteMessage.data["idLoan"]!!
                }
                showNotification("app")
            } else if (category == "issue") {
                issueId = remoteMessage.data["idIssue"]!!
                showNotification("app")
            } else {
                showNotification("informative")
            }
        } else {
            // apply runs only when notification is non-null, so a message with neither data nor a
            // notification shows nothing.
            remoteMessage.notification?.apply {
                showNotification("informative")
            }
        }
    }

    fun showNotification(type: String) {
        val pi: PendingIntent
        if (type == "informative") {
            // A null session token sends the user to login. Otherwise the user's investor flag
            // picks the landing activity.
            val intent = if (App.SessionStore.getSessionToken() != null) {
                if (App.SessionStore.getUser().isInvestor)
                    Intent(this, MelbeRiaActivity::class.java)
                else
                    Intent(this, MainActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
            }
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // The request code is the current time truncated to Int, so each PendingIntent differs
            // from earlier ones instead of matching and reusing them. FLAG_ONE_SHOT allows one
            // use, and FLAG_IMMUTABLE sets the mutability that newer Android versions require.
            pi = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            val intent: Intent

            //info para routing
            intent = if (App.SessionStore.getSessionToken() != null) {
                // An implicit intent resolved only by its action name, so some activity has to
                // declare that action.
                Intent(mainTargetAction)
            } else {
                Intent(this, LoginActivity::class.java)
            }

            intent.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("clickAction", mainTargetAction)
                putExtra("loan", loanInfo.toSnapshot())
                putExtra("category", category)
                putExtra("idIssue", issueId)
            }
            pi = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        }

        val channelId = getString(R.string.channel_id)

        // Notification id in 0..999; for example, a random value of 0.4567 gives 456.7, which
        // truncates to 456.
        val noId = (Math.random() * 1000).toInt()

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        // Channels exist only from API 26. Creating a channel whose id already exists is allowed
        // and only updates its name and description, so running this on every notification is
        // fine.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(channelId,
                    getString(R.string.channel_description),
                    NotificationManager.IMPORTANCE_HIGH)
            channel.apply {
                description = getString(R.string.channel_description)
                enableLights(true)
                lightColor = Color.YELLOW
                // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                vibrationPattern = longArrayOf(0L, 1000L, 500L, 1000L)
                enableVibration(true)
            }
            mNotificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.apply {
            setAutoCancel(true)
            setSmallIcon(R.mipmap.ic_launcher_foreground)
            setContentTitle(title)
            setContentText(body)
            setSound(defaultSoundUri)
            setContentIntent(pi)
            // BigTextStyle shows the full body when expanded, not just the one-line content text.
            NotificationCompat.BigTextStyle().also {
                it.bigText(body)
                setStyle(it)
            }
        }

        mNotificationManager.notify(noId, notificationBuilder.build())
    }
}
