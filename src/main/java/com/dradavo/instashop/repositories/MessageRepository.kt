/*
 * Sends a user message to the server, first uploading any attached bitmaps and adding their
 * returned name and url to the message. postMessage scales each non-null bitmap, saves it to a
 * file and starts one upload per image. The upload callbacks share a JSON array of attachments and
 * an atomic counter. When the counter reaches the image count, the message is saved, so it goes
 * out only after every upload has either succeeded or failed. A single shared instance is obtained
 * through getInstance, and results reach the caller only through the optional listener.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.MessageHelperV2
import com.dradavo.instashop.models.kotlin_models.helpers.UploadFileResponse
import com.dradavo.instashop.orderStatus.ReportIssueActivity
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.UserService
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * This class is used to handle all post request and ResponseHandling for send new message.
 */
class MessageRepository(val application: Application) {

    /**
     * Callback for the caller. onImageUploaded fires once for each upload that ends, with true on
     * any HTTP response and false on a transport failure. onMessageSent fires once for each
     * save-message call.
     */
    interface MessageSendListener {
        fun onMessageSent(wasSent: Boolean)
        fun onImageUploaded(wasSent: Boolean)
    }


    /**
     * Writes the bitmap into the app's external files directory under the given name and returns
     * that File. Because saveFile is assigned before the steps that can throw, a failure during
     * creation or writing is only printed and the File reference is still returned.
     */
    private fun saveBitmapToFile(context: Context?, b: Bitmap, s: String): File? {
        var saveFile: File? = null
        try {
            saveFile = File("${context?.getExternalFilesDir(null)?.absolutePath}${File.separator}$s")
            saveFile.createNewFile()

            // The whole bitmap is PNG-encoded into memory first, so the file stream is opened only
            // once the bytes are ready.
            val byteArray = ByteArrayOutputStream().apply {
                b.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, this)
            }.toByteArray()

            val fOut = FileOutputStream(saveFile)
            fOut.write(byteArray)
            fOut.flush()
            fOut.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return saveFile
    }

    /**
     * @param images -  Bitmap list
     * @return count - images count which are not null in above list.
     */
    private fun countImages(images: HashMap<Int, Bitmap?>?): Int {
        // Checks only the keys 0, 1 and 2, each only when the map is large enough. For example,
        // {0: bmp, 1: null, 2: bmp} gives 2, and {0: bmp, 5: bmp} (size 2) checks only keys 0 and
        // 1 and gives 1.
        var count = 0
        if (images != null) {
            if (images.size > 0) {
                if (images[0] != null) {
                    count += 1
                }
            }
            if (images.size > 1) {
                if (images[1] != null) {
                    count += 1
                }
            }
            if (images.size > 2) {
                if (images[2] != null) {
                    count += 1
                }
            }
        }
        return count;
    }


    /**
     * Holds the single instance used from anywhere in application.
     */
    companion object {
        /**
         * Volatile ensures that a thread reading INSTANCE outside the lock sees a fully
         * constructed repository.
         */
        @Volatile
        private var INSTANCE: MessageRepository? = null

        /**
         * @return MessageRepository instance
         * If instance is already created then it will return existing instance.
         * If instance is not created then it will create new.
         */
        fun getInstance(application: Application) =
                INSTANCE ?: synchronized(this) {
                    // Checked again inside the lock, so two threads that both saw null create only
                    // one instance.
                    INSTANCE
                            ?: MessageRepository(application).also { INSTANCE = it }
                }
    }

    /**
     * Call save message api here.
     */
    private fun sendMessageWithRetrofit(
            messageHelperV2: MessageHelperV2,
            messageSendListener: MessageSendListener?
    ) {
        // The session token is read fresh on every send, and a null token is passed to the service
        // unchanged.
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken

        val call: Call<ResponseBody> = ApiUtils.getUserService(application).saveMessage(
                sessionToken,
                messageHelperV2)


        //        Firebase performance trace to log save message service timings in console.
        val trace = FirebasePerformance.getInstance().newTrace("saveMessage")
        // The trace is started before the request is queued, and each callback stops it, so the
        // timing covers the whole round trip.
        trace.start()

        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                messageSendListener?.onMessageSent(false)
                trace.putAttribute("eventually", "error")
                trace.stop()
                (application as BaseApplication).logError(
                        throwable,
                        messageHelperV2.toString(),
                        "saveMessage"
                )
            }

