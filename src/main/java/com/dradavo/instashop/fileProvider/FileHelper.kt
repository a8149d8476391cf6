/*
 * Builds multipart upload parts for an image file and resolves a content URI to a file path
 * through the content resolver. The methods compose: a path from getRealPathFromUri can feed
 * toFile, that File feeds imageRequestBody, and documentPart then pairs the file with its body.
 * typePart adds a separate plain-text form field. The class holds no state.
 */
package com.dradavo.instashop.fileProvider

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileHelper {

    fun toFile(realPath: String): File {
        return File(realPath)
    }

    /**
     * The part goes under the form field "document", with the file's own name as the filename.
     */
    fun documentPart(file: File, requestBody: RequestBody): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            DOCUMENT,
            file.name,
            requestBody
        )
    }

    fun typePart(type: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(TYPE, type)
    }

    /**
     * The body is always labelled image/jpeg, whatever the file actually contains.
     */
    fun imageRequestBody(file: File): RequestBody {
        return file.asRequestBody("image/jpeg".toMediaType())
    }

    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        val resolver = context.contentResolver
        // Any URI not matching the document-image pattern is queried as given, with no selection.
        var queryUri: Uri = uri
        var selection: String? = null
        var selectionArgs: Array<String?>? = null
        // Document picker URIs are resolved through the media store by image id
        if (uri.path?.startsWith("/document/image:") == true) {
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            selection = "_id=?"
            selectionArgs = arrayOfNulls(1)
            // Example: a document id of "image:42" splits on ":" into "42", which becomes the
            // value bound to "_id=?".
            selectionArgs[0] = DocumentsContract.getDocumentId(uri).split(":")[1]
        }
        val proj =
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Video.VideoColumns.DATE_TAKEN)

        val cursor = resolver.query(queryUri, proj, selection, selectionArgs, null)

        var path: String? = null

        // If the cursor is null or has no rows, the path stays null; only the first row's DATA
        // column is read.
        if (cursor != null && cursor.moveToFirst()) {
            val column_index = cursor.getColumnIndex(proj[0])
            path = cursor.getString(column_index)
        }

        // The safe call closes the cursor only when the query returned one.
        cursor?.close()
        return path
    }

    companion object {
        private const val DOCUMENT = "document"
        private const val TYPE = "type"
    }
}
