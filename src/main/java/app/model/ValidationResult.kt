/*
 * Lists validation outcomes, validating, rejected or validated, each with a label.
 */
package app.model

enum class ValidationResult(val label:String){
    Validating("Validating"),
    Rejected("Rejected"),
    Validated("Validated");
}
