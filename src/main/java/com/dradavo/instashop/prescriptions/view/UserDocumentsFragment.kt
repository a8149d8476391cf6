/*
 * Lets a user attach document images for a client, either captured with the camera or picked from
 * the gallery, and mirrors the view model's state on screen. onCreateView builds the view model
 * from the arguments written by newInstance, then wires the list, the observers and the action
 * button. Tapping a list entry opens a dialog that selects the document in the view model; once
 * the parent's PermissionDelegate grants access, the camera or picker is launched, and the
 * returned image is resolved to a file path and uploaded. The host must call setParentCallbacks
 * first, or no permissions are requested and view model messages are dropped. The public
 * canProceed lets the host gate checkout on prescription products.
 */
package com.dradavo.instashop.prescriptions.view

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.databinding.FragmentUserDocumentsBinding
import com.dradavo.instashop.delegates.permissions.PermissionAction
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.fileProvider.FileHelper
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.prescriptions.adapter.DataItem
import com.dradavo.instashop.prescriptions.adapter.UserDocumentsItemsAdapter
import com.dradavo.instashop.prescriptions.data.UserDocumentsItemModel
import com.dradavo.instashop.prescriptions.viewModel.UserDocumentsFragmentViewModel
import com.dradavo.instashop.prescriptions.viewModel.UserDocumentsFragmentViewModelFactory
import com.dradavo.instashop.utils.EventManager

