/*
 * One click listener shared by seven dialog buttons: each constructor fixes kind and stores a
 * screen plus either the dialog to close or, for kind 5, a list of contract files, and onClick
 * casts them back by kind. Kinds 0, 1, 3 and 6 upload a picked image to Firebase Storage under
 * <storageDir>/users/<idUser>/<fixed name>. Each of these uploads wires success, failure, progress
 * and completion listeners to the returned task, and completion closes the progress dialog. Kinds
 * 2 and 4 show a progress dialog and run a coroutine through liveData, observed by the screen so
 * it runs while the screen is active. Kind 5 opens the loan contract viewer, and kind 0 may
 * instead delete a stored file or save directly.
 */
package app.ui.uploads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.account.add.AccountAddActivity;
import co.renmetix.prestanomina.views.address.add.AddressAddActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity;
import co.renmetix.prestanomina.views.loan.contract.LoanContractActivity;
import co.renmetix.prestanomina.views.user.sign.SignActivity;

import app.address.coroutines.UploadFailureHandler;
import app.contract.signature.TakeLoanCoroutine;
import app.contract.signature.VoidResultCallbackB;
import app.loan.detail.CancelRequestCoroutine;
import app.loan.detail.IgnoreVoidResultB;
import app.loan.detail.LoanDetailFragment;
import base.ProgressDialogBuilder;
import app.loans.ui.AlertDialogBuilder;
import app.upload.UploadCallback;
import app.upload.UploadErrorCallback;
import loan.ContractFileInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.CoroutineLiveDataKt;

import java.util.List;
import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Click handler shared by several screens; {@code kind} selects the screen and the action.
 */
public final class UploadClickListener implements View.OnClickListener {

    /**
     * The screen whose type matches kind; a wrong pairing fails with ClassCastException in
     * onClick.
     */
    public final Object target;
    /**
     * The confirmation dialog that onClick closes, except for kind 5, where it holds the loan's
     * contract file list and only the first element is read.
     */
    public final Object dialog;
    /**
     * Set only by the constructors: 0 account, 1 address add, 2 contract signature, 3 address
     * file, 4 loan cancel, 5 contract view, 6 sign. onClick treats every value above 5 as 6.
     */
    public final int kind;

