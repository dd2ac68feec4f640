/*
 * Handles messages on the creating thread's looper. For what == 1 it checks the availability
 * status for the application context. When that status is 1, 2, 3 or 9, it posts an error
 * notification that opens the status's resolution intent if one exists. Any other message code is
 * logged as a warning and dropped.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.BaseHandler;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * On message 1, shows an error notification when the availability status is one the user can resolve.
 */
@SuppressLint({"HandlerLeak"})
public final class AvailabilityHandler extends BaseHandler {
    public final Context appContext;
    public final ApiAvailability availability;

    public AvailabilityHandler(ApiAvailability paramApiAvailability, Context paramContext)
    {
        // Falls back to the main looper when the constructing thread has none, since a Handler
        // needs a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = paramApiAvailability;
        // Only the application context is kept, so an activity passed in is not retained by the
        // handler.
        this.appContext = paramContext.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message paramMessage){
        int i = paramMessage.what;
        if (i != 1)
        {
            i = paramMessage.what;
            StringBuilder localStringBuilder = new StringBuilder(50);
            localStringBuilder.append("Don't know how to handle this message: ");
            localStringBuilder.append(i);
            Log.w("GoogleApiAvailability", localStringBuilder.toString());
            return;
        }
        i = this.availability.checkAvailability(this.appContext);
        Objects.requireNonNull(this.availability);
        AtomicBoolean localAtomicBoolean = AvailabilityFlags.flag;
        boolean bool;
        // Statuses 1, 2, 3 and 9 set bool; any other status, such as 0, ends the method with
        // nothing shown.
        if ((i != 1) && (i != 2) && (i != 3) && (i != 9))
        {
          bool=false;
        }else{
          bool=true;
        }
        if (bool)
        {
            ApiAvailability localApiAvailability = this.availability;
            Context localContext = this.appContext;

            Intent localIntent = localApiAvailability.getErrorResolutionIntent(localContext, i, "n");

            PendingIntent localPendingIntent;
            // Without a resolution intent the notification is still posted, with a null
            // PendingIntent.
            if (localIntent == null) {
                localPendingIntent = null;
            } else {
                localPendingIntent = PendingIntent.getActivity(localContext, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            localApiAvailability.showErrorNotification(localContext, i, null, localPendingIntent);
        }
    }
}
