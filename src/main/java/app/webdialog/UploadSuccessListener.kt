package app.webdialog

import androidx.lifecycle.liveData
import app.contract.signature.AddLoanCoroutine
import app.contract.signature.VoidResultCallbackA
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Runs once the request video is stored: a new request is sent with the video route, any other
 * action accepts the request with the password.
 */
class UploadSuccessListener(
    private val activity: ContractSignatureActivity,
    private val password: String,
    private val route: String
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        if (activity.action == "addLoan") {
            val progress = ProgressDialogBuilder(activity).create(false, null)
            progress?.show()
            val localVideo = activity.viewModel.categoryRepository.requestVideo
            liveData<Void?> { AddLoanCoroutine(activity, password, localVideo, progress).invoke(this) }
                .observe(activity, VoidResultCallbackA)
        } else {
            activity.acceptRequest(password)
        }
    }
}