    public UploadClickListener(
            AccountAddActivity target,
            androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public UploadClickListener(AddressAddActivity target, AlertDialog dialog) {
        this.kind = 1;
        this.target = target;
        this.dialog = dialog;
    }

    public UploadClickListener(AddressFileActivity target, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 3;
        this.target = target;
        this.dialog = dialog;
    }

    /**
     * The dialog comes first here and in the kind 4 constructor. That parameter order is what
     * tells the kind 4 overload apart from the kind 5 one, which also takes a LoanDetailFragment.
     */
    public UploadClickListener(androidx.appcompat.app.AlertDialog dialog, ContractSignatureActivity target) {
        this.kind = 2;
        this.dialog = dialog;
        this.target = target;
    }

    public UploadClickListener(LoanDetailFragment target, List contractFiles) {
        this.kind = 5;
        this.target = target;
        this.dialog = contractFiles;
    }

    public UploadClickListener(androidx.appcompat.app.AlertDialog dialog, LoanDetailFragment target) {
        this.kind = 4;
        this.dialog = dialog;
        this.target = target;
    }

    public UploadClickListener(SignActivity target, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 6;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                AccountAddActivity activity = (AccountAddActivity) this.target;
                androidx.appcompat.app.AlertDialog confirmDialog = (androidx.appcompat.app.AlertDialog) this.dialog;

                // A bank account with a chosen balance file uploads it. Every other case goes to
                // the else branch, including a bank account with no new file, which ends up saving
                // the balance file already in the view model.
                if (activity.isBankAccount() && activity.getBalanceFileUri() != null) {
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setTitle(activity.getString(R.string.lblUploadingPhotoPoints));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // For example, storage dir "files" and user id 42 give
                    // "files/users/42/balance-file.jpg"; the fixed file name means each new upload
                    // replaces the user's previous balance file.
                    String storageRoute =
                            App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" +
                                    App.SessionStore.INSTANCE.getUser().getIdUser() + "/balance-file.jpg";
                    StorageReference storageRef =
                            FirebaseStorage.getInstance().getReference().child(storageRoute);
                    Uri file = activity.getBalanceFileUri();
                    UploadTask uploadTask = storageRef.putFile(file);
                    // The same route goes to the success and failure handlers; failure kind 1
                    // shows the photo upload error and logs the route as a POST.
                    uploadTask.addOnSuccessListener(new DownloadSuccessListener(activity, storageRoute));
                    uploadTask.addOnFailureListener(new UploadErrorHandler(activity, storageRoute, 1));
                    uploadTask.addOnProgressListener(new UploadProgressListener(progressDialog, 0));
                    // Completion fires after either success or failure, so the progress dialog is
                    // closed on both paths; kind 0 matches the progress listener's kind above.
                    uploadTask.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progressDialog, 0));
                } else {
                    // A non-bank account that still holds a stored file route has that file
                    // removed first, and the account is saved only once the delete finishes.
                    if (!activity.isBankAccount() && activity.getPendingValue().length() > 0) {
                        // Delete the previously stored file before saving
                        String route = activity.getPendingValue();
                        Dialog progressDialog = new ProgressDialogBuilder(activity).build(false, null);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        StorageReference ref = FirebaseStorage.getInstance().getReference().child(route);
                        Task<Void> task = ref.delete();
                        // Failure kind 2 runs on the main thread executor and only logs the route
                        // as a DELETE, with no dialog. The completion listener below still saves
                        // the account with an empty file and closes the progress dialog even after
                        // a failure.
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new UploadErrorHandler(activity, route, 2));
                        task.addOnCompleteListener(new ResetAndDismissListener(activity, progressDialog));
                    } else {
                        // With nothing to upload or delete, the account is saved right away with
                        // the file route it already has.
                        activity.saveAccount(activity.getViewModel().getAccount().getBalanceFile());
                    }
                }
                // Closed on every path, right after the upload, delete or save has been started,
                // not when it finishes.
                confirmDialog.dismiss();
                break;
            case 1:
                AddressAddActivity activity2 = (AddressAddActivity) this.target;
                AlertDialog confirmDialog2 = (AlertDialog) this.dialog;

                Uri file2 = activity2.getCroppedImageUri();
                // Throws NullPointerException when no cropped image exists, before any progress
                // dialog is shown, and the confirmation dialog then stays open.
                Objects.requireNonNull(file2);

                ProgressDialog progressDialog2 = new ProgressDialog(activity2);
                progressDialog2.setTitle(activity2.getString(R.string.lblUploadingPhotoPoints));
                progressDialog2.setCancelable(false);
                progressDialog2.show();

                // Uses the same fixed route as kind 3, so both address screens write to one
                // address-file.jpg per user.
                String storageRoute2 =
                        App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" +
                                App.SessionStore.INSTANCE.getUser().getIdUser() + "/address-file.jpg";
                StorageReference storageRef2 =
                            FirebaseStorage.getInstance().getReference().child(storageRoute2);
                UploadTask uploadTask2 = storageRef2.putFile(file2);
                uploadTask2.addOnSuccessListener(new DownloadSuccessListener(activity2, storageRoute2));
                uploadTask2.addOnFailureListener(new UploadFailureHandler(activity2, storageRoute2));
                uploadTask2.addOnProgressListener(new UploadProgressListener(progressDialog2, 1));
                uploadTask2.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progressDialog2, 1));

                confirmDialog2.dismiss();
                break;
            case 2:
                androidx.appcompat.app.AlertDialog dialog2 = (androidx.appcompat.app.AlertDialog) this.dialog;
                ContractSignatureActivity activity3 = (ContractSignatureActivity) this.target;

                // The confirmation closes before the progress dialog opens. The progress dialog,
                // possibly null, is handed to TakeLoanCoroutine, since this branch never closes it
                // itself.
                dialog2.dismiss();
                Dialog progressDialog3 = new ProgressDialogBuilder(activity3).build(false, null);
                if (progressDialog3 != null) {
                    progressDialog3.show();
                }
                // The 5000 ms timeout keeps the coroutine running that long after the activity
                // stops observing, then cancels it.
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                                (scope, continuation) -> new TakeLoanCoroutine(activity3, progressDialog3).invoke(scope, continuation))
                        .observe(activity3, VoidResultCallbackB.INSTANCE);
                break;
            case 3:
                AddressFileActivity activity4 = (AddressFileActivity) this.target;
                androidx.appcompat.app.AlertDialog uploadDialog = (androidx.appcompat.app.AlertDialog) this.dialog;

                Uri file3 = activity4.getCroppedImageUri();
                // Unlike kind 1, a missing cropped image skips the upload silently, and the upload
                // dialog is still closed below.
                if (file3 != null) {
                    ProgressDialog progressDialog4 = new ProgressDialog(activity4);
                    progressDialog4.setTitle(activity4.getString(R.string.lblUploadingPhotoPoints));
                    progressDialog4.setCancelable(false);
                    progressDialog4.show();

                    String storageRoute3 =
                            App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" +
                                    App.SessionStore.INSTANCE.getUser().getIdUser() + "/address-file.jpg";
                    StorageReference storageRef3 =
                            FirebaseStorage.getInstance().getReference().child(storageRoute3);
                    UploadTask uploadTask3 = storageRef3.putFile(file3);
                    uploadTask3.addOnSuccessListener(new DownloadSuccessListener(activity4, storageRoute3));
                    uploadTask3.addOnFailureListener(new UploadFailureHandler(activity4, storageRoute3));
                    uploadTask3.addOnProgressListener(new UploadProgressListener(progressDialog4, 3));
                    uploadTask3.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progressDialog4, 3));
                }
                uploadDialog.dismiss();
                break;
            case 4:
                androidx.appcompat.app.AlertDialog confirmDialog3 = (androidx.appcompat.app.AlertDialog) this.dialog;
                LoanDetailFragment loanFragment = (LoanDetailFragment) this.target;

                confirmDialog3.dismiss();
                // Its argument is the same getActivity() value that is checked for null just below.
                Dialog progressDialog5 = new ProgressDialogBuilder(loanFragment.getActivity()).create(false,
                        null);
                if (progressDialog5 != null) {
                    progressDialog5.show();
                }
                FragmentActivity loanActivity = loanFragment.getActivity();
                // The cancel coroutine needs the host activity; this throws when getActivity() returns null.
                Objects.requireNonNull(loanActivity);
                // Observed with the fragment's view lifecycle, so the cancel request is tied to
                // the fragment's view rather than to the fragment itself.
                CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                                (scope, continuation) -> new CancelRequestCoroutine(loanFragment,
                                        loanActivity,
                                        progressDialog5).invoke(scope, continuation))
                        .observe(loanFragment.getViewLifecycleOwner(), IgnoreVoidResultB.INSTANCE);
                break;
            case 5:
                Fragment loanFragment2 = (LoanDetailFragment) this.target;
                // Reads only the first contract file, so an empty list throws
                // IndexOutOfBoundsException. A null path shows the file load error instead of
                // opening the viewer.
                String contractInfo =
                        ((ContractFileInfo) ((List) this.dialog).get(0)).getFilePath();
                if (null != contractInfo) {
                    FragmentActivity activity5 = loanFragment2.getActivity();
                    Intent i = new Intent(activity5, LoanContractActivity.class);
                    // LoanContractActivity receives the file path under the "path" extra key, so
                    // the key must match the one that screen reads.
                    i.putExtra("path", contractInfo);
                    loanFragment2.startActivity(i);
                } else {
                    FragmentActivity activity6 = loanFragment2.getActivity();
                    // Showing the error dialog needs the host activity, so a detached fragment
                    // throws NullPointerException here.
                    Objects.requireNonNull(activity6);
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity6, 0);
                    String string = loanFragment2.getString(R.string.lblErrorLoadingFile);
                    builder.showError(string);
                }
                break;
            default:
                // Handles kind 6 and any other value not matched above.
                SignActivity activity7 = (SignActivity) this.target;
                androidx.appcompat.app.AlertDialog dialog3 = (androidx.appcompat.app.AlertDialog) this.dialog;

                // Both the ID image and the second upload image must be set, but only the ID image
                // is uploaded here, as id-front.jpg.
                if (activity7.getIdUri() != null && activity7.getUploadUri() != null) {
                    ProgressDialog progressDialog6 = new ProgressDialog(activity7);
                    progressDialog6.setTitle(activity7.getString(R.string.lblUploadingFrontPhoto));
                    progressDialog6.setCancelable(false);
                    progressDialog6.show();

                    String storageRoute4 =
                            App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" +
                                    App.SessionStore.INSTANCE.getUser().getIdUser() + "/id-front.jpg";
                    // The route is stored in the view model before the upload starts, so it is
                    // kept even when the upload later fails.
                    activity7.getViewModel().getC().setIdentificationFront(storageRoute4);
                    Uri file4 = activity7.getIdUri();
                    Objects.requireNonNull(file4);
                    StorageReference storageRef4 =
                            FirebaseStorage.getInstance().getReference().child(storageRoute4);
                    UploadTask uploadTask4 = storageRef4.putFile(file4);
                    // UploadCallback and UploadErrorCallback get kind 0, while progress and
                    // completion use kind 6, like the constructor.
                    uploadTask4.addOnSuccessListener(new UploadCallback(activity7, 0));
                    uploadTask4.addOnFailureListener(new UploadErrorCallback(activity7, storageRoute4, 0));
                    uploadTask4.addOnProgressListener(new UploadProgressListener(progressDialog6,
                            6));
                    uploadTask4.addOnCompleteListener((OnCompleteListener) new DismissDialogListener(progressDialog6,
                            6));
                }
                // Closed even when one of the images is missing and nothing was uploaded.
                dialog3.dismiss();
                break;
        }
    }
}
