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
import loading.ProgressDialogBuilder;
import app.loans.ui.AlertDialogBuilder;
import app.upload.UploadCallback;
import app.upload.UploadErrorCallback;
import loan.ContractFileInfo;

import androidx.fragment.app.k_2;

import java.util.List;
import java.util.Objects;

import mb.v_2;
import mb.z_2;

import q7.m0_2;

import q8.a0_2;

/**
 * Click handler shared by several screens; {@code kind} selects the screen and the action.
 */
public final class UploadClickListener implements View.OnClickListener {

    /**
     * Holds the screen that owns the click; its runtime type must match kind, because onClick
     * casts it without a check.
     */
    public final Object target;
    /**
     * For kind 5 this holds the contract file list, not a dialog, so the cast in onClick depends
     * on kind.
     */
    public final Object dialog;
    public final int kind;

    public UploadClickListener(
            AccountAddActivity target,
            androidx.appcompat.app.b_2 dialog) {
        this.kind = 0;
        this.target = target;
        this.dialog = dialog;
    }

    public UploadClickListener(AddressAddActivity target, AlertDialog dialog) {
        this.kind = 1;
        this.target = target;
        this.dialog = dialog;
    }

    public UploadClickListener(AddressFileActivity target, androidx.appcompat.app.b_2 dialog) {
        this.kind = 3;
        this.target = target;
        this.dialog = dialog;
    }

    public UploadClickListener(androidx.appcompat.app.b_2 dialog, ContractSignatureActivity target) {
        this.kind = 2;
        this.dialog = dialog;
        this.target = target;
    }

    /**
     * Differs from the kind 4 constructor only in argument types and order, and that alone decides
     * whether the click opens the contract or cancels the request.
     */
    public UploadClickListener(LoanDetailFragment target, List contractFiles) {
        this.kind = 5;
        this.target = target;
        this.dialog = contractFiles;
    }

    public UploadClickListener(androidx.appcompat.app.b_2 dialog, LoanDetailFragment target) {
        this.kind = 4;
        this.dialog = dialog;
        this.target = target;
    }

    public UploadClickListener(SignActivity target, androidx.appcompat.app.b_2 dialog) {
        this.kind = 6;
        this.target = target;
        this.dialog = dialog;
    }

    /**
     * Each kind casts target and dialog to the types its constructor took. Kinds 0 to 6 come only
     * from the constructors; kind 6 falls to default.
     */
    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                AccountAddActivity activity = (AccountAddActivity) this.target;
                androidx.appcompat.app.b_2 confirmDialog = (androidx.appcompat.app.b_2) this.dialog;

                // Three paths. A bank account with a chosen balance file uploads it. A non-bank
                // account with a stored route deletes that file first. Otherwise the account is
                // saved with the form's route. The confirm dialog is dismissed on every path.
                if (activity.isBankAccount && activity.balanceFileUri != null) {
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setTitle(activity.getString(R.string.lblUploadingPhotoPoints));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // With base path "base" and user id 42 this gives
                    // "base/users/42/balance-file.jpg"; the same user always gets the same route.
                    String storageRoute =
                            App.SessionStore.getStorageConfig().getBasePath() + "/users/" +
                                    App.SessionStore.getUser().getId() + "/balance-file.jpg";
                    mb.j_2 storageRef =
                            mb.c_2.b().d().d(storageRoute);
                    Uri file = activity.balanceFileUri;
                    z_2 uploadTask = new z_2(storageRef, null, file, null);
                    if (uploadTask.G(2, false)) {
                        uploadTask.K();
                    }
                    uploadTask.v(new DownloadSuccessListener(activity, storageRoute));
                    // Kind 1 shows the upload error and logs the failure as POST.
                    uploadTask.t(new UploadErrorHandler(activity, storageRoute, 1));
                    uploadTask.u(new UploadProgressListener(progressDialog, 0));
                    uploadTask.s(new DismissDialogListener(progressDialog, 0));
                } else {
                    // An empty pendingValue means nothing is stored, so the save goes straight
                    // ahead.
                    if (!activity.isBankAccount && activity.pendingValue.length() > 0) {
                        // Delete the previously stored file before saving
                        String route = activity.pendingValue;
                        // The builder may return null, so every use of this dialog checks for
                        // null.
                        Dialog progressDialog = new ProgressDialogBuilder(activity).build(false, null);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        mb.j_2 ref = mb.c_2.b().d().d(route);
                        q8.j_2 completionSource = new q8.j_2<>();
                        v_2 scheduler = v_2.a_5;
                        scheduler.c.execute(new m0_2(ref, completionSource));
                        a0_2 task = completionSource.a;
                        // Kind 2 only logs the failure as DELETE and shows no dialog.
                        task.e(q8.k_2.a, new UploadErrorHandler(activity, route, 2));
                        task.d(new ResetAndDismissListener(activity, progressDialog));
                    } else {
                        activity.saveAccount(activity.getViewModel().form.getFileRoute());
                    }
                }
                confirmDialog.dismiss();
                break;
            case 1:
                AddressAddActivity activity2 = (AddressAddActivity) this.target;
                AlertDialog confirmDialog2 = (AlertDialog) this.dialog;

