/*
 * Runs the screen where a user reports a problem with an order, or contacts support when the
 * "hideOptions" extra is true. onCreate binds views, builds lists for seven issue rows and, in
 * issue mode, fetches the issue list, which populateIssues writes into those rows. Tapping a row
 * records the selection and shows or hides the photo controls. Photos from the camera or gallery
 * come back through onActivityResult and fill three thumbnail slots kept in photoBitmaps.
 * submitReport checks the email, the selection and the comment, then posts one message through
 * MessageRepository and closes with RESULT_OK once it is sent.
 */
package com.dradavo.instashop.orderStatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dradavo.instashop.R;
import com.dradavo.instashop.models.kotlin_models.helpers.MessageHelperV2;
import com.dradavo.instashop.models.pojo_models.Issue;
import com.dradavo.instashop.models.pojo_models.IssuesResponse;
import com.dradavo.instashop.prescriptions.ImagePreviewActivity;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.MessageRepository;
import com.dradavo.instashop.splash.RootActivity;
import com.dradavo.instashop.utils.EventManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import timber.log.Timber;

/**
 * Activity to report an issue with an order or to contact support.
 */
public class ReportIssueActivity extends RootActivity {
    /**
     * Request codes that pick the branch taken in onActivityResult after its EasyImage handling.
     */
    private static final int REQUEST_CODE_CAMERA_PHOTO = 3;
    /**
     * Links the camera permission request made in onCameraOptionClicked to the case handled in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST = 100;
    private static final int REQUEST_LOAD_IMAGE = 33;
    /**
     * One-based number of the chosen issue row, taken from the row's tag; onCreate sets it to -1,
     * which submitReport treats as nothing chosen.
     */
    int selectedIssueIndex;
    /**
     * Number of issues received by populateIssues, compared with selectedIssueIndex in
     * submitReport.
     */
    int issueCount;
    String orderId;
    Context hostContext;
    /**
     * Decides whether photoBitmaps or null goes to postMessage; set by the selected issue in issue
     * mode, or by the config flag in contact mode.
     */
    boolean photoAllowed = false;
    /**
     * JPEG bytes of the most recent bitmap handled by the REQUEST_CODE_CAMERA_PHOTO branch,
     * written to the cache file there.
     */
    byte[] imageBytes;
    /**
     * Keys 0, 1 and 2 match thumbnails one to three. A removed photo leaves its key mapped to
     * null, so size() counts slots ever used, not photos held. The map stays null until the first
     * photo arrives.
     */
    HashMap<Integer, Bitmap> photoBitmaps;
    String clientId = null;
    /**
     * Fields annotated with BindView are only set by ButterKnife.bind in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.emailTextV2)
    MaterialEditText emailText;
    @BindView(R.id.emailTextDescv2)
    TextView emailTextDesc;
    @BindView(R.id.subject)
    EditText subject;
    @BindView(R.id.uploadImageButton)
    Button mUploadImageButton;
    @BindView(R.id.thumbnail1)
    ImageView mThumbnail1;
    @BindView(R.id.thumbnail2)
    ImageView mThumbnail2;
    @BindView(R.id.thumbnail3)
    ImageView mThumbnail3;
    @BindView(R.id.thumbnail_area1)
    RelativeLayout mThumbnailArea1;
    @BindView(R.id.thumbnail_area2)
    RelativeLayout mThumbnailArea2;
    @BindView(R.id.thumbnail_area3)
    RelativeLayout mThumbnailArea3;
    @BindView(R.id.deleteImage1)
    ImageView mDeleteImage1;
    @BindView(R.id.deleteImage2)
    ImageView mDeleteImage2;
    @BindView(R.id.deleteImage3)
    ImageView mDeleteImage3;
    @BindView(R.id.selected_text1)
    TextView mSelectedText1;
    @BindView(R.id.selected_text2)
    TextView mSelectedText2;
    @BindView(R.id.selected_text3)
    TextView mSelectedText3;
    /**
     * Raw, untranslated title of the chosen issue; this value, not the displayed text, goes into
     * the report body.
     */
    String selectedIssue;
    /**
     * The five lists below share one index, the row position 0 to 6. Rows, texts and marks are
     * filled in onCreate; titles and photo flags are appended by populateIssues.
     */
    private List<TextView> issueTexts;
    private List<Boolean> issueAllowsPhotos;
    private List<String> issueTitles;
    private List<RelativeLayout> issueRows;
    private List<ImageView> issueSelectionMarks;
    Uri cameraImageUri;
    EasyImage easyImagePicker;
    /**
     * True in contact mode: the issue rows are hidden, no issues are fetched and submitReport
     * skips the selection check.
     */
    boolean optionsHidden = false;
    String[] requiredPermissions = {Manifest.permission.CAMERA};

