/*
 * Lists income kinds, loan or salary, each with a capitalized label.
 */
package app.model

enum class IncomeType(val label:String){
    LOAN("Loan"),
    SALARY("Salary");
}