class UserDocumentsFragment : Fragment() {
    /**
     * Set through setParentCallbacks; while it is null, permission requests and view model
     * messages are skipped.
     */
    private var parentCallbacks: ParentCallbacks? = null
    private lateinit var viewModel: UserDocumentsFragmentViewModel
    private lateinit var binding: FragmentUserDocumentsBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Set in openCamera and read back by cameraLauncher once the capture activity returns.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Returned by getCameraPermissions and requested before openCamera runs.
     */
    private var permissionsForCamera = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Returned by getStoragePermissions and requested before launchPicker runs.
     */
    private var permissionsForStorage = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    /**
     * Launchers are registered as fields because activity result launchers must be registered
     * before the fragment is started. The capture app writes into cameraImageUri, so the result
     * intent is not read; the URI is turned into a path and uploaded. A cancelled capture does
     * nothing.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Null when the fragment has no activity or when openCamera produced no URI.
            val filePath =
                activity?.let {
                    cameraImageUri?.let { uri ->
                        FileHelper().getRealPathFromUri(it, uri)
                    }
                }
            if (filePath != null) {
                viewModel.uploadFile(FileHelper().toFile(filePath))
            } else
                showUploadError()

        }
    }

    /**
     * The picked image's content URI arrives as the result intent's data and is resolved through
     * getFilePath.
     */
    private val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful result that carries no intent is ignored, and no error is shown.
            val data = result.data ?: return@registerForActivityResult
            val filePath = getFilePath(data.data)
            if (filePath != null) {
                viewModel.uploadFile(FileHelper().toFile(filePath))
            } else
                showUploadError()
        }
    }

    private fun openCamera() {
        // Metadata for the new MediaStore row that will receive the photo.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "New Picture")
            put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        }

        // Inserts an empty image row and keeps its URI; insert can return null, and EXTRA_OUTPUT
        // is then null as well.
        cameraImageUri = activity?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        cameraLauncher.launch(intent)
    }

    private fun launchPicker() {
        // ACTION_PICK with an image MIME type asks a gallery app to return a single image's
        // content URI.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        pickerLauncher.launch(intent)
    }

    /**
     * Asks the parent's delegate for the camera or storage permission set, then runs openCamera or
     * launchPicker once access is granted; denial and rationale are no-ops here. For example,
     * useCamera = false requests the two storage permissions with request code 101 and then opens
     * the picker.
     */
    private fun executeActionWithPermission(useCamera: Boolean) {
        val permissionDelegate = parentCallbacks?.getPermissionDelegate()
        permissionDelegate?.requestPermissions(object : PermissionAction {
            override val permissions: Array<String>
                get() = if (useCamera) getCameraPermissions() else getStoragePermissions()

            override val requestCode: Int
                get() = if (useCamera) 3 else 101

            override fun onPermissionGranted() {
                if (useCamera) {
                    openCamera()
                } else {
                    launchPicker()
                }
            }

            override fun onPermissionDenied() {
            }

            override fun onShowRationale() {
            }
        })
    }

    /**
     * Resolves a content URI to a file system path by querying its DATA column. It returns null
     * when the URI is null, the query gives no cursor or no rows, or the column is absent.
     */
    private fun getFilePath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = uri?.let {
            activity?.contentResolver?.query(
                it,
                projection,
                null,
                null,
                null
            )
        }
        var filePath: String? = null
        if (cursor != null && cursor.moveToFirst()) {
            // Providers without a file path column yield no path
            val columnIndex = cursor.getColumnIndex(projection[0])
            if (columnIndex >= 0)
                filePath =
                    cursor.getString(columnIndex)
        }
        // Closed after the single row has been read or found missing.
        cursor?.close()
        return filePath
    }

    private fun setupButton() {
        // Visibility is decided once, at view creation; afterwards only the label changes, through
        // the buttonText observer.
        binding.actionButton.visibility = if (viewModel.isButtonHidden()) View.GONE else View.VISIBLE
        binding.actionButton.setOnClickListener{ viewModel.onButtonClicked() }
    }

    /**
     * Selects the tapped document in the view model before any button is chosen. Camera and
     * library are always offered.
     */
    private fun showImportDialog(item: UserDocumentsItemModel) {
        viewModel.selectDocument(item)
        activity?.let { context ->
            val dialog = AlertDialog.Builder(context)
            dialog.setTitle(baseApplication.translate("medical_info_import_popup_title"))
            dialog.setMessage(baseApplication.translate("medical_info_import_popup_message"))
            dialog.setPositiveButton(baseApplication.translate("medical_info_import_popup_camera")) { d, _ ->
                executeActionWithPermission(true)
                d.dismiss()
            }
            dialog.setNeutralButton(baseApplication.translate("medical_info_import_popup_library")) { d, _ ->
                executeActionWithPermission(false)
                d.dismiss()
            }
            // Only already uploaded documents can be deleted
            if (!item.objectId.isNullOrEmpty())
                dialog.setNegativeButton(baseApplication.translate("Delete")) { d, _ ->
                    viewModel.deleteDocument(item, true)
                    d.dismiss()
                }
            dialog.show()
        }
    }

    private fun setupRecyclerView() {
        binding.documentsList.layoutManager = LinearLayoutManager(activity)
        // No adapter is set when the fragment has no activity. Each click hands the clicked
        // entry's item to showImportDialog.
        binding.documentsList.adapter = activity?.let {
            UserDocumentsItemsAdapter(it) {
                showImportDialog(it.item)
            }
        }
    }

    private fun showUploadError() {
        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show()
    }

    private fun showUploadSuccess() {
        Toast.makeText(activity, "File uploaded successfully", Toast.LENGTH_SHORT).show()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
     * state observers call the matching handled method after every non-null value, whether true or
     * false, which lets the view model reset these one-shot signals.
     */
    private fun observeViewModel() {
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            it?.let { message:String ->
                parentCallbacks?.showMessage(
                    message, R.color.primary) }
        }

        viewModel.buttonText.observe(viewLifecycleOwner) {
            it?.let { buttonText ->
                binding.actionButton.text = baseApplication.translate(buttonText)
            }
        }

        viewModel.documentItems.observe(viewLifecycleOwner) {
            it?.let { newItems: List<DataItem> ->
                (binding.documentsList.adapter as? UserDocumentsItemsAdapter)?.replaceItems(newItems)
            }
        }

        // A true value calls setProgressVisible(activity, false); hideProgress is called either
        // way.
        viewModel.progressState.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    baseApplication.setProgressVisible(activity, false)
                }
                viewModel.hideProgress()
            }
        }

        // When the flag is true, the application is told the prescriptions were cleared.
        viewModel.clearState.observe(viewLifecycleOwner) {
            it?.let {
                if (it)
                    baseApplication.onPrescriptionsCleared()
                viewModel.onClearHandled()
            }
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            it?.let {
                if (it)
                    showUploadError()
                viewModel.onErrorHandled()
            }
        }

        viewModel.successState.observe(viewLifecycleOwner) {
            it?.let {
                if (it)
                    showUploadSuccess()
                viewModel.onSuccessHandled()
            }
        }

        // Removes the product from the cart and adds it again to refresh it
        viewModel.productToggle.observe(viewLifecycleOwner) {
            it?.let {
                baseApplication.addToCart(
                    it,
                    ModifyCartEvent.Action.REMOVE,
                    activity, false,
                    viewModel.client,
                    true
                )
                baseApplication.addToCart(
                    it,
                    ModifyCartEvent.Action.ADD,
                    activity, false,
                    viewModel.client,
                    null
                )
                viewModel.onProductHandled()
            }
        }

        viewModel.prescriptionProducts.observe(viewLifecycleOwner) {
            it?.let {
                // Registers the products under the client's objectId, which is null when no client
                // is loaded.
                baseApplication.addPrescriptionItems(it, viewModel.client?.objectId)
                viewModel.onProductsHandled()
            }
        }

        // Any non-null value, even false, finishes the hosting activity with RESULT_OK.
        viewModel.closeState.observe(viewLifecycleOwner) {
            it?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                viewModel.onCloseHandled()
            }
        }

        viewModel.documentType.observe(viewLifecycleOwner) {
            it?.let {
                (binding.documentsList.adapter as? UserDocumentsItemsAdapter)?.refreshDocumentType(
                    it
                )
            }
        }
    }

    /**
     * Returns true when there is no client, when the client has no prescription products, or when
     * the tip was accepted. Otherwise it shows a dialog and returns false, and the dialog's
     * buttons finish the activity themselves with result code 2929 and continueToCheckout set to
     * true. Example: a client with two prescription products and no accepted tip gets the dialog
     * and a false result.
     */
    fun canProceed(): Boolean {
        if (viewModel.client == null) return true
        val prList: List<CategoryDataProduct> =
            baseApplication.getPrescriptionProducts(viewModel.client?.objectId)
        return if (prList.isEmpty()) true else {
            if (!viewModel.isTipAccepted()) {
                // If there is no activity, no dialog appears, but false is still returned.
                activity?.let { context ->
                    val a = AlertDialog.Builder(context)
                    a.setTitle(baseApplication.translate("medical_info_tip_a_title"))
                    a.setMessage(baseApplication.translate("medical_info_tip_a_message"))
                    // Remove clears the user documents, drops the listed products from the cart,
                    // and broadcasts a count and price of zero under the action ToActivity before
                    // finishing.
                    a.setPositiveButton(baseApplication.translate("medical_info_tip_a_actionRemove")) { d, _ ->
                        baseApplication.clearUserDocuments()
                        val i = Intent()
                        i.putExtra("continueToCheckout", true)
                        context.setResult(2929, i)
                        baseApplication.removeRestrictedCartItems(
                            prList,
                            viewModel.client?.objectId
                        )
                        d.dismiss()
                        val updateCart = Intent()
                        updateCart.action = "ToActivity"
                        updateCart.putExtra("ProductsNumber", 0)
                        updateCart.putExtra("ProductsPrice", 0)
                        context.sendBroadcast(updateCart)
                        context.finish()
                    }
                    // Ok leaves the cart as it is and finishes after a long toast about missing
                    // medical info.
                    a.setNeutralButton(baseApplication.translate("medical_info_tip_a_actionOk")) { d, _ ->
                        d.dismiss()
                        val i = Intent()
                        i.putExtra("continueToCheckout", true)
                        context.setResult(2929, i)
                        Toast.makeText(
                            context,
                            baseApplication.translate("cart_missing_medicalInfo"),
                            Toast.LENGTH_LONG
                        )
                            .show()
                        context.finish()
                    }
                    a.show()
                }
                false
            } else {
                true
            }
        }
    }
    /**
     * Implemented by the host: it supplies the permission delegate and shows messages together
     * with a color resource.
     */
    interface ParentCallbacks {
        fun getPermissionDelegate(): PermissionDelegate?
        fun showMessage(txt: String, color: Int)
    }

    fun getCameraPermissions() : Array<String> {
        return permissionsForCamera
    }

    fun getStoragePermissions() : Array<String> {
        return permissionsForStorage
    }

    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    companion object {
        /**
         * The three values are read back under the same keys in onCreateView.
         */
        fun newInstance(objectKey: Long, fromSettings: Boolean, createPrescriptionProducts: Boolean): UserDocumentsFragment {
            val args = Bundle()
            args.putLong("com.dradavo.instashop.clientKey", objectKey)
            args.putBoolean("com.dradavo.instashop.isFromSettings", fromSettings)
            args.putBoolean("com.dradavo.instashop.createPrescriptionProduct", createPrescriptionProducts)
            val fragment = UserDocumentsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_documents, container, false)
        // The cast throws if the application class is not BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        // A missing client key falls back to -1. The two flags become null only when the fragment
        // has no arguments; an absent key inside the bundle reads as false.
        val factory = UserDocumentsFragmentViewModelFactory(baseApplication, arguments?.getLong(
            "com.dradavo.instashop.clientKey",
            -1
        ) ,  arguments?.getBoolean("com.dradavo.instashop.isFromSettings"), arguments?.getBoolean("com.dradavo.instashop.createPrescriptionProduct"))
        viewModel = ViewModelProvider(
            this,
            factory
        )[UserDocumentsFragmentViewModel::class.java]
        // The adapter is set before the observers are registered, so documentItems and
        // documentType updates find it; their safe casts skip any update while no adapter is set.
        setupRecyclerView()
        observeViewModel()
        setupButton()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only when the fragment is first shown.
        EventManager.logScreenView(baseApplication, "user_documents")
    }
}
