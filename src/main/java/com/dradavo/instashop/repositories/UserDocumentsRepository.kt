/*
 * Wraps four authenticated backend calls: a multipart document upload, a fetch of the user's
 * documents, a document delete, and a fetch of a placeholder product for the "prescription" model.
 * Each method reads the stored session token through LoginRepository, starts a Firebase
 * Performance trace tagged with the caller's source, then enqueues a Retrofit call. Results reach
 * the caller asynchronously through the lambda, wrapped in NetworkResource. On every branch the
 * trace gets an "eventually" attribute and is stopped before the callback runs, so each trace is
 * stopped exactly once per request. The repository keeps no state between calls apart from the
 * Application it was built with.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.fileProvider.FileHelper
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserDocumentsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.PrescriptionParameters
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Every method casts application to BaseApplication, so passing any other Application subclass
 * makes each call throw ClassCastException before any request is sent.
 */
class UserDocumentsRepository(private var application: Application) {

    /**
     * Success can carry null data, because the methods pass response.body() through unchecked and
     * that can be null even on a 2xx response.
     */
    sealed class NetworkResource<T> {
        class Success<T>(val data: T?) : NetworkResource<T>()
        /**
         * The message is stored as a property, so callers matching on Failure can read it back.
         */
        class Failure<T>(val message: String?) :
            NetworkResource<T>()
    }

    fun uploadUserDocument(
        url: String,
        documentType: String,
        file: File, source: String,
        callback: (NetworkResource<ResponseBody?>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        // When no session is stored, the token is null and is passed on as is; the request is
        // still sent rather than rejected here.
        val token: String? = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        val myTrace =
            FirebasePerformance.getInstance().newTrace("uploadUserDocument")
        myTrace.putAttribute("source", source)
        // The trace starts before the multipart parts are built, so the measured time includes
        // reading the file as well as the network round trip.
        myTrace.start()

        // The file is wrapped once as a request body, and that body is reused for the document
        // part, while documentType travels as its own separate part.
        val requestBody = FileHelper().imageRequestBody(file)
        val documentPart = FileHelper().documentPart(file, requestBody)
        val typePart = FileHelper().typePart(documentType)

        // This service is obtained without a base URL, so url must be the complete target address.
        ApiUtils.getAuthUserServiceNoBaseUrl(application)
            .uploadMultipart(url, token, documentPart, typePart)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // isSuccessful covers only HTTP 2xx codes; any other code goes to the else
                    // branch even though the server did answer.
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        // The message joins the status code and reason phrase, so a 404 with
                        // reason "Not Found" becomes "Error: 404 Not Found"; if the reason phrase
                        // is empty, the message ends with a space.
                        callback(
                            NetworkResource.Failure(
                                "Error: " +
                                        response.code() + " " + response.message()
                            )
                        )
                    }
                }

                // This runs when no usable HTTP response exists, such as on a network or
                // conversion error. The logged context is empty here, and localizedMessage can be
                // null, so the Failure message may be null.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    baseApplication.logError(
                        t, "", "uploadUserDocument"
                    )
                    callback(NetworkResource.Failure(t.localizedMessage))
                }
            })
    }

    fun getUserDocuments(
        doNotBringPrescriptions: Boolean?, source: String,
        callback: (NetworkResource<GetUserDocumentsResponse?>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val token: String? = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        val myTrace =
            FirebasePerformance.getInstance().newTrace("getUserDocuments")
        myTrace.putAttribute("source", source)
        myTrace.start()

        // doNotBringPrescriptions is forwarded unchanged, including null, together with the system
        // info taken from BaseApplication.
        val parameters =
            GetUserDocumentsParameters(doNotBringPrescriptions, baseApplication.buildSystemInfo())

        ApiUtils.getUserService(application).getUserDocuments(token, parameters)
            .enqueue(object : Callback<GetUserDocumentsResponse> {
                override fun onResponse(
                    call: Call<GetUserDocumentsResponse>,
                    response: Response<GetUserDocumentsResponse>
                ) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        callback(
                            NetworkResource.Failure(
                                "Error: " +
                                        response.code() + " " + response.message()
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<GetUserDocumentsResponse>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    // Unlike the upload, this call logs the request parameters as context, so the
                    // failure report shows which filter was sent.
                    baseApplication.logError(
                        t, parameters.toString(), "getUserDocuments"
                    )
                    callback(NetworkResource.Failure(t.localizedMessage))
                }
            })
    }

    /**
     * documentId may be null and is handed to deleteRequest without checking. The trace and the
     * error log both use the name "deleteUserDocumentByObjectId", so they match each other but not
     * the method name.
     */
    fun deleteUserDocument(
        documentId: String?,
        source: String,
        callback: (NetworkResource<ResponseBody?>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val token: String? = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        val myTrace =
            FirebasePerformance.getInstance().newTrace("deleteUserDocumentByObjectId")
        myTrace.putAttribute("source", source)
        myTrace.start()

        ApiUtils.getAuthUserServiceNoBaseUrl(application)
            .deleteRequest(documentId, token)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        callback(
                            NetworkResource.Failure(
                                "Error: " +
                                        response.code() + " " + response.message()
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    baseApplication.logError(
                        t, "", "deleteUserDocumentByObjectId"
                    )
                    callback(NetworkResource.Failure(t.localizedMessage))
                }
            })
    }

    fun getProductPlaceholder(
        clientId: String?,
        source: String,
        callback: (NetworkResource<CategoryDataProduct?>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val token: String? = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        val myTrace =
            FirebasePerformance.getInstance().newTrace("getProductPlaceholder")
        myTrace.putAttribute("source", source)
        myTrace.start()

        // The model is fixed to "prescription", so this method can only ask for the placeholder of
        // that one model.
        val model = "prescription"

        val parameters = PrescriptionParameters(
            model, clientId, baseApplication.buildSystemInfo()
        )

        ApiUtils.getUserService(application).getProductPlaceholder(token, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<CategoryDataProduct>> {
                override fun onResponse(
                    call: Call<GenericDataResultInitial<CategoryDataProduct>>,
                    response: Response<GenericDataResultInitial<CategoryDataProduct>>
                ) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        // A 2xx response counts as success only if it contains a result. For
                        // example, a 200 whose body holds an error with msg "x" and no result
                        // gives Failure("x"). A null body gives Failure(null).
                        if (response.body()?.result == null) {
                            callback(NetworkResource.Failure(response.body()?.error?.msg))
                        } else {
                            // Only the unwrapped result reaches the caller; the error field of the
                            // envelope is dropped on this path.
                            callback(NetworkResource.Success(response.body()?.result))
                        }
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        callback(
                            NetworkResource.Failure(
                                "Error: " +
                                        response.code() + " " + response.message()
                            )
                        )
                    }
                }

                // The trace is tagged "error" and stopped before logging, matching the order used
                // in the other methods, and the parameters go into the log for context.
                override fun onFailure(
                    call: Call<GenericDataResultInitial<CategoryDataProduct>>,
                    error: Throwable
                ) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    baseApplication.logError(
                        error, parameters.toString(),
                        "getProductPlaceholder"
                    )
                    callback(NetworkResource.Failure(error.localizedMessage))
                }
            })
    }
}
