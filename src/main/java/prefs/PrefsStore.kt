package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file. Made anew on each use, so every write is applied at once.
 */
class PrefsStore(context: Context) {

    val sharedPref: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = sharedPref.getString(key, default)

    fun putString(key: String, value: String) = sharedPref.edit().putString(key, value).apply()

    fun getInt(key: String): Int = sharedPref.getInt(key, 0)

    fun putInt(key: String, value: Int) = sharedPref.edit().putInt(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = sharedPref.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sharedPref.edit().putBoolean(key, value).apply()
}
