// Stand-in for pl.aprilapps.easyphotopicker.MediaFile (EasyImage 3.x, not served): a picked image, as its uri and
// the local file it was copied to.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {
    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
