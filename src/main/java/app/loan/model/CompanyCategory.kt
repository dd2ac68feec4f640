/*
 * Holds one company category's loan terms as an observable, serializable bean, and fetches
 * category data through LafApi. Each fetch first requires non-blank ids and throws a VALIDATION
 * ApiException naming the missing field. It then passes the response to rethrowUnlessForbidden and
 * returns the response body. Set idCompany, and idCategory where it is needed, before calling.
 */
package app.loan.model

import androidx.databinding.BaseObservable
import app.api.LafApi
import app.model.ApiException
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class CompanyCategory: BaseObservable(), Serializable  {
    var idCompany: String = ""
    var idCategory: String = ""
    var name: String = ""
    var maxLoanAmount: Float=0f
    var minLoanAmount: Float=0f
    var maxLoanAmountPercentage: Float=0f
    var interest: Float=0f
    var laffyCommission: Float=0f
    var paymentFrequency:String=""
    var payments:Int=0
    /**
     * This is the only nullable field; every other field starts with a non-null default.
     */
    var paymentDay: Int?=null
    var paymentDates:List<Date> = ArrayList()
    var typeCommission:String=""
    var hasPartial:Boolean=false
    var ondemandValues: SyreFen = SyreFen(0f,0f,0,0)

    suspend fun getCompanyCategories(): List<CompanyCategories> {
        // Blank covers both empty and whitespace-only ids.
        if (idCompany.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        val response = LafApi.service.getCategories(idCompany)
        response.rethrowUnlessForbidden()
        // The body is asserted non-null, so a response without a body throws NullPointerException
        // here.
        return response.body!!

    }

    suspend fun getCompanyCategory(): CompanyCategory2 {
        if (idCompany.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idCategory.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La categoria es requerida", "idCategory")

        val response = LafApi.service.getCategory(idCompany,idCategory)
        response.rethrowUnlessForbidden()
        return response.body!!

    }

    suspend fun getPaymentDates(payments: Int): ArrayList<PaymentDate> {
        if (idCompany.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idCategory.isBlank()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La categoria es requerida", "idCategory")

        // For example, payments = 0 fails here before any request is made, and payments = 1
        // passes.
        if (payments<1) throw ApiException(ApiException.ErrorKind.VALIDATION, "Los pagos deben ser mayor a 0", "payments")
        val response = LafApi.service.getPaymentDates(idCompany,idCategory,payments)
        response.rethrowUnlessForbidden()
        return response.body!!
    }
}
