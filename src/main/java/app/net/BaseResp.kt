/*
 * Generic response envelope that Gson fills with a payload, status code and error field.
 */
package app.net

class BaseResp<T> {
    val data: T? = null
    val code: Int? = null
    val errorMsg: Boolean? = null
    override fun toString(): String {
        return "BaseResp (data=$data, code=$code, errorMsg=$errorMsg)"
    }
}
