/*
 * Loan settings for a country, holding one mutable iva value.
 */
package app.loan.country

data class LoanConfig(var iva: Float)
