// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (EasyImage 3.x, com.github.jkwiecien:EasyImage, JitPack only,
// not served): opens the gallery or the camera for an image and hands the result back as files in the cache folder.
// The camera writes through a FileProvider of authority "<package>.easyphotopicker.fileprovider", which the app's
// manifest must declare, as the library's own manifest did. Pictures are not copied to the public gallery.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts a gallery pick or a camera capture, then handleActivityResult turns the matching result
 * into one MediaFile in a cache subfolder. Gallery content is copied there, and the camera's temp
 * file is deleted on cancel. That file lives only in lastCameraFile, so the same instance must
 * handle the result.
 */
public class EasyImage {
    private static final int EASYIMAGE_IDENTIFICATOR = 0b1101101100;
    private static final int PICK_PICTURE_FROM_GALLERY = EASYIMAGE_IDENTIFICATOR + (1 << 12);
    private static final int TAKE_PICTURE = EASYIMAGE_IDENTIFICATOR + (1 << 13);

    public interface Callbacks {
        void onImagePickerError(Throwable error, MediaSource source);

        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onCanceled(MediaSource source);
    }

    private final Context context;
    private final String chooserTitle;
    private final String folderName;
    private final boolean allowMultiple;
    /**
     * Kept but never read: unlike the library, nothing is copied to the public gallery when this
     * is set.
     */
    private final boolean copyImagesToPublicGalleryFolder;
    private MediaFile lastCameraFile;

    private EasyImage(Builder builder) {
        context = builder.context;
        chooserTitle = builder.chooserTitle;
        folderName = builder.folderName;
        allowMultiple = builder.allowMultiple;
        copyImagesToPublicGalleryFolder = builder.copyImagesToPublicGalleryFolder;
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), PICK_PICTURE_FROM_GALLERY);
    }

    public void openCameraForImage(Activity activity) {
        try {
            File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", folder());
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
            lastCameraFile = new MediaFile(uri, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, TAKE_PICTURE);
        } catch (IOException | IllegalArgumentException e) {
            android.util.Log.e("EasyImage", "Cannot open the camera", e);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent resultIntent, Activity activity, Callbacks callbacks) {
        MediaSource source;
        if (requestCode == PICK_PICTURE_FROM_GALLERY) {
            source = MediaSource.GALLERY;
        } else if (requestCode == TAKE_PICTURE) {
            source = MediaSource.CAMERA_IMAGE;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (source == MediaSource.CAMERA_IMAGE && lastCameraFile != null) {
                lastCameraFile.getFile().delete();
            }
            callbacks.onCanceled(source);
            return;
        }
        try {
            MediaFile picked;
            if (source == MediaSource.CAMERA_IMAGE) {
                picked = lastCameraFile;
            } else {
                // Only getData is read, so a multiple selection yields one file here, unlike the
                // library, which returns every pick.
                Uri uri = resultIntent.getData();
                File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", folder());
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                }
                picked = new MediaFile(uri, file);
            }
            callbacks.onMediaFilesPicked(new MediaFile[]{picked}, source);
        } catch (Throwable error) {
            callbacks.onImagePickerError(error, source);
        }
    }

    private File folder() {
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return folder;
    }

    public static class Builder {
        private final Context context;
        private String chooserTitle = "";
        private String folderName = "EasyImage";
        private boolean allowMultiple;
        private boolean copyImagesToPublicGalleryFolder;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copyImagesToPublicGalleryFolder) {
            this.copyImagesToPublicGalleryFolder = copyImagesToPublicGalleryFolder;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
