/*
 * Keeps app-wide session state for the application. onCreate stores the application context in the
 * companion, turns on Crashlytics collection and constructs LafApi. SessionStore reads and writes
 * user, token and country data in preferences through PrefsStore on that context, and it launches
 * the login screen. SessionStore.init must run before the timer methods, because it fills the
 * lateinit handler and runnable that post a logout on the main thread ten minutes later. logout
 * wipes preferences but writes back the storage directory, the remembered user and the country
 * settings, then restarts at LoginActivity.
 */
package co.renmetix.prestanomina

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.account.User
import app.api.LafApi
import app.config.ConfigRepository
import app.loan.country.CountryConfig
import prefs.PrefsStore
import co.renmetix.prestanomina.views.login.LoginActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class App : Application() {

    /**
     * Sets the shared context first, because every SessionStore method reaches preferences and
     * activities through getContext.
     */
    override fun onCreate() {
        super.onCreate()

        context = this

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        LafApi()

    }

    object SessionStore {

        /**
         * Must run before startTimeout, cancelTimeout or any timed logout, since it fills the
         * lateinit handler and runnable; binding the handler to the main looper makes logout run
         * on the UI thread.
         */
        fun init(context: Context) {
            activityContext = context
            timeoutHandler = Handler(Looper.getMainLooper())
            timeoutRunnable = Runnable {
                logout()
            }
            // Posts the runnable on the main thread, due in ten minutes.
            startTimeout()
        }

        fun getActivityContext(): Context {
            return activityContext
        }


        /**
         * Builds a fresh ConfigRepository on each call, holding only the stored storage directory.
         */
        fun getStorageConfig(): ConfigRepository {
            val configRepository = ConfigRepository()

            configRepository.storageDir = PrefsStore(getContext()).getString("storageDir", null).toString()

            return configRepository
        }


        /**
         * Tags Crashlytics reports with a prefixed id, so "42" becomes "user-42"; the email key is
         * set only when email is non-null.
         */
        fun setUserIdentity(idUser: String, phoneNumber: String, email: String?) {
            val auth = FirebaseCrashlytics.getInstance()
            auth.setUserId("user-$idUser")
            auth.setCustomKey("phoneNumber", phoneNumber)
            email?.let { auth.setCustomKey("email", it) }
        }

        /**
         * Reads every value that must be kept before the clear, because clear removes all keys;
         * commit finishes the wipe synchronously before the kept values are written back.
         */
        fun logout() {
            val storageConfig = getStorageConfig()
            val countrySettings = getCountrySettings()
            val rememberUser = PrefsStore(getContext()).getString("rememberUser", null)
            PrefsStore(getContext()).sharedPref.edit().clear().commit()
            PrefsStore(getContext()).putString("storageDir", storageConfig.storageDir)
            setRememberUser(rememberUser)


            saveCountrySettings(countrySettings.idCountry,
                countrySettings.countryCode,
                countrySettings.countryCodeName,
                countrySettings.currency,
                countrySettings.roundValue,
                countrySettings.loanConfig.iva)

            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops the screens left from the ended session.
            val intent = Intent(getContext(), LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            getContext().startActivity(intent)

        }

        fun getContext(): Context {
            return context
        }

        fun getCountrySettings(): CountryConfig {
            val countryConfig = CountryConfig()
            countryConfig.idCountry = PrefsStore(getContext()).getInt("idCountry")
            countryConfig.countryCode = PrefsStore(getContext()).getString("countryCode", "").toString()
            countryConfig.countryCodeName = PrefsStore(getContext()).getString("countryCodeName", "").toString()
            countryConfig.currency = PrefsStore(getContext()).getString("currency", "").toString()
            countryConfig.roundValue = PrefsStore(getContext()).getInt("roundValue")
            // With no stored iva, the text "16" becomes 16.0f; saveCountrySettings writes
            // iva.toString(), so 16.0f round-trips as "16.0".
            countryConfig.loanConfig.iva = PrefsStore(getContext()).getString("iva", "16").toString().toFloat()
            return countryConfig
        }

        fun getSessionToken(): String? {
            return PrefsStore(getContext()).getString("sessionToken", null)
        }

        fun getUser(): User {
            val user = User()
            user.idUser = PrefsStore(getContext()).getString("userId", null).toString()
            user.name = PrefsStore(getContext()).getString("userName", null).toString()
            user.surname = PrefsStore(getContext()).getString("userSurname", null).toString()
            user.email = PrefsStore(getContext()).getString("userEmail", null).toString()
            user.phone = PrefsStore(getContext()).getString("userPhone", null).toString()
            user.verified = PrefsStore(getContext()).getBoolean("verified", false)
            user.isAdmin = PrefsStore(getContext()).getBoolean("userIsAdmin", false)
            user.isEmployee = PrefsStore(getContext()).getBoolean("userIsEmployee", false)
            user.isEmployer = PrefsStore(getContext()).getBoolean("userIsEmployer", false)
            user.isInvestor = PrefsStore(getContext()).getBoolean("userIsInvestor", false)
            return user
        }

        /**
         * Stored as the text "true" or "false", not as a boolean.
         */
        fun setPending(pending: Boolean) {
            PrefsStore(getContext()).putString("pending", pending.toString())
        }

        fun setUserInfo(name: String, surname: String, email: String) {
            PrefsStore(getContext()).putString("userName", name)
            PrefsStore(getContext()).putString("userSurname", surname)
            PrefsStore(getContext()).putString("userEmail", email)
        }

        fun setSessionToken(token: String) {
            PrefsStore(getContext()).putString("sessionToken", token)
        }

        fun setUserRoles(isAdmin: Boolean, isEmployee: Boolean, isEmployer: Boolean, isInvestor: Boolean) {
            PrefsStore(getContext()).putBoolean("userIsAdmin", isAdmin)
            PrefsStore(getContext()).putBoolean("userIsEmployee", isEmployee)
            PrefsStore(getContext()).putBoolean("userIsEmployer", isEmployer)
            PrefsStore(getContext()).putBoolean("userIsInvestor", isInvestor)
        }

        fun setUserPhone(phone: String) {
            PrefsStore(getContext()).putString("userPhone", phone)
        }

        /**
         * A null value writes nothing, so logout keeps no remember entry when none existed.
         */
        fun setRememberUser(rememberUser: String?) {
            if(rememberUser != null) {
                PrefsStore(getContext()).putString("rememberUser", rememberUser)
            }
        }

        /**
         * iva is kept as text, matching how getCountrySettings parses it back with toFloat.
         */
        fun saveCountrySettings(idCountry:Int, countryCode: String, countryCodeName:String, currency: String, roundValue:Int, iva:Float) {
            PrefsStore(getContext()).putInt("idCountry", idCountry)
            PrefsStore(getContext()).putString("countryCode", countryCode)
            PrefsStore(getContext()).putString("countryCodeName", countryCodeName)
            PrefsStore(getContext()).putString("currency", currency)
            PrefsStore(getContext()).putInt("roundValue", roundValue)
            PrefsStore(getContext()).putString("iva", iva.toString())
        }



        fun cancelTimeout() {
            timeoutHandler.removeCallbacks(timeoutRunnable)
        }

        /**
         * Each postDelayed adds another pending run, so restarting the timer needs cancelTimeout
         * first to keep a single logout queued.
         */
        fun startTimeout() {
            timeoutHandler.postDelayed(timeoutRunnable, 10 * 60 * 1000) // 10 minutos
        }

    }

    /**
     * Shared state: context is set in onCreate and the other three in SessionStore.init; reading
     * any of them before it is set throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var context: Context
        lateinit var timeoutHandler : Handler
        lateinit var timeoutRunnable : Runnable
        lateinit var activityContext: Context
    }
}
