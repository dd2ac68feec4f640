/*
 * Lists the HTTP verbs for requests, each labelled with its name.
 */
package app.model

enum class HttpMethod(val label:String){
    POST("POST"),
    GET("GET"),
    DELETE("DELETE");
}
