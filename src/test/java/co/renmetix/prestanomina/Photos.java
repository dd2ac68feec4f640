package co.renmetix.prestanomina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera, the gallery and the media store as a device gives them to the app under Robolectric:
 * a picture the user took or picked comes back as an activity result; the media store keeps its
 * images as files of this machine; the crop screen is run as the user would run it.
 */
public final class Photos {
    private Photos() {}

    /** The media store (authority "media"): rows are files under the app's cache. */
    public static class LocalMediaStore extends ContentProvider {
        private long next = 1;

        @Override public boolean onCreate() { return true; }

        private File file(Uri uri) {
            File dir = new File(getContext().getCacheDir(), "media-store");
            dir.mkdirs();
            return new File(dir, uri.getLastPathSegment() + ".jpg");
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, next++);
            try {
                file(row).createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return row;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return file(uri).delete() ? 1 : 0; }
    }

    /** Gives the app the camera and storage permissions and a media store. */
    public static void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(LocalMediaStore.class).create(info);
    }

    /** A width x height JPEG of one colour with a black square in its middle. */
    public static void writeJpeg(OutputStream out, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(width / 3f, height / 3f, 2 * width / 3f, 2 * height / 3f, paint);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** A picture in the gallery, as a file of this machine. */
    public static Uri galleryImage(String name, int color) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            writeJpeg(new FileOutputStream(file), 800, 600, color);
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row of the photo-origin sheet that is showing (R.id.llySelectReel or R.id.llyTakePicture). */
    public static void chooseOrigin(int rowId) {
        Dialog sheet = Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(rowId) != null ? d : null;
        }, 5000);
        sheet.findViewById(rowId).performClick();
    }

    /** Answers the gallery the screen opened with a picked picture, then crops it; the cropped image. */
    public static Uri pickAndCrop(Activity screen, String name, int color) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull("the gallery is opened", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(name, color)));
        return crop(screen);
    }

    /** Answers the camera the screen opened with a taken picture, written where it asked, then crops it. */
    public static Uri takeAndCrop(Activity screen, int color) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertNotNull("the camera is opened", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the camera is told where to write", output);
        try {
            writeJpeg(screen.getContentResolver().openOutputStream(output), 600, 800, color);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        return crop(screen);
    }

    /** Runs the crop screen the app opened (the window as it starts) and hands its result back. */
    public static Uri crop(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("the crop screen is opened", request);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        View root = cropper.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        button(root, "Recortar").performClick();
        ShadowActivity done = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        Intent data = done.getResultIntent();
        shadow.receiveResult(request.intent, done.getResultCode(), data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return CropImage.getActivityResult(data).getUri();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
