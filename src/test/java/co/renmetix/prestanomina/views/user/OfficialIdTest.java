/*
 * Robolectric tests for sending the official ID: its state and reject reason on the home, the
 * photo forms, the signature pad, the upload to storage and the validating state afterwards. The
 * public helpers start the app through InitActivity, log in with the password newEmployee sets,
 * open screens from clicks, and check stored images. Each test calls Photos.setUp first, creates
 * an employee on TestApp.backend, goes through select, form and sign screens, then checks the
 * files in storage under the configured folder. Native graphics mode is on so the bitmaps and the
 * signature are actually drawn.
 */
package co.renmetix.prestanomina.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.Photos;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.init.InitActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity;
import co.renmetix.prestanomina.views.user.profile_passport.ProfilePassportActivity;
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity;
import co.renmetix.prestanomina.views.user.sign.SignActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The official ID: its state and reject reason, the photos, the signature, the upload and the sending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfficialIdTest {

    /**
     * Time limit in milliseconds for each wait on asynchronous screens, uploads and storage tasks.
     */
    public static final long WAIT = 15000;

    /** Starts the app as the launcher does (start-up route: configs, storage folder, device) up to its first screen. */
    public static void startApp() {
        // setup runs InitActivity's start-up route; the started screen is only waited for and not
        // launched, so the login helpers begin their own screens after it.
        Robolectric.buildActivity(InitActivity.class).setup();
        Driver.nextStarted(WAIT);
    }

    /** Starts the app and logs in through the login screens; the home the app opens, with its document panel loaded. */
    public static MainActivity logIn(String phone) {
        startApp();
        // The password matches the one newEmployee gives, so this only logs in users made with
        // that helper or with the same password.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = (MainActivity) Driver.launch(home);
        TextView welcome = main.findViewById(R.id.lblWelcome);
        // The welcome text filling in is what marks the home as loaded.
        Driver.await(() -> welcome.getText().length() > 0 ? true : null, WAIT);
        return main;
    }

    /** A new employee of company 1 whose documents are not sent yet; the user's id. */
    public static String newEmployee(String phone, String name) {
        // The last two employee fields are left empty.
        String id = TestApp.backend.addUser("Employee", phone, 1, "Prueba123", true, name);
        TestApp.backend.addEmployee(id, 1, 15000, "Fortnightly", "", "");
        return id;
    }

    /** Taps a view and opens the screen the app starts. */
    public static Activity open(View button) {
        // Clicks and launches the screen the app starts, waiting for the start since it may come
        // after asynchronous work.
        button.performClick();
        return Driver.launch(Driver.nextStarted(WAIT));
    }

    /** The stored object at a storage path, checked to be an image. */
    public static File stored(String path) {
        // getDownloadUrl only succeeds when an object exists at the path, so a failed task means
        // nothing was uploaded there.
        Task<Uri> url = FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl();
        Driver.await(() -> url.isComplete() ? true : null, WAIT);
        assertTrue("stored: " + path, url.isSuccessful());
        // The download URL's path is used as a local file path and decoded; decodeFile returns
        // null for a file that is not an image, which fails the assert.
        File file = new File(url.getResult().getPath());
        assertNotNull("an image: " + path, BitmapFactory.decodeFile(file.getPath()));
        return file;
    }

    /**
     * Sends one continuous stroke: DOWN at the first point, a MOVE 20 ms apart for each further
     * point, and an UP 20 ms after the last move at the last point. For four points the moves come
     * at t+20, t+40 and t+60 and the UP at t+80. The array needs at least one point.
     */
    static void stroke(SignaturePad pad, float[][] points) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            t += 20;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1], 0));
    }

    @Test
    public void aRejectedIdIsSentAgainWithPhotosAndSignatureAndIsThenValidating() {
        Photos.setUp();
        String id = newEmployee("5581000021", "Diana");
        // The identification document is rejected with a reason before the log-in, so the home and
        // the select screen both show the rejected state.
        TestApp.backend.rejectDocument(id, "identification", "La foto está borrosa");
        MainActivity home = logIn("5581000021");
        Driver.await(() -> ((TextView) home.findViewById(R.id.txtIdStatus)).getText().length() > 0 ? true : null, WAIT);
        assertEquals(home.getString(R.string.lblRejected), ((TextView) home.findViewById(R.id.txtIdStatus)).getText().toString());

        SelectIdActivity select = (SelectIdActivity) open(home.findViewById(R.id.btnId));
        TextView reason = select.findViewById(R.id.txtReasonReject);
        // The reason arrives after the screen opens, so its view is waited on until it becomes
        // visible.
        Driver.await(() -> reason.getVisibility() == View.VISIBLE ? true : null, WAIT);
        assertEquals("La foto está borrosa", reason.getText().toString());

        ProfileIdActivity form = (ProfileIdActivity) open(select.findViewById(R.id.btnId));
        // The save button stays disabled until the front, back and selfie are all set; it is
        // checked after none, after two and after all three.
        assertFalse(form.findViewById(R.id.btnSaveId).isEnabled());
        form.findViewById(R.id.btnIdFront).performClick();
        // The front is picked from the gallery and the back below is taken with the camera, so
        // both origins are covered.
        Photos.chooseOrigin(R.id.llySelectReel);
        Uri front = Photos.pickAndCrop(form, "ine-front", 0xFF3366CC);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(front.getPath(), size);
        // Decoding only the bounds gives the cropped file's size without loading it; both sides
        // smaller than 800x600 show the cropper kept only a part of the picture.
        assertTrue("the cropper keeps a part of the 800x600 picture", size.outWidth < 800 && size.outHeight < 600);
        form.findViewById(R.id.btnIdBack).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        Photos.takeAndCrop(form, 0xFF33CC66);
        assertFalse(form.findViewById(R.id.btnSaveId).isEnabled());
        form.findViewById(R.id.btnSelfie).performClick();
        Photos.takeAndCrop(form, 0xFFCC6633);
        assertTrue(form.findViewById(R.id.btnSaveId).isEnabled());

        SignActivity sign = (SignActivity) open(form.findViewById(R.id.btnSaveId));
        SignaturePad pad = sign.findViewById(R.id.signature_pad);
        View root = sign.getWindow().getDecorView();
        // The window is measured and laid out at 1080x1920 so the signature pad has a size before
        // the touch strokes are sent to it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The sign button stays disabled while the pad is empty and turns enabled after a stroke.
        assertFalse(sign.findViewById(R.id.btnSign).isEnabled());
        stroke(pad, new float[][] {{100, 100}, {200, 160}, {300, 120}, {400, 200}});
        assertFalse(pad.isEmpty());
        assertTrue(sign.findViewById(R.id.btnSign).isEnabled());
        // After clean the pad is empty again, and a second stroke is drawn for the signature that
        // gets sent.
        sign.findViewById(R.id.btnClean).performClick();
        assertTrue("clean empties the pad", pad.isEmpty());
        stroke(pad, new float[][] {{120, 300}, {220, 260}, {320, 330}, {420, 280}, {520, 350}});

        sign.findViewById(R.id.btnSign).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Signing opens a confirmation dialog titled for sending the ID; the upload only starts
        // after its confirm button.
        assertEquals(sign.getString(R.string.lblSendID), ((TextView) confirm.findViewById(R.id.txtAlertTitle)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        Intent back = Driver.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        String dir = App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" + id;
        // The expected path has a double slash because the configured storage folder already ends
        // with a '/'.
        assertEquals("the storage folder the configs name", "test-storage/uploads//users/" + id, dir);
        // The front, back, selfie and signature are each expected as an image in the user's
        // folder.
        stored(dir + "/id-front.jpg");
        stored(dir + "/id-back.jpg");
        stored(dir + "/id-selfie.jpg");
        stored(dir + "/sign.jpg");

        // The select screen is opened again to see the state the backend now reports for the ID.
        SelectIdActivity again = (SelectIdActivity) Driver.launch(new Intent(home, SelectIdActivity.class));
        TextView header = again.findViewById(R.id.lblMustRegisterId);
        // The header changes to the validating text once the state has loaded, and both the ID
        // button and the reject reason are then hidden.
        Driver.await(() -> header.getText().toString().equals(again.getString(R.string.lblValidatingYourId)) ? true : null, WAIT);
        assertEquals(View.GONE, again.findViewById(R.id.btnId).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.txtReasonReject).getVisibility());
    }

    @Test
    public void aPassportAndSelfieAreSentWithoutABackImage() {
        Photos.setUp();
        String id = newEmployee("5581000022", "Mateo");
        MainActivity home = logIn("5581000022");
        SelectIdActivity select = (SelectIdActivity) open(home.findViewById(R.id.btnId));
        // The passport form needs only the passport photo and the selfie; there is no back image.
        ProfilePassportActivity form = (ProfilePassportActivity) open(select.findViewById(R.id.btnPassport));
        assertFalse(form.findViewById(R.id.btnSavePassport).isEnabled());
        form.findViewById(R.id.btnPassport).performClick();
        Photos.takeAndCrop(form, 0xFF224488);
        assertFalse("the selfie is still missing", form.findViewById(R.id.btnSavePassport).isEnabled());
        form.findViewById(R.id.btnSelfie).performClick();
        Photos.takeAndCrop(form, 0xFF884422);

        SignActivity sign = (SignActivity) open(form.findViewById(R.id.btnSavePassport));
        View root = sign.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        stroke(sign.findViewById(R.id.signature_pad), new float[][] {{100, 100}, {250, 180}, {400, 120}});
        sign.findViewById(R.id.btnSign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent back = Driver.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        String dir = App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" + id;
        stored(dir + "/id-front.jpg");
        stored(dir + "/id-selfie.jpg");
        stored(dir + "/sign.jpg");
        assertFalse("no back image for a passport", FirebaseStorage.getInstance().getReference().child(dir + "/id-back.jpg")
                .getDownloadUrl().isSuccessful());
        // Launching the home the send started shows the ID status as validating once it has
        // loaded.
        MainActivity again = (MainActivity) Driver.launch(back);
        TextView status = again.findViewById(R.id.txtIdStatus);
        Driver.await(() -> status.getText().length() > 0 ? true : null, WAIT);
        assertEquals(again.getString(R.string.lblValidating), status.getText().toString());
    }
}
