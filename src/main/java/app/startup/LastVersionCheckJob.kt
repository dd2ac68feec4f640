/*
 * Runs the startup checks as a suspend block usable with a LiveData builder. It fetches remote
 * config, sends the user to the update screen when a newer Android version is published, registers
 * the device token once, stores the storage directory, then routes to the investor, main or splash
 * screen. Every path ends by emitting null, so an observer learns the job finished; an
 * ApiException shows a dialog instead of navigating.
 */
package app.startup

import android.content.Intent
import app.api.LafApi
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.init.InitActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.splash.SplashActivity
import co.renmetix.prestanomina.views.update_app.UpdateAppActivity
import prefs.PrefsStore
import androidx.lifecycle.LiveDataScope

class LastVersionCheckJob( val activity: InitActivity) : suspend (LiveDataScope<Void?>) -> Unit {

    override suspend fun invoke (scope : LiveDataScope<Void?>) {
        try {

            val config = activity.viewModel.service.getConfig()
            val lastVersion = config.version
            val current = "7.3.5"
            // Both versions are read as three dot-separated integer parts, indexes 0 to 2.
            val lastVSplit = lastVersion.android.split(".")
            val currentSplit = current.split(".")

            // A newer published version sends the user to the update screen
            if (lastVSplit[0].toInt() > currentSplit[0].toInt() ||
                ((lastVSplit[0].toInt() == currentSplit[0].toInt()) &&
                        (lastVSplit[1].toInt() > currentSplit[1].toInt())) ||
                ((lastVSplit[0].toInt() == currentSplit[0].toInt()) &&
                        (lastVSplit[1].toInt() == currentSplit[1].toInt()) &&
                        (lastVSplit[2].toInt() > currentSplit[2].toInt()))
            ) {
                // For example 7.4.0 against 7.3.5 matches on the minor part, while 7.3.5 itself
                // matches nothing; the flags clear the back stack so only the update screen
                // remains.
                val intent = Intent(activity, UpdateAppActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
                // Returning skips registration and routing; the finally block still emits.
                return
            }

            val prefs = PrefsStore(App.SessionStore.getContext())
            // Registration runs only while nothing is stored under registerDevice and a token is
            // already known.
            if (prefs.getString("registerDevice", null) == null) {
                val hasToken = activity.viewModel.preferences.token.length > 0
                if (hasToken) {
                    val firebaseToken = activity.viewModel.preferences.registerDevice()?.token
                    if (firebaseToken != null) {
                        // A null registration result leaves the key unset, so registration is
                        // tried again on a later start.
                        prefs.putString("registerDevice", firebaseToken)
                    }
                }
            }

            val storaDir = config.storageDir
            prefs.putString("storageDir", storaDir)

            val sessionToken = App.SessionStore.getSessionToken()
            // toString on a missing preference gives the text null, not true, so a missing flag
            // counts as not pending.
            val isPending = prefs.getString("pending", null).toString()


            // A stored session with no pending flag restores the API token and skips the splash
            // screen.
            if (sessionToken != null && isPending != "true") {
                LafApi.authToken = sessionToken
                if (App.SessionStore.getUser().isInvestor) {
                    val intent = Intent(activity, MelbeRiaActivity::class.java)
                    activity.startActivity(intent)
                } else {

                    // A category extra means the start came with a target; after
                    // InitActivity.handleIntent runs, the loan snapshot, category and issue id are
                    // forwarded.
                    val loanType = activity.intent?.extras?.getString("category")
                    if (loanType != null) {
                        InitActivity.handleIntent(activity)
                        val intent = Intent(activity, MainActivity::class.java).apply {
                            putExtra("loan", activity.loanRequest.toSnapshot())
                            putExtra("category", activity.category)
                            putExtra("idIssue", activity.issueId)
                        }
                        activity.startActivity(intent)
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                    }

                }
                activity.finish()

            } else {
                // Without a session, or with pending set, the splash screen opens, carrying the
                // same extras when a category was given.
                val intent = Intent(activity, SplashActivity::class.java)
                val loanType = activity.intent?.extras?.getString("category")
                if (loanType != null) {
                    InitActivity.handleIntent(activity)

                    intent.apply {
                        putExtra("loan", activity.loanRequest.toSnapshot())
                        putExtra("category", activity.category)
                        putExtra("idIssue", activity.issueId)
                    }

                }
                activity.startActivity(intent)
                activity.finish()

            }
        } catch (e: ApiException) {
            // The dialog shows the API message and no screen is started.
            AlertDialogBuilder(activity, 0).show(e.message)
        } finally {
            // Always emits a completion value, whatever the outcome
            scope.emit(null)
        }
    }
}
