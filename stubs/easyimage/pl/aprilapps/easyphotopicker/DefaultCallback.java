// Stand-in for pl.aprilapps.easyphotopicker.DefaultCallback (EasyImage 3.x, not served): EasyImage.Callbacks with
// error and cancel doing nothing unless overridden.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    @Override
    public void onCanceled(MediaSource source) {
    }
}
