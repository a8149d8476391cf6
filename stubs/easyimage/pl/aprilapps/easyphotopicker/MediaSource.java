// Stand-in for pl.aprilapps.easyphotopicker.MediaSource (EasyImage 3.x, JitPack only, not served).
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY,
    DOCUMENTS,
    CHOOSER,
    CAMERA_IMAGE,
    CAMERA_VIDEO
}
