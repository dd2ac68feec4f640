/*
 * Continues a chain of uploads chosen by kind. Kind 0 uploads the image at getSelfieUri as the
 * back-ID photo, or goes straight to uploadSelfie when there is none; kind 1 calls uploadSelfie.
 * Kind 2 saves the signature pad's bitmap to the media store and uploads it, and kind 3 shows a
 * progress dialog and starts the final step in a lifecycle-bound liveData. Each upload registers
 * an UploadCallback and an UploadErrorCallback of the following kind, so the steps run in order.
 * Kind 4 shows the picked balance image, and anything thrown leaves onSuccess unchanged through
 * rethrow.
 */
package app.upload;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.uploads.DismissDialogListener;
import app.ui.uploads.UploadProgressListener;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.account.add.AccountAddActivity;
import co.renmetix.prestanomina.views.user.sign.SignActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;

import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;

import base.BaseActivity;
import base.ProgressDialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.bumptech.glide.Glide;

import kotlin.io.CloseableKt;

/**
 * Success listener for the upload chain of {@link SignActivity} (kinds 0 to 3) and for the
 * picked balance file of {@link AccountAddActivity} (kind 4).
 */
public final class UploadCallback implements OnSuccessListener<Object> {
    /**
     * Kinds 0 to 3 cast owner to SignActivity; any other value takes the default branch, which
     * casts it to AccountAddActivity.
     */
    public final int kind;
    /**
     * Typed as Object because the two constructors store different activity types.
     */
    public final Object owner;

