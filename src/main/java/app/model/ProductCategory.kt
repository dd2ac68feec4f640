/*
 * Lists product categories, each labelled in lower camel case, such as addressFile.
 */
package app.model

enum class ProductCategory(val label:String) {
    LOAN("loan"),
    PAYMENT("payment"),
    IDENTIFICATION("identification"),
    ISSUE("issue"),
    ADDRESS_FILE("addressFile"),
    TRANSACTION("transaction");
}
