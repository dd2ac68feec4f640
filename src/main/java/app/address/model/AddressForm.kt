/*
 * Holds an address being edited and reaches the address endpoints through the ServiceClient's
 * service. The screen fills the mutable fields, loads lookup data (states, municipalities, a
 * postal code's location, the user's saved address) and ends with save, which runs validate and
 * then posts an AddressAddRequest built from those fields. Each call first checks its own input
 * and throws a VALIDATION ApiException naming the field at fault, and each response passes through
 * rethrowUnlessForbidden before its body is returned. getMunicipalities reads idState and
 * getLocationByPostalCode reads postalCode, so those fields must be set before the calls.
 */
package app.address.model

import app.api.ServiceClient
import app.loans.ui.Validators
import app.model.ApiException
import app.solver.companyTypeCode
import co.renmetix.prestanomina.App

/**
 * The client comes in through the constructor, with a new ServiceClient as the default.
 */
class AddressForm(private val laffyAPI: ServiceClient = ServiceClient()) {

    var idMunicipality: Int? = null

    var idState: Int? = null

    var address = ""

    var suburb = ""

    var postalCode = ""

    var addressFile = ""

    /**
     * The body is returned unchanged, so a response without one gives the caller null.
     */
    suspend fun getAddress(userId: String): GetLocation? {
        if (!Validators.hasText(userId)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El usuario es requerido", "idUser")
        val result = laffyAPI.service.getUserAddress(userId)
        result.rethrowUnlessForbidden()
        return result.body
    }

    /**
     * Sends the form's postalCode field, not an argument, so set that field before calling.
     */
    suspend fun getLocationByPostalCode(): GetLocation? {
        if (!Validators.hasText(postalCode)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca el código postal", "postalCode")
        val result = laffyAPI.service.getPostalCode(postalCode)
        result.rethrowUnlessForbidden()
        return result.body
    }

    suspend fun getMunicipalities(): List<Municipality> {
        if (!Validators.hasValue(idState)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Selecciona un departamento", "state")
        // The country id comes from the session's country settings, not from this form.
        val responseRaw = laffyAPI.service.getMunicipalities(App.SessionStore.getCountrySettings().idCountry, idState!!)
        responseRaw.rethrowUnlessForbidden()
        // Unlike getAddress, a response with no body ends here in an exception instead of null.
        return responseRaw.body!!
    }

    suspend fun getStates(): List<State> {
        val result = laffyAPI.service.getStates(App.SessionStore.getCountrySettings().idCountry)
        result.rethrowUnlessForbidden()
        return result.body!!
    }

    suspend fun save(idPostalCode: String, idUser: String) {
        // validate throws on the first missing field, so nothing is posted until every check
        // passes.
        validate(idPostalCode, idUser)
        val request =
            AddressAddRequest(this.address, this.suburb, this.postalCode, this.addressFile, this.idState, this.idMunicipality)
        laffyAPI.service.addUserAddress(idUser, request).rethrowUnlessForbidden()
    }

    /**
     * Checks run in a fixed order and the first missing value throws, so the caller sees one error
     * at a time; the method returns true or throws, never false.
     */
    fun validate(idPostalCode: String, idUser: String): Boolean {
        if (!Validators.hasText(this.address)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca la calle y número", "address")
        if (!Validators.hasText(this.suburb)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca la colonia", "suburb")
        if (!Validators.hasText(this.addressFile)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El comprobante de domicilio es requerido", "addressFile")
        if (!Validators.hasText(idUser)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El usuario es requerido", "idUser")
        // This country selects a state and municipality instead of a postal code
        if (App.SessionStore.getCountrySettings().idCountry == companyTypeCode(2)) {
            // On this branch postalCode and idPostalCode are not checked.
            if (!Validators.hasValue(this.idState)) throw ApiException(ApiException.ErrorKind.VALIDATION,"Selecciona un departamento", "state")
            if (!Validators.hasValue(this.idMunicipality)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Selecciona un municipio", "municipality")
        } else {
            if (!Validators.hasText(this.postalCode)) throw ApiException(ApiException.ErrorKind.VALIDATION, "Introduzca el código postal", "postalCode")
            // A blank idPostalCode is reported as a postal code that does not exist, even when
            // postalCode itself is filled in.
            if (!Validators.hasText(idPostalCode)) throw ApiException(ApiException.ErrorKind.VALIDATION, "El código postal no existe", "postalCode")
        }
        return true
    }
}