    /**
     * Returns false at the first permission not granted. If context or permissions is null, it
     * returns true without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the gallery through EasyImage; the picked file comes back through
     * easyImagePicker.handleActivityResult in onActivityResult.
     */
    private void onLibraryOptionClicked(DialogInterface dialog, int which) {
        easyImagePicker.openGallery((Activity) hostContext);
    }

    /**
     * Without the camera permission it only requests it and leaves the dialog open;
     * onRequestPermissionsResult opens the camera once the permission is granted.
     */
    private void onCameraOptionClicked(DialogInterface dialog, int which) {
        if (!hasPermissions(hostContext, requiredPermissions)) {
            ActivityCompat.requestPermissions((Activity) hostContext, requiredPermissions, PERMISSION_CAMERA_REQUEST);
        } else {
            easyImagePicker.openCameraForImage((Activity) hostContext);
            dialog.dismiss();
        }
    }

    /**
     * The negative button starts the camera path and the positive button starts the library path,
     * so the button roles do not mean cancel and confirm.
     */
    private void showPhotoOptions(View view) {
        Activity wrapper = (Activity) hostContext;
        AlertDialog.Builder alert = new AlertDialog.Builder(wrapper);
        alert.setMessage(baseApplication.getLocalizedString("add_photo_button"));
        alert.setNegativeButton(baseApplication.getLocalizedString("medical_info_import_popup_camera"), (dialog, which) -> onCameraOptionClicked(dialog, which));

        alert.setPositiveButton(baseApplication.getLocalizedString("medical_info_import_popup_library"), (dialog, i) ->
                onLibraryOptionClicked(dialog, i));
        alert.show();
    }

    /**
     * Puts null rather than removing the key, so addPhotoThumbnail sees an empty slot 0 and
     * refills it before appending. The upload button comes back because at most two photos remain.
     */
    private void removePhoto1(View view) {
        photoBitmaps.put(0, null);
        mThumbnailArea1.setVisibility(View.GONE);
        mUploadImageButton.setVisibility(View.VISIBLE);
        mThumbnail1.setImageBitmap(null);
    }

    private void removePhoto2(View view) {
        photoBitmaps.put(1, null);
        mThumbnailArea2.setVisibility(View.GONE);
        mUploadImageButton.setVisibility(View.VISIBLE);
        mThumbnail2.setImageBitmap(null);
    }

    private void removePhoto3(View view) {
        photoBitmaps.put(2, null);
        mThumbnailArea3.setVisibility(View.GONE);
        mUploadImageButton.setVisibility(View.VISIBLE);
        mThumbnail3.setImageBitmap(null);
    }

    private void onPermissionDialogConfirmed(DialogInterface dialog, int which) {
        openAppSettings();
    }

    private boolean onIssueRowTouch(View v, MotionEvent ev) {
        hideKeyboard(v);
        return false;
    }

