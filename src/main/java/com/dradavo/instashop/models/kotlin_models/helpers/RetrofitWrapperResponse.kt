package com.dradavo.instashop.models.kotlin_models.helpers

//always wrap retrofit call responses in this class to handle various event states
data class RetrofitWrapperResponse<out T>(val status: Status, val data: T?, private val message: String?){
    /**
     * Factory methods fix the status for each state. Only error carries a message, which is
     * private, so callers read status and data alone. Loading defaults data to null.
     */
    companion object{
        //event successful, set success state
        fun <T> success(data: T?) = RetrofitWrapperResponse(Status.SUCCESS, data, null)
        //event error, set error state
        fun <T> error (msg: String, data: T?): RetrofitWrapperResponse<T> = RetrofitWrapperResponse(Status.ERROR, data, message = msg)
        //event loading, set loading state
        fun<T> loading(data: T? = null): RetrofitWrapperResponse<T> = RetrofitWrapperResponse(Status.LOADING, data, null)
    }
}