                Uri file2 = activity2.croppedImageUri;
                // A missing cropped image throws here, before any progress dialog appears and
                // before the confirm dialog is dismissed.
                Objects.requireNonNull(file2);

                ProgressDialog progressDialog2 = new ProgressDialog(activity2);
                progressDialog2.setTitle(activity2.getString(R.string.lblUploadingPhotoPoints));
                progressDialog2.setCancelable(false);
                progressDialog2.show();

                // This route is the same one kind 3 uses, so both address screens write to the
                // same file.
                String storageRoute2 =
                        App.SessionStore.getStorageConfig().getBasePath() + "/users/" +
                                App.SessionStore.getUser().getId() + "/address-file.jpg";
                mb.j_2 storageRef2 =
                        mb.c_2.b().d().d(storageRoute2);
                z_2 uploadTask2 = new z_2(storageRef2, null, file2, null);
                if (uploadTask2.G(2, false)) {
                    uploadTask2.K();
                }
                uploadTask2.v(new DownloadSuccessListener(activity2, storageRoute2));
                uploadTask2.t(new UploadFailureHandler(activity2, storageRoute2));
                uploadTask2.u(new UploadProgressListener(progressDialog2, 1));
                uploadTask2.s(new DismissDialogListener(progressDialog2, 1));

                confirmDialog2.dismiss();
                break;
            case 2:
                androidx.appcompat.app.b_2 dialog2 = (androidx.appcompat.app.b_2) this.dialog;
                ContractSignatureActivity activity3 = (ContractSignatureActivity) this.target;

                // The confirm dialog closes before the progress dialog opens, so the two never
                // show at once.
                dialog2.dismiss();
                Dialog progressDialog3 = new ProgressDialogBuilder(activity3).build(false, null);
                if (progressDialog3 != null) {
                    progressDialog3.show();
                }
                // The progress dialog, which may be null, goes to the coroutine; this listener
                // never dismisses it.
                g.b_2.g(null, 0L, new TakeLoanCoroutine(activity3, progressDialog3, null), 3)
                        .d(activity3, VoidResultCallbackB.INSTANCE);
                break;
            case 3:
                AddressFileActivity activity4 = (AddressFileActivity) this.target;
                androidx.appcompat.app.b_2 uploadDialog = (androidx.appcompat.app.b_2) this.dialog;

