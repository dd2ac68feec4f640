/*
 * Names the sections of a form, each label equal to its constant name.
 */
package app.model

enum class FormSection(val label:String){
    BankAccount("BankAccount"),
    PersonalInformation("PersonalInformation"),
    PaymentCapacity("PaymentCapacity"),
    PaymentsAndDeposits("PaymentsAndDeposits"),
    Suggestions("Suggestions");
}
