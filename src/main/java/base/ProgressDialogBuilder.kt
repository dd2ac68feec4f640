package base

import android.app.ProgressDialog
import android.content.Context

/**
 * The wait dialog shown while a request runs; the caller shows and dismisses it.
 */
class ProgressDialogBuilder(private val context: Context?) {

    fun create(cancelable: Boolean, message: String?): ProgressDialog? {
        val context = context ?: return null
        return ProgressDialog(context).apply {
            setCancelable(cancelable)
            setMessage(message)
        }
    }

    fun build(cancelable: Boolean, message: String?): ProgressDialog? = create(cancelable, message)

    fun createDialog(cancelable: Boolean, message: String?): ProgressDialog? = create(cancelable, message)
}
