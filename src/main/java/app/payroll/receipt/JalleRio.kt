/*
 * Sends a user's payroll receipt file to the service and lists the receipts already stored for a
 * user, both through laffyAPI. The caller sets idUser and receiptFile before save, which checks
 * both and wraps receiptFile in an AddJalleRioRequest, with idUser passed separately.
 */
package app.payroll.receipt

import co.renmetix.prestanomina.App
import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import co.renmetix.prestanomina.R

class JalleRio (
    private val laffyAPI: ServiceClient = ServiceClient(),
) {
    private var idJalleRio: Int? = null
    var idUser: Int? = null
    var receiptFile: String = ""
    private var status: String = ""
    private var reasonReject: String = ""
    /**
     * Throws ApiException for an idUser failing isRequiredString; otherwise returns the nullable
     * body after rethrowUnlessForbidden.
     */
    suspend fun getPayrollReceipts(idUser: String?): List<GetJalleRio>? {
        if (!Validators.isRequiredString(idUser)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errUserRequired),
                field = "idUser"
            )
        }
        val result = laffyAPI.service.getPayrollReceipts(idUser!!)
        result.rethrowUnlessForbidden()
        return result.body
    }
    suspend fun save() {
        // idUser is checked before receiptFile, so only the first missing field is reported and no
        // request is sent.
        if (!Validators.isRequiredId(idUser)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errUserRequired),
                field = "idUser"
            )
        }

        if (!Validators.isRequiredString(receiptFile)) {
            throw ApiException(
                ApiException.ErrorKind.VALIDATION,
                App.context.getString(R.string.errReceiptFileRequired),
                field = "receiptFile"
            )
        }
        val receipt = AddJalleRioRequest(receiptFile)
        val result = laffyAPI.service.addJalleRio(idUser!!, receipt)
        result.rethrowUnlessForbidden()
    }
}
