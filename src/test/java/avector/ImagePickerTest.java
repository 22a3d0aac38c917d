/*
 * Opens the image picker as the engine does, answers the pick through the activity's result path,
 * and decodes the bytes the engine received to check the JPEG's size. jpeg() builds real JPEG data
 * with an optional EXIF orientation, and pick() serves it from a fresh content URI before handing
 * the result back and idling.
 */
package avector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.axmol.lib.natives.NativeCalls;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** The engine opens the image picker and gets the picked image back as a JPEG. */
public class ImagePickerTest extends EngineTest {
    /**
     * Numbers each pick's content URI so every pick in a test reads its own stream.
     */
    private int picks;

    private byte[] jpeg(int width, int height, int orientation) throws IOException {
        File file = new File(activity.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Orientation 0 writes no EXIF tag at all, so the image carries no orientation.
        if (orientation > 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Opens the picker as the engine does and hands the user's answer back to the activity. */
    private void pick(int resultCode, Intent data) {
        ImagePicker.openImagePicker(true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    private void pick(byte[] bytes) {
        Uri uri = Uri.parse("content://photos/" + ++picks);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        pick(Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The size of the JPEG the engine received last. */
    private static String received() {
        List<NativeCalls.Call> calls = NativeCalls.all();
        // Takes the first argument of the newest native call of any method, so it relies on the
        // picker's result being the last thing sent to the engine.
        byte[] data = (byte[]) calls.get(calls.size() - 1).args[0];
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void aPickedPhotoComesBackTurnedAndAtMost2048PxASide() throws Exception {
        ImagePicker.openImagePicker(true);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2001, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        // 64x4096 turned by 90 degrees is 4096x64; scaling the long side down to 2048 halves both
        // sides, giving 2048x32.
        byte[] photo = jpeg(64, 4096, ExifInterface.ORIENTATION_ROTATE_90);
        Uri uri = Uri.parse("content://photos/portrait");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Checked without idle(): the result reaches the engine while receiveResult runs.
        assertEquals(1, natives("ImagePicker.ImagePickerResult").size());
        assertEquals("2048x32", received());
    }

    @Test
    public void everyExifOrientationAndNoEnlarging() throws Exception {
        StringBuilder sizes = new StringBuilder();
        for (int orientation = 0; orientation <= 8; orientation++) {
            // Orientation 1 is skipped; 0 and 2 to 4 keep 40x20, 5 to 8 swap the sides to 20x40,
            // and no size grows toward 2048.
            if (orientation == 1) continue;
            pick(jpeg(40, 20, orientation));
            sizes.append(received()).append(' ');
        }
        assertEquals("40x20 40x20 40x20 40x20 20x40 20x40 20x40 20x40 ", sizes.toString());
    }

    @Test
    public void cancelledEmptyAndUnreadablePicks() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The cancelled, empty and unreadable picks together send one null result to the engine
        // and show two toasts, the last one the read error.
        pick(Activity.RESULT_CANCELED, null);
        pick(Activity.RESULT_OK, new Intent());
        pick("not an image".getBytes());
        assertEquals(List.of("native ImagePicker.ImagePickerResult(null)"), natives("ImagePicker.ImagePickerResult"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("The image could not be read.", ShadowToast.getTextOfLatestToast());

        // With false no picker activity is started; onActivityResult only claims its own request
        // code, so 2002 returns false.
        ImagePicker.openImagePicker(false);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(new ImagePicker().onActivityResult(2002, Activity.RESULT_OK, new Intent()));
    }
}