            override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
            ) {
                // This path is reached for every HTTP response, including error statuses, so the
                // log line and the Successful trace tag below do not mean the server accepted the
                // message.
                Timber.d("Error saved successfully")
                // Only a successful HTTP status is reported as sent; a transport failure reaches
                // onFailure.
                messageSendListener?.onMessageSent(response.isSuccessful)
                trace.putAttribute("eventually", "Successful")
                trace.stop()
            }
        })
    }

    /**
     * Send a message to server using CRUD service calls from retrofit.
     * @param map - map which we get from client for images.
     * @param messageHelperV2 - Object to save attachment urls.
     */
    fun postMessage(
            messageHelperV2: MessageHelperV2,
            map: HashMap<Int, Bitmap?>?,
            messageSendListener: MessageSendListener?
    ) {
        // One service instance is shared by all the uploads started below.
        val service: UserService = ApiUtils.getUserService(application)

        // Uploading happens only when at least one bitmap is counted. Otherwise the message is
        // sent directly from the else branch.
        if (map != null && countImages(map) > 0) {
            val attachmentArray = JsonArray()
            // Both values are captured by every upload callback. The array gathers attachments
            // across uploads, and the atomic counter keeps the completion check correct however
            // the callbacks interleave.
            val finishedUploads = AtomicInteger(0)
            map.let {
                // Looks up bitmaps by the integer keys 0 to size - 1, skipping keys whose value is
                // null.
                for (i in 0 until it.size) {
                    val bitmap = it[i]
                    if (bitmap != null) {
                        val stream = ByteArrayOutputStream()
                        // The config is loaded again for each image, and it must be non-null
                        // because of the !! on the next statement.
                        val config =
                                LoginRepository(application as BaseApplication).loadConfig()
                        // The bitmap is scaled against the configured maximum image size before it
                        // is saved and uploaded.
                        var dstBmp = ReportIssueActivity.scaleBitmap(
                                bitmap,
                                config!!.getMaxImageSize().toFloat(), true
                        )
                        dstBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        // Each image is written to its own file name, so uploads in progress do
                        // not share a file.
                        val f = saveBitmapToFile(
                                application,
                                dstBmp,
                                "attachment_$i.jpg"
                        )
                        val trace =
                                FirebasePerformance.getInstance().newTrace("uploadContactUsImage")
                        trace.start()
                        if (f != null) {
                            // Every upload sends the same name, "attachment.jpg". The server's
                            // response supplies the name and url stored in the message.
                            val call: Call<UploadFileResponse> = service.uploadFile(
                                    "attachment.jpg",
                                    f.asRequestBody("image/*".toMediaTypeOrNull())
                            )

                            call.enqueue(object : Callback<UploadFileResponse> {
                                override fun onFailure(
                                        call: Call<UploadFileResponse>,
                                        throwable: Throwable
                                ) {
                                    trace.putAttribute("eventually", "error")
                                    trace.stop()
                                    Timber.d("Message save failed")
                                    messageSendListener?.onImageUploaded(false)
                                    // A failed upload counts as finished; once every upload has
                                    // finished the message is sent with the attachments collected.
                                    if (finishedUploads.incrementAndGet() == countImages(map)) {
                                        sendMessageWithRetrofit(
                                                messageHelperV2,
                                                messageSendListener
                                        )
                                    }
                                }

                                override fun onResponse(
                                        call: Call<UploadFileResponse>,
                                        response: Response<UploadFileResponse>
                                ) {
                                    trace.putAttribute("eventually", "Successful")
                                    trace.stop()
                                    val uploadFileResponse = response.body()
                                    // A response without a body, such as an error status, adds no
                                    // attachment but still counts as a finished upload below.
                                    if (uploadFileResponse != null) {
                                        val attachment = JsonObject()
                                        attachment.addProperty(
                                                "name",
                                                uploadFileResponse.name
                                        )
                                        attachment.addProperty(
                                                "url",
                                                uploadFileResponse.url
                                        )

                                        attachmentArray.add(attachment)
                                        // The same shared array is reassigned each time, so the
                                        // message always carries every attachment collected so
                                        // far.
                                        messageHelperV2.attachments = attachmentArray
                                    }
                                    messageSendListener?.onImageUploaded(true)


                                    // Sends the message once every upload has finished, whether
                                    // or not it produced an attachment.
                                    if (finishedUploads.incrementAndGet() ==
                                            countImages(map)
                                    ) {
                                        sendMessageWithRetrofit(
                                                messageHelperV2,
                                                messageSendListener
                                        )
                                    }


                                }
                            })
                        } else {
                            // Attachment could not be saved, send the message without it.
                            sendMessageWithRetrofit(messageHelperV2, messageSendListener)
                            // Returning here leaves postMessage, so bitmaps at later keys are not
                            // uploaded. Uploads that were already queued keep running.
                            return
                        }

                    }
                }
            }
        } else {
            // No counted images, so the message is saved immediately and no attachments are added.
            sendMessageWithRetrofit(messageHelperV2, messageSendListener)
        }
    }


}
