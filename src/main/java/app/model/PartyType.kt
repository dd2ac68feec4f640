/*
 * Lists party roles: employee, employer or investor, each with a label.
 */
package app.model

enum class PartyType(val label:String){
    EMPLOYEE("Employee"),
    EMPLOYER("Employer"),
    INVESTOR("Investor");
}
