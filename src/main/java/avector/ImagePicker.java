/*
 * Lets native code ask for a picture from the device and get it back as JPEG bytes.
 * openImagePicker registers one listener instance with the engine on its first call, then starts a
 * content chooser for images. The chosen item comes back through onActivityResult. That method
 * reads the EXIF orientation, turns or mirrors the bitmap upright while shrinking it to fit 2048
 * pixels per side, and re-encodes it as JPEG at quality 80. It then hands the bytes to the native
 * ImagePickerResult; a cancelled pick or an exception while reading sends null instead.
 */
package avector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.ralvenex.itw.itwmj16hd.R;

import org.axmol.lib.AxmolEngine;

public class ImagePicker implements PreferenceManager.OnActivityResultListener {
    /**
     * Static flag, so the listener is added to the engine only on the first call; later calls
     * reuse that registration instead of adding duplicates that would each receive the same
     * result.
     */
    private static boolean initialized = false;
    /**
     * Request code that onActivityResult checks to claim its own results; any other code returns
     * false to report the result as not handled here.
     */
    private static final int ACTIVITY_PICKIMAGE = 2001;
    private static final int ACTIVITY_CAMERA = 2002;

    /**
     * Implemented in native code; receives the encoded JPEG, or null when the pick was not OK or
     * an exception was caught.
     */
    public native void ImagePickerResult(byte[] data);

    public static void openImagePicker(boolean fromCamera) {
        if (!initialized) {
            initialized = true;
            AxmolEngine.addOnActivityResultListener(new ImagePicker());
        }
        ComponentActivity activity = AxmolEngine.getActivity();

        // Only this branch starts an activity; with false the call just makes sure the listener is
        // registered.
        if (fromCamera) {
            Intent intent = new Intent();
            // set image type is image
            intent.setType("image/*");
            // set action is get file contents
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // open select image activity
            activity.startActivityForResult(intent, ACTIVITY_PICKIMAGE);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every branch under this request code returns true. The toast paths for a missing URI, a
        // null stream or an undecodable image return before any ImagePickerResult call.
        if (requestCode == ACTIVITY_PICKIMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                if (uri == null) {
                    Toast.makeText(AxmolEngine.getActivity(), R.string.resolutionError, Toast.LENGTH_LONG).show();
                    return true;
                }
                try {
                    InputStream inputStream = AxmolEngine.getActivity().getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        Toast.makeText(AxmolEngine.getActivity(), R.string.resolutionError, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // ORIENTATION_UNDEFINED means no EXIF orientation was read. It falls to the
                    // default case, which only scales.
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;
                    // ExifInterface reads from the stream and leaves it partly consumed, so the
                    // stream is closed and the URI is opened again to copy the whole file. An EXIF
                    // failure is only printed, and the image is still used with the undefined
                    // orientation.
                    try {
                        orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    } catch (Exception e) {
                        e.printStackTrace(System.out);
                    }
                    inputStream.close();

                    inputStream = AxmolEngine.getActivity().getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        Toast.makeText(AxmolEngine.getActivity(), R.string.resolutionError, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // Copies the whole file into memory in 10 KiB chunks; the finally closes the
                    // second stream even if a read throws.
                    byte[] buffer = new byte[10 * 1024];
                    int length;
                    try {
                        while((length = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, length);
                        }
                    } finally {
                        inputStream.close();
                    }

                    byte[] data = output.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        Toast.makeText(AxmolEngine.getActivity(), R.string.resolutionError, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // Fits the longer side to 2048 pixels without enlarging. A 4000x3000 image
                    // gives min(0.512, 0.683) = 0.512, so 2048x1536. A 1000x800 image gives 2.048,
                    // which is capped to 1, so it keeps its size.
                    float scale = Math.min(2048.0f / bitmap.getWidth(), 2048.0f / bitmap.getHeight());
                    if (scale > 1.0f) scale = 1.0f;
                    Matrix matrix = new Matrix();
                    // Each case rotates first and then scales, and a negative x scale adds a
                    // mirror. createBitmap maps the source through the matrix, so rotated cases
                    // swap width and height: a 4000x3000 bitmap with ROTATE_90 at scale 0.512
                    // comes out 1536x2048.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-scale, scale); break;
                        case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); matrix.postScale(scale, scale); break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postRotate(180); matrix.postScale(-scale, scale); break;
                        case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-scale, scale); break;
                        case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); matrix.postScale(scale, scale); break;
                        case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(270); matrix.postScale(-scale, scale); break;
                        case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); matrix.postScale(scale, scale); break;
                        default: matrix.postScale(scale, scale); break;
                    }
                    // A filter argument of false means no bilinear filtering is applied while
                    // scaling.
                    Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                    output = new ByteArrayOutputStream();
                    // Re-encodes at JPEG quality 80, then recycles both bitmaps to free their
                    // pixel memory before the native call.
                    transformed.compress(Bitmap.CompressFormat.JPEG, 80, output);
                    transformed.recycle();
                    bitmap.recycle();

                    ImagePickerResult(output.toByteArray());
                    output.close();
                    return true;
                }
                catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
            // Reached for any result code other than RESULT_OK, or after an exception caught
            // above; native code then receives null.
            ImagePickerResult(null);
            return true;
        }

        return false;
    }
}
