/*
 * Identifies the client platform; Android is the only constant here.
 */
package app.model

enum class Platform(val label:String){
    Android("Android");
}