                Uri file3 = activity4.croppedImageUri;
                // With no cropped image the upload is skipped, but the dialog is still dismissed
                // below.
                if (file3 != null) {
                    ProgressDialog progressDialog4 = new ProgressDialog(activity4);
                    progressDialog4.setTitle(activity4.getString(R.string.lblUploadingPhotoPoints));
                    progressDialog4.setCancelable(false);
                    progressDialog4.show();

                    String storageRoute3 =
                            App.SessionStore.getStorageConfig().getBasePath() + "/users/" +
                                    App.SessionStore.getUser().getId() + "/address-file.jpg";
                    mb.j_2 storageRef3 =
                            mb.c_2.b().d().d(storageRoute3);
                    z_2 uploadTask3 = new z_2(storageRef3, null, file3, null);
                    if (uploadTask3.G(2, false)) {
                        uploadTask3.K();
                    }
                    uploadTask3.v(new DownloadSuccessListener(activity4, storageRoute3));
                    uploadTask3.t(new UploadFailureHandler(activity4, storageRoute3));
                    uploadTask3.u(new UploadProgressListener(progressDialog4, 3));
                    uploadTask3.s(new DismissDialogListener(progressDialog4, 3));
                }
                uploadDialog.dismiss();
                break;
            case 4:
                androidx.appcompat.app.b_2 confirmDialog3 = (androidx.appcompat.app.b_2) this.dialog;
                LoanDetailFragment loanFragment = (LoanDetailFragment) this.target;

                confirmDialog3.dismiss();
                // Its argument is the same k() value that is checked for null just below.
                Dialog progressDialog5 = new ProgressDialogBuilder(loanFragment.k()).build(false,
                        null);
                if (progressDialog5 != null) {
                    progressDialog5.show();
                }
                w0.f_2 loanActivity = loanFragment.k();
                // The cancel coroutine needs the host activity; this throws when k() returns null.
                Objects.requireNonNull(loanActivity);
                g.b_2.g(null, 0L,
                        new CancelRequestCoroutine(loanFragment,
                                loanActivity,
                                progressDialog5, null), 3)
                        .d(loanFragment.I(), IgnoreVoidResultB.INSTANCE);
                break;
            case 5:
                k_2 loanFragment2 = (LoanDetailFragment) this.target;
                // Only the first contract file is used; an empty list makes get(0) throw.
                String contractInfo =
                        ((ContractFileInfo) ((List) this.dialog).get(0)).getFilePath();
                // A null path shows an error dialog instead of opening the contract screen.
                if (null != contractInfo) {
                    w0.f_2 activity5 = loanFragment2.k();
                    Intent i = new Intent(activity5, LoanContractActivity.class);
                    i.putExtra("path", contractInfo);
                    loanFragment2.s0(i);
                } else {
                    w0.f_2 activity6 = loanFragment2.k();
                    Objects.requireNonNull(activity6);
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity6, 0);
                    String string = loanFragment2.G(R.string.lblErrorLoadingFile);
                    builder.showError(string);
                }
                break;
            default:
                SignActivity activity7 = (SignActivity) this.target;
                androidx.appcompat.app.b_2 dialog3 = (androidx.appcompat.app.b_2) this.dialog;

                // Both URIs must be set, though only idUri is uploaded here.
                if (activity7.idUri != null && activity7.uploadUri != null) {
                    ProgressDialog progressDialog6 = new ProgressDialog(activity7);
                    progressDialog6.setTitle(activity7.getString(R.string.lblUploadingFrontPhoto));
                    progressDialog6.setCancelable(false);
                    progressDialog6.show();

                    String storageRoute4 =
                            App.SessionStore.getStorageConfig().getBasePath() + "/users/" +
                                    App.SessionStore.getUser().getId() + "/id-front.jpg";
                    // The route is put in the view model before the upload starts, so it is set
                    // there even if the upload fails.
                    activity7.getViewModel().idFrontRoute.update(storageRoute4);
                    Uri file4 = activity7.idUri;
                    Objects.requireNonNull(file4);
                    mb.j_2 storageRef4 =
                            mb.c_2.b().d().d(storageRoute4);
                    z_2 uploadTask4 = new z_2(storageRef4, null, file4, null);
                    if (uploadTask4.G(2, false)) {
                        uploadTask4.K();
                    }
                    uploadTask4.v(new UploadCallback(activity7, 0));
                    uploadTask4.t(new UploadErrorCallback(activity7, storageRoute4, 0));
                    uploadTask4.u(new UploadProgressListener(progressDialog6,
                            6));
                    uploadTask4.s(new DismissDialogListener(progressDialog6,
                            6));
                }
                dialog3.dismiss();
                break;
        }
    }
}