    @Override
    public final void onSuccess(Object result) {
        try {
            switch (this.kind) {
                case 0: {
                    SignActivity signActivity2 = (SignActivity) this.owner;
                    // With no URI, the back-photo upload is skipped and the chain moves on to
                    // uploadSelfie.
                    if (signActivity2.getSelfieUri() != null) {
                        final ProgressDialog progressDialog = new ProgressDialog(signActivity2);
                        progressDialog.setTitle(signActivity2.getString(R.string.lblUploadingBackPhoto));
                        // Cannot be cancelled by back press or an outside touch; the complete
                        // listener registered below is given this dialog.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // For storage dir "d" and user id 7, the path is "d/users/7/id-back.jpg".
                        String str = App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() +
                                "/users/" + App.SessionStore.INSTANCE.getUser().getIdUser() + "/id-back.jpg";
                        // The path goes into the view model before the upload starts, so it is set
                        // even when the upload fails.
                        signActivity2.getViewModel().getC().setIdentificationBack(str);

                        final Uri uri = signActivity2.getSelfieUri();
                        Objects.requireNonNull(uri);

                        StorageReference child = FirebaseStorage.getInstance().getReference().child(str);

                        final UploadTask putFile = child.putFile(uri);
                        // Success leads to kind 1 and failure to error kind 1 with the same path;
                        // the progress and complete listeners get this step's dialog.
                        putFile.addOnSuccessListener(new UploadCallback(signActivity2, 1));

                        putFile.addOnFailureListener(new UploadErrorCallback(signActivity2, str, 1));

                        putFile.addOnProgressListener(new UploadProgressListener(progressDialog, 7));

                        putFile.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progressDialog, 7));

                        return;
                    }
                    signActivity2.uploadSelfie();
                    return;
                }
                case 1: {
                    SignActivity signActivity3 = (SignActivity) this.owner;
                    signActivity3.uploadSelfie();
                    return;
                }
                case 2: {
                    SignActivity signActivity5 = (SignActivity) this.owner;
                    final ProgressDialog progressDialog2 = new ProgressDialog(signActivity5);
                    progressDialog2.setTitle(signActivity5.getString(R.string.lblUploadingSign));
                    progressDialog2.setCancelable(false);
                    progressDialog2.show();
                    String str2 = App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() +
                            "/users/" + App.SessionStore.INSTANCE.getUser().getIdUser() + "/sign.jpg";
                    // As with kind 0, the sign path is stored before uploading.
                    signActivity5.getViewModel().getC().setSign(str2);

                    Bitmap signatureBitmap = ((SignaturePad) signActivity5.findViewById(R.id.signature_pad)).getSignatureBitmap();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    Uri uri;
                    // On API 29 and later the image is inserted with is_pending 1 and switched to
                    // 0 after writing, so other apps do not see it half-written. Older versions
                    // use insertImage and parse the URI string it returns.
                    if (Build.VERSION.SDK_INT >= 29) {
                        String str3 = "IMG_" + System.currentTimeMillis() + ".jpg";

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", str3);
                        contentValues.put("mime_type", "image/jpg");
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
                        contentValues.put("is_pending", Integer.valueOf(1));

                        ContentResolver contentResolver = signActivity5.getApplication().getContentResolver();

                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                        OutputStream openOutputStream;

                        // If insert returns null, no stream is opened and requireNonNull below
                        // throws, which onSuccess passes on through rethrow.
                        if (uri == null) {
                            openOutputStream = null;
                        } else {
                            openOutputStream = contentResolver.openOutputStream(uri);
                        }

                        if (openOutputStream != null) {
                            // Kotlin's closeFinally closes the stream; when the write has thrown,
                            // a failure from close is added as suppressed and the write's
                            // exception is rethrown.
                            try {
                                signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 70, openOutputStream);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(openOutputStream, e);
                                }
                            }

                            CloseableKt.closeFinally(openOutputStream, null);
                        }

                        contentValues.clear();
                        contentValues.put("is_pending", Integer.valueOf(0));

                        ContentResolver contentResolver2 = signActivity5.getContentResolver();
                        Objects.requireNonNull(uri);

                        contentResolver2.update(uri, contentValues, null, null);
                    } else {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(signActivity5.getContentResolver(), signatureBitmap, null, null));
                    }

                    Objects.requireNonNull(uri);
                    StorageReference reference2 = FirebaseStorage.getInstance().getReference().child(str2);

                    final UploadTask uploadTask = reference2.putFile(uri);

                    // Success leads to kind 3 and failure to error kind 3.
                    uploadTask.addOnSuccessListener(new UploadCallback(signActivity5, 3));

                    uploadTask.addOnFailureListener(new UploadErrorCallback(signActivity5, str2, 3));

                    uploadTask.addOnProgressListener(new UploadProgressListener(progressDialog2, 9));

                    // The complete listener gets the dialog, the activity and the local URI.
                    uploadTask.addOnCompleteListener(new UploadCompleteListener(progressDialog2, signActivity5, uri));

                    return;
                }
                case 3: {
                    SignActivity signActivity6 = (SignActivity) this.owner;
                    ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(signActivity6);
                    // create may return null. The dialog is then not shown, but the final save is
                    // still launched with null.
                    Dialog build = progressDialogBuilder.build(false, null);
                    if (build != null) {
                        build.show();
                    }
                    // liveData runs its block once the activity observes it and cancels the block
                    // after 5000 ms without active observers. Observing with the activity ties it
                    // to that activity's lifecycle.
                    CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                                    (scope, continuation) -> ProgressSuspendKt.progressSuspend(scope, signActivity6, signActivity6, build, continuation))
                            .observe(signActivity6, ResultObserver.INSTANCE);
                    return;
                }
                default: { //4
                    AccountAddActivity accountAddActivity = (AccountAddActivity) this.owner;
                    // result must be a Uri, so kind 4 needs a task whose result is a Uri.
                    Uri uri2 = (Uri) result;

                    String uri22 = uri2.toString();
                    // Glide loads the URI string into the balance image. The image is then
                    // center-cropped, and the icon and label are hidden with View.GONE (8).
                    Glide.with(accountAddActivity).load(uri22).into((ImageView) accountAddActivity.findViewById(R.id.imgBalanceFile));

                    ImageView imgBalanceFile = (ImageView) accountAddActivity.findViewById(R.id.imgBalanceFile);
                    imgBalanceFile.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ((ImageView) accountAddActivity.findViewById(R.id.imgIcon)).setVisibility(8);

                    ((TextView) accountAddActivity.findViewById(R.id.lblBalanceFile)).setVisibility(8);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; its RuntimeException type only lets this be a throw
            // statement. Checked exceptions, such as those from openOutputStream, pass through
            // onSuccess, which cannot declare them.
            throw rethrow(thrown);
        }
    }

    /**
     * Used for the balance-image path, fixing kind at 4.
     */
    public UploadCallback(final AccountAddActivity accountAddActivity) {
        this.kind = 4;
        this.owner = accountAddActivity;
    }

    /**
     * The caller picks the step: kinds 0 and 2 start uploads, and kinds 1 and 3 continue after
     * one.
     */
    public UploadCallback(final SignActivity signActivity2, final int kind) {
        this.kind = kind;
        this.owner = signActivity2;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown unwrapped.
        throw (T) thrown;
    }
}
