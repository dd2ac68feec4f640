/*
 * Lists task progress states, pending, in progress and finished, each labelled.
 */
package app.model

enum class TaskStatus(val label:String){
    PENDING("Pending"),
    INPROGRESS("InProgress"),
    FINISHED("Finished");
}