    /**
     * The row tag holds its one-based number as text. For tag "3", mark index 2 is shown,
     * selectedIssueIndex becomes 3 and selectedIssue becomes issueTitles[2].
     */
    private void onIssueRowClicked(View v) {
        // Hide all markers
        for (int i = 0; i < issueSelectionMarks.size(); i++) {
            issueSelectionMarks.get(i).setVisibility(View.INVISIBLE);
        }

        int idx = Integer.parseInt(v.getTag().toString());

        // Show marker of clicked row
        issueSelectionMarks.get(idx - 1).setVisibility(View.VISIBLE);
        selectedIssueIndex = idx;
        selectedIssue = issueTitles.get(idx - 1);
        // For a photo-enabled issue, each thumbnail area shows only if its slot holds a bitmap,
        // and the upload button hides only when all three slots are filled. Otherwise everything
        // is hidden and photoAllowed is cleared, but the stored bitmaps are kept.
        if (issueAllowsPhotos.get(idx - 1)) {
            if (photoBitmaps == null) {
                mThumbnailArea1.setVisibility(View.GONE);
                mThumbnailArea2.setVisibility(View.GONE);
                mThumbnailArea3.setVisibility(View.GONE);
                mUploadImageButton.setVisibility(View.VISIBLE);
            } else if (photoBitmaps == null || photoBitmaps.size() != 3 || photoBitmaps.get(0) == null || photoBitmaps.get(1) == null || photoBitmaps.get(2) == null) {
                if (photoBitmaps.size() > 0) {
                    mThumbnailArea1.setVisibility(photoBitmaps.get(0) == null ? View.GONE : View.VISIBLE);
                }
                if (photoBitmaps.size() > 1) {
                    mThumbnailArea2.setVisibility(photoBitmaps.get(1) == null ? View.GONE : View.VISIBLE);
                }
                if (photoBitmaps.size() > 2) {
                    mThumbnailArea3.setVisibility(photoBitmaps.get(2) == null ? View.GONE : View.VISIBLE);
                }
                mUploadImageButton.setVisibility(View.VISIBLE);
            } else {
                mThumbnailArea1.setVisibility(View.VISIBLE);
                mThumbnailArea2.setVisibility(View.VISIBLE);
                mThumbnailArea3.setVisibility(View.VISIBLE);
                mUploadImageButton.setVisibility(View.GONE);
            }
            photoAllowed = true;
        } else {
            mThumbnailArea1.setVisibility(View.GONE);
            mThumbnailArea2.setVisibility(View.GONE);
            mThumbnailArea3.setVisibility(View.GONE);
            mUploadImageButton.setVisibility(View.GONE);
            photoAllowed = false;
        }
    }

