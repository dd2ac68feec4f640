/*
 * Holds a user's identification values in mutable fields, checks them, and uses the service client
 * to fetch or submit them. Setters or copyFrom fill the fields, and save checks them and posts an
 * AddOfficialIdentificationRequest. toSnapshot and copyFrom move the whole state out and back in
 * through IdentificationData. Fields start empty, so save fails until front, selfie and sign are
 * set.
 */
package identification

import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException

class OfficialIdentification(private val laffyAPI: ServiceClient = ServiceClient()) {

    /**
     * An empty string means not yet provided; save rejects it for every field except the back.
     */
    private var identificationFront: String = ""
    private var identificationBack: String  = ""
    private var identificationSelfie: String = ""
    private var sign: String = ""

    fun getIdentificationBack(): String  = identificationBack

    fun getIdentificationFront(): String = identificationFront

    fun getIdentificationSelfie(): String  = identificationSelfie

    suspend fun getOfficialIdentification(userId: String): GetOfficialIdentification {
        if (!Validators.isNotEmpty(userId)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El usuario es requerido", "idUser")

        val response = laffyAPI.service.getOfficialIdentifications(userId)
        response.rethrowUnlessForbidden()
        // Throws NullPointerException if the response carries no body.
        return response.body!!
    }

    /**
     * Arguments go selfie first, matching IdentificationSnapshot's constructor rather than the
     * field order.
     */
    fun toSnapshot(): IdentificationData = IdentificationSnapshot(
        identificationSelfie,
        identificationFront,
        identificationBack,
        sign
    )

    suspend fun save(userId: String) {
        if (!Validators.isNotEmpty(userId)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El usuario es requerido", "idUser")
        // Checks run in order and stop at the first missing value; identificationBack is never
        // checked and may be sent empty.
        if (!Validators.isNotEmpty(identificationFront)) throw ApiException(ApiException.ErrorKind.VALIDATION, "La foto frontal es requerida", "identificationFront")
        if (!Validators.isNotEmpty(identificationSelfie)) throw ApiException(ApiException.ErrorKind.VALIDATION, "La selfie es requerida", "identificationSelfie")
        if (!Validators.isNotEmpty(sign)) throw ApiException(ApiException.ErrorKind.VALIDATION, "La firma es requerida", "sign")

        laffyAPI.service.addOfficialIdentification(userId, AddOfficialIdentificationRequest(
            identificationFront,
            identificationBack,
            identificationSelfie,
            sign
        )).rethrowUnlessForbidden()
    }

    fun setIdentificationBack(identificationBack: String) {
        this.identificationBack = identificationBack
    }

    fun setIdentificationFront(identificationFront: String) {
        this.identificationFront = identificationFront
    }

    fun setIdentificationSelfie(identificationSelfie: String) {
        this.identificationSelfie = identificationSelfie
    }

    fun setSign(sign: String) {
        this.sign = sign
    }

    /**
     * Overwrites all four fields, empty ones included, so a state taken by toSnapshot is restored
     * exactly.
     */
    fun copyFrom(source: IdentificationData) {
        identificationSelfie = source.getIdentificationSelfie()
        identificationFront = source.getIdentificationFront()
        identificationBack = source.getIdentificationBack()
        sign = source.getSign()
    }

    /**
     * Immutable copy that can outlive this instance and later be passed back to copyFrom.
     */
    class IdentificationSnapshot(
        private val identificationSelfie: String,
        private val identificationFront: String,
        private val identificationBack: String,
        private val sign: String
    ) : IdentificationData {
        override fun getIdentificationBack(): String  = identificationBack
        override fun getIdentificationFront(): String = identificationFront
        override fun getIdentificationSelfie(): String = identificationSelfie
        override fun getSign(): String = sign
    }
}