    /**
     * Returns without doing anything if the slot is missing or empty. Otherwise it re-encodes the
     * bitmap as JPEG at quality 100 and hands the bytes to ImagePreviewActivity through
     * baseApplication.setPreviewImage, not through an Intent extra.
     */
    private void showPhotoPreview(int index) {
        if (photoBitmaps == null || photoBitmaps.get(index) == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photoBitmaps.get(index).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] rawBitmap = stream.toByteArray();
        baseApplication.setPreviewImage(rawBitmap);
        Intent intent = new Intent(hostContext, ImagePreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Fits the bitmap inside a maxSize square and keeps its aspect ratio, scaling both up and
     * down. A 2000x1000 bitmap with maxSize 500 gets factor min(0.5, 0.25) = 0.25 and becomes
     * 500x250; a 200x100 one gets factor 2.5 and also becomes 500x250. maxSize is reused to hold
     * the new height.
     */
    public static Bitmap scaleBitmap(Bitmap bm, float maxSize, boolean filter) {
        float scaleHeight = maxSize / bm.getHeight();
        float scaleWidth = maxSize / bm.getWidth();
        float scaleFactor = Math.min(scaleHeight, scaleWidth);
        maxSize = bm.getHeight() * scaleFactor;
        float maxWidth = bm.getWidth() * scaleFactor;
        return Bitmap.createScaledBitmap(bm, Math.round(maxWidth), Math.round(maxSize), filter);
    }

    /**
     * Expects at most seven issues, one per row built in onCreate; issueRows.get(i) would throw
     * past that. Rows beyond the list keep their layout visibility and get no listeners.
     */
    private void populateIssues(List<Issue> issues) {
        issueCount = issues.size();
        for (int i = 0; i < issues.size(); i++) {
            issueSelectionMarks.get(i).setVisibility(View.INVISIBLE);
            issueRows.get(i).setVisibility(View.VISIBLE);
            issueTitles.add(issues.get(i).getTitle());

            // A null attachment flag counts as false.
            issueAllowsPhotos.add(issues.get(i).getAttachmentEnabled() != null && issues.get(i).getAttachmentEnabled());
            // The displayed label prefers the title for the current language and falls back to the
            // raw title when that is null or empty. Each label gets a number prefix, for example
            // "1.    " for the first row.
            if (issues.get(i).getLocalizedTitle() != null) {
                String currentLanguage = baseApplication.getCurrentLanguage();

                String localVal = issues.get(i).getLocalizedTitle().getLocalizedTitle(currentLanguage);
                if (localVal != null && !localVal.isEmpty()) {
                    issueTexts.get(i).setText(i + 1 + ".    " + localVal);
                } else {
                    issueTexts.get(i).setText(i + 1 + ".    " + issues.get(i).getTitle());
                }
            } else {
                issueTexts.get(i).setText(i + 1 + ".    " + issues.get(i).getTitle());
            }

            // The touch listener only hides the keyboard and returns false, so the click listener
            // still receives the tap.
            issueRows.get(i).setOnTouchListener((View.OnTouchListener) (v, ev) -> onIssueRowTouch(v, ev));
            issueRows.get(i).setOnClickListener(v -> onIssueRowClicked(v));
        }
    }

    /**
     * The positive button runs the given listener; the negative button has no listener and only
     * closes the dialog.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReportIssueActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(baseApplication.getLocalizedString("account_settings"), onClickListener);
        alertDialog.setNegativeButton(baseApplication.getLocalizedString("Cancel"), null);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The first call creates the map, stores b in slot 0 and leaves remainingBitmap null, so the
     * checks below do nothing. Later calls put b into a slot whose value is null, checking slots
     * 0, 1 and 2 in order. For example, {0:A, 1:null, 2:C} receives B in slot 1.
     */
    private void addPhotoThumbnail(Bitmap b) {
        Bitmap remainingBitmap = null;
        if (photoBitmaps == null) {
            photoBitmaps = new HashMap<>();
            photoBitmaps.put(0, b);
            mThumbnail1.setImageBitmap(b);
            mThumbnailArea1.setVisibility(View.VISIBLE);
        } else {
            remainingBitmap = b;
        }
        if ((photoBitmaps.size() > 0) && photoBitmaps.get(0) == null) {
            mThumbnail1.setImageBitmap(remainingBitmap);
            mThumbnailArea1.setVisibility(View.VISIBLE);
            photoBitmaps.put(0, remainingBitmap);
            remainingBitmap = null;
        }
        if (photoBitmaps.size() > 1 && photoBitmaps.get(1) == null) {
            mThumbnail2.setImageBitmap(remainingBitmap);
            mThumbnailArea2.setVisibility(View.VISIBLE);
            photoBitmaps.put(1, remainingBitmap);
            remainingBitmap = null;
        }
        if (photoBitmaps.size() > 2 && photoBitmaps.get(2) == null) {
            mThumbnail3.setImageBitmap(remainingBitmap);
            mThumbnailArea3.setVisibility(View.VISIBLE);
            photoBitmaps.put(2, remainingBitmap);
            remainingBitmap = null;
        }

        // No slot was emptied, so b is appended at the next key: size 1 puts it in slot 1, and
        // size 2 puts it in slot 2 and hides the upload button. With three slots already full,
        // neither branch matches and b is not stored.
        if (remainingBitmap != null) {
            if (photoBitmaps.size() == 1) {
                photoBitmaps.put(1, remainingBitmap);
                mThumbnail2.setImageBitmap(remainingBitmap);
                mThumbnailArea2.setVisibility(View.VISIBLE);
            } else if (photoBitmaps.size() == 2) {
                photoBitmaps.put(2, remainingBitmap);
                mThumbnail3.setImageBitmap(remainingBitmap);
                mThumbnailArea3.setVisibility(View.VISIBLE);
                mUploadImageButton.setVisibility(View.GONE);
            }
        }

        // The upload button hides only when all three slots hold bitmaps, so a removed photo makes
        // it available again.
        if (photoBitmaps != null && photoBitmaps.size() == 3 && photoBitmaps.get(0) != null && photoBitmaps.get(1) != null && photoBitmaps.get(2) != null) {
            mUploadImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in this order: empty email, invalid email, no issue chosen (skipped in contact
     * mode), blank comment. Each failure stops the submission with a shake, a toast or the email
     * hint, and only a request that passes all of them shows the loading indicator and posts.
     */
    private void submitReport() {
        if (emailText.getText().toString().trim().isEmpty()) {
            emailText.requestFocus();
            YoYo.with(Techniques.Shake).duration(1000).playOn(emailText);
            emailTextDesc.setVisibility(View.VISIBLE);
        } else if (baseApplication.isValidEmail(emailText.getText().toString().trim())) {
            emailTextDesc.setVisibility(View.GONE);
            if ((selectedIssueIndex == -1) && (!optionsHidden)) {
                Toast.makeText(hostContext, baseApplication.getLocalizedString("Report_issue_selection_error"), Toast.LENGTH_LONG).show();
            } else if ((subject.getText().toString().trim()).equals("")) {
                YoYo.with(Techniques.Shake).duration(1000).playOn(subject);
            } else if ((subject.getText().toString()).equals("") && selectedIssueIndex == issueCount) {
                YoYo.with(Techniques.Shake).duration(1000).playOn(subject);
            } else {
                baseApplication.showLoading((Activity) hostContext, false);
                // The body is four lines. For order "123", issue "Late" and comment "box torn" it
                // reads "***Issue Report***", "OrderID:123", "Issue:Late" and "Comments:box torn".
                String reportText = "***Issue Report***" + "\n" + "OrderID:" + orderId + "\n" + "Issue:" + selectedIssue + "\n" + "Comments:" + subject.getText().toString();

                String toUserName = null;
                LoginRepository loginRepository = new LoginRepository(baseApplication);
                LoginRepository lr = new LoginRepository(baseApplication);
                // The entered email is saved before the post, whether or not the post succeeds.
                lr.saveEmail(emailText.getText().toString().trim(), "ReportIssueActivity");
                String token = loginRepository.getInstallationDeviceToken();
                // An empty device token becomes null, and empty clientId and orderId become null
                // in the helper below, so empty strings are passed on as null.
                if (token.isEmpty()) {
                    token = null;
                }

                MessageHelperV2 messageHelper = new MessageHelperV2(emailText.getText().toString().trim(),
                        token,
                        (clientId == null || clientId.isEmpty()) ? null : clientId,
                        (orderId == null || orderId.isEmpty()) ? null : orderId,
                        toUserName,
                        reportText);

                // Photos are attached only if the selected issue allows them, or in contact mode
                // when uploads are enabled; otherwise null is passed even if thumbnails were added earlier.
                if (photoAllowed) {
                    // onMessageSent hides the loading indicator. On success it shows the success
                    // message and, 1500 ms later, sets RESULT_OK and finishes, leaving the message
                    // visible for that time. onImageUploaded also hides the loading indicator and
                    // only logs the result.
                    MessageRepository.Companion.getInstance(baseApplication).postMessage(messageHelper, photoBitmaps, new MessageRepository.MessageSendListener() {
                        @Override
                        public void onMessageSent(boolean success) {
                            baseApplication.hideLoading();
                            if (success) {
                                baseApplication.showSuccessMessage("",
                                        hostContext);
                                new Handler().postDelayed(
                                        () -> {
                                            finishWithResult();
                                        },
                                        1500);

                            } else {
                                baseApplication.showErrorMessage(hostContext);
                            }
                        }

                        @Override
                        public void onImageUploaded(boolean success) {
                            baseApplication.hideLoading();
                            if (success) {
                                Timber.d("Image is saved");
                            } else {
                                Timber.d("Image is not saved");
                            }
                        }

                        private void finishWithResult() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    // Same handling as the photo branch, but with null instead of photoBitmaps, so
                    // stored thumbnails are not sent.
                    MessageRepository.Companion.getInstance(baseApplication).postMessage(messageHelper, null, new MessageRepository.MessageSendListener() {
                        @Override
                        public void onMessageSent(boolean success) {
                            baseApplication.hideLoading();
                            if (success) {
                                baseApplication.showSuccessMessage("",
                                        hostContext);
                                new Handler().postDelayed(
                                        () -> {
                                            finishWithResult();
                                        },
                                        1500);

                            } else {
                                baseApplication.showErrorMessage(hostContext);
                            }
                        }

                        @Override
                        public void onImageUploaded(boolean success) {
                            baseApplication.hideLoading();
                        }

                        private void finishWithResult() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        } else {
            emailText.requestFocus();
            YoYo.with(Techniques.Shake).duration(1000).playOn(emailText);
            emailTextDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the three pure rotation values map to degrees. Every other EXIF orientation, including
     * normal, undefined and the flipped variants, gives 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Reads the EXIF orientation, defaulting to 1 (normal), and decodes the full file. It then
     * draws the bitmap through a rotation matrix with filtering, so ROTATE_90 turns a 4000x3000
     * image into 3000x4000. Any exception is printed and gives null, and the stream is closed in
     * finally either way.
     */
    private Bitmap loadRotatedBitmap(String filename) {
        FileInputStream in = null;
        try {
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int rotationAngle = exifToDegrees(orientation);
            Matrix matrix = new Matrix();
            if (orientation != 0.0f) {
                matrix.preRotate(rotationAngle);
            }
            in = new FileInputStream(new File(filename));
            Bitmap preview_bitmap = BitmapFactory.decodeStream(in);

            Bitmap bitmap = Bitmap.createBitmap(preview_bitmap, 0, 0, preview_bitmap.getWidth(),
                    preview_bitmap.getHeight(), matrix, true);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Returns null as the Kotlin Unit the callback type needs. Only a Success with a non-empty
     * result fills the rows; a failure or an empty list leaves every row without listeners, so
     * selectedIssueIndex stays -1.
     */
    private Unit onIssuesLoaded(GenericRepository.NetworkResource o) {
        if (o instanceof GenericRepository.NetworkResource.Success) {
            IssuesResponse response = ((GenericRepository.NetworkResource.Success<IssuesResponse>) o).getData();
            if (response.getResult() != null && response.getResult().size() > 0) {
                populateIssues(response.getResult());
            }
        }

        return null;
    }

    /**
     * Closing reports RESULT_CANCELED to the caller, unlike a successful send, which reports
     * RESULT_OK.
     */
    private void onCloseClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Tapping a thumbnail image previews the photo in the same slot.
     */
    private void previewThumbnail1(View view) {
        showPhotoPreview(0);
    }

    private void previewThumbnail2(View view) {
        showPhotoPreview(1);
    }

    private void previewThumbnail3(View view) {
        showPhotoPreview(2);
    }

    /**
     * The caption under each thumbnail opens the same preview as the image itself.
     */
    private void previewSelectedPhoto1(View view) {
        showPhotoPreview(0);
    }

    private void previewSelectedPhoto2(View view) {
        showPhotoPreview(1);
    }

    private void previewSelectedPhoto3(View view) {
        showPhotoPreview(2);
    }

    private void onSubmitClicked(View submit) {
        submitReport();
    }


    /**
     * Returns false so the click still reaches onSubmitClicked after the keyboard is hidden.
     */
    private boolean onSubmitTouch(View v, MotionEvent event) {
        hideKeyboard(v);
        return false;
    }

    /**
     * Looks up the file path in the MediaStore DATA column for the given content Uri and reads it
     * from the first row of the cursor.
     */
    public String getRealPathFromUri(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        cursor.getString(column_index);
        return cursor.getString(column_index);
    }

    /**
     * Uses the window token of the given view, so any view attached to this window can be passed
     * in.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * EasyImage checks the result first. If a file was picked, only the first one is used, since
     * the picker disallows multiple files; it is rotated by loadRotatedBitmap and added as a
     * thumbnail, and any exception is ignored. The request-code branches below then run for their
     * own codes.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(@NonNull Throwable th, @NonNull MediaSource mediaSource) {
                th.printStackTrace();
            }

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource mediaSource) {
                try {
                    Bitmap b = loadRotatedBitmap(imageFiles[0].getFile().getAbsolutePath());
                    addPhotoThumbnail(b);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCanceled(@NonNull MediaSource mediaSoruce) {
            }
        });
        Bitmap file;
        // Resolves cameraImageUri to a file path and decodes it; a failed decode shows a toast and
        // stops. The bitmap is added as a thumbnail, then compressed to JPEG into imageBytes and
        // written to image.jpeg in the cache directory. An exception anywhere inside is printed
        // and ignored.
        if (requestCode == REQUEST_CODE_CAMERA_PHOTO && resultCode == RESULT_OK) {
            try {
                String picturePath = getRealPathFromUri(cameraImageUri);
                File f = new File(hostContext.getCacheDir(), "image.jpeg");
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                file = BitmapFactory.decodeFile(picturePath);
                if (file == null) {
                    Toast.makeText(this, "Unsupported image file! Please choose another one",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                addPhotoThumbnail(file);
                Log.e("fileSize", "fileSize:" + file.getByteCount());

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                file.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                imageBytes = bos.toByteArray();

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    fos.write(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if ((hostContext.getCacheDir() + "/image.jpeg").equals("")) {
                    Toast.makeText(this, "Unsupported image file! Please choose another one",
                            Toast.LENGTH_LONG).show();
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_LOAD_IMAGE && resultCode == RESULT_OK) {
            Uri filePath = data.getData();
            String picturePath = getRealPathFromUri(filePath);

            File f = new File(hostContext.getCacheDir(), "image.jpeg");

            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
            try {
                file = BitmapFactory.decodeFile(picturePath);
            } catch (Exception e) {
            }

            if (file == null) {
                Toast.makeText(this, "Unsupported image file! Please choose another one",
                        Toast.LENGTH_LONG).show();
                return;
            }
            addPhotoThumbnail(file);
        }
    }

    /**
     * ButterKnife.bind must run before any bound field is used. The seven-entry row, text and mark
     * lists are built before getIssues is called, because its callback reaches populateIssues,
     * which indexes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        baseApplication.setCurrentActivity(this);
        setContentView(R.layout.activity_report_issue);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        orderId = intent.getStringExtra("orderId");
        clientId = intent.getStringExtra("clientId");

        selectedIssueIndex = -1;

        issueRows = new ArrayList<>();
        issueRows.add(findViewById(R.id.issue_row_1));
        issueRows.add(findViewById(R.id.issue_row_2));
        issueRows.add(findViewById(R.id.issue_row_3));
        issueRows.add(findViewById(R.id.issue_row_4));
        issueRows.add(findViewById(R.id.issue_row_5));
        issueRows.add(findViewById(R.id.issue_row_6));
        issueRows.add(findViewById(R.id.issue_row_7));

        issueTexts = new ArrayList<>();
        issueTitles = new ArrayList<>();
        issueAllowsPhotos = new ArrayList<>();
        issueTexts.add(findViewById(R.id.issue_text_1));
        issueTexts.add(findViewById(R.id.issue_text_2));
        issueTexts.add(findViewById(R.id.issue_text_3));
        issueTexts.add(findViewById(R.id.issue_text_4));
        issueTexts.add(findViewById(R.id.issue_text_5));
        issueTexts.add(findViewById(R.id.issue_text_6));
        issueTexts.add(findViewById(R.id.issue_text_7));

        issueSelectionMarks = new ArrayList<>();
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_1));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_2));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_3));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_4));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_5));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_6));
        issueSelectionMarks.add(findViewById(R.id.markIssueSelected_7));

        // In contact mode all seven rows are hidden and no issues are fetched, so no selection can
        // ever be made.
        optionsHidden = intent.getBooleanExtra("hideOptions", false);

        if (optionsHidden) {
            for (int i = 0; i < issueRows.size(); i++) {
                issueRows.get(i).setVisibility(View.GONE);
            }
        } else {
            GenericRepository genericRepository = new GenericRepository(baseApplication);
            genericRepository.getIssues("ReportIssueActivity", (o) -> onIssuesLoaded(o));
        }

        ImageView close = findViewById(R.id.close);

        close.setOnClickListener(v -> onCloseClicked(v));

        TextView titleVal = findViewById(R.id.report_title);
        Button submitVal = findViewById(R.id.submit);

        emailTextDesc.setText((baseApplication.getLocalizedString("Contact_us_missing_email")));
        emailText.setHint(baseApplication.getLocalizedString("Hint_android_contact_email_address"));

        if (optionsHidden) {
            subject.setHint(baseApplication.getLocalizedString("hint_android_contact_how_can_help"));
            titleVal.setText(baseApplication.getLocalizedString("contact_us"));
        } else {
            titleVal.setText(baseApplication.getLocalizedString("Report_issue_page_title_android"));
            subject.setHint(baseApplication.getLocalizedString("Type_issue_placeholder"));
        }

        // With Arabic as the current language, both input fields switch to right-to-left text
        // direction.
        if (baseApplication.getCurrentLanguage().equals("ar")) {
            emailText.setTextDirection(View.TEXT_DIRECTION_RTL);
            subject.setTextDirection(View.TEXT_DIRECTION_RTL);
        }


        // The email field is prefilled with the stored user's unverified email, if there is one,
        // and stays editable.
        LoginRepository loginRepository = new LoginRepository(baseApplication);
        String email = loginRepository.loadUser().getUnverifiedEmail();

        if (email != null)
            emailText.setText(email);

        submitVal.setOnClickListener(v -> onSubmitClicked(v));
        submitVal.setOnTouchListener((View.OnTouchListener) (v, ev) -> onSubmitTouch(v, ev));

        // EasyImage must be built here because both the camera and library dialog options call
        // easyImagePicker. It takes one image at a time and copies images into the public
        // "Instashop" gallery folder.
        EasyImage.Builder easyImage = new EasyImage.Builder(hostContext);
        easyImage.setChooserTitle("Pick image for your report");
        easyImage.setCopyImagesToPublicGalleryFolder(true);
        easyImage.setFolderName("Instashop");
        easyImage.allowMultiple(false);
        easyImagePicker = easyImage.build();

        mUploadImageButton.setText(baseApplication.getLocalizedString("add_photo_button"));
        mUploadImageButton.setOnClickListener(view -> showPhotoOptions(view));

        mSelectedText1.setText(baseApplication.getLocalizedString("report_issue_photo_selected_text"));
        mSelectedText2.setText(baseApplication.getLocalizedString("report_issue_photo_selected_text"));
        mSelectedText3.setText(baseApplication.getLocalizedString("report_issue_photo_selected_text"));
        mThumbnailArea1.setVisibility(View.GONE);
        mThumbnailArea2.setVisibility(View.GONE);
        mThumbnailArea3.setVisibility(View.GONE);
        mDeleteImage1.setOnClickListener(vi -> removePhoto1(vi));
        mDeleteImage2.setOnClickListener(vi -> removePhoto2(vi));
        mDeleteImage3.setOnClickListener(vi -> removePhoto3(vi));
        LoginRepository lr = new LoginRepository(baseApplication);
        // The config flag only hides the upload button here. In contact mode it also sets
        // photoAllowed; in issue mode photoAllowed comes from the row selected in
        // onIssueRowClicked.
        boolean attachAllowed = lr.loadConfig().isUploadImageFromReportEnabled();

        if (!attachAllowed) {
            mUploadImageButton.setVisibility(View.GONE);
        }
        if (optionsHidden) {
            photoAllowed = attachAllowed;
        }

        mThumbnail1.setOnClickListener(view -> previewThumbnail1(view));
        mThumbnail2.setOnClickListener(view -> previewThumbnail2(view));
        mThumbnail3.setOnClickListener(view -> previewThumbnail3(view));
        mSelectedText1.setOnClickListener(view -> previewSelectedPhoto1(view));
        mSelectedText2.setOnClickListener(view -> previewSelectedPhoto2(view));
        mSelectedText3.setOnClickListener(view -> previewSelectedPhoto3(view));

    }

    /**
     * An empty grantResults array, as from a cancelled request, counts as a denial. A denial shows
     * a dialog whose confirm button opens the app settings; a grant opens the camera directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImagePicker.openCameraForImage((Activity) hostContext);
                } else {
                    showPermissionDialog(baseApplication.getLocalizedString("android_camera_docs_permission"), (dialog, which) -> onPermissionDialogConfirmed(dialog, which));
                }
            }
        }
    }

    /**
     * Logs the screen view to both trackers each time the activity resumes, under "contact_us" in
     * both issue and contact mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(baseApplication, "contact_us");
        baseApplication.trackScreenView("ReportIssueActivity", this, null);
    }
}
