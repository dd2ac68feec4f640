// Stand-in for Google's push-token service (Play services), which this machine has not: the host (tests, start command)
// calls it so that FirebaseInstanceId answers getInstanceId() with a token made here.
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public final class LocalTokenService {
    private LocalTokenService() {}

    /** Issues a token for the default app once, kept where FirebaseInstanceId keeps the token it receives. */
    public static String provide(Context context) {
        String sender = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        Store store = new Store(context);
        Store.Token issued = store.getToken("", sender, "*");
        if (issued != null) {
            return issued.token;
        }
        String token = "local-" + UUID.randomUUID();
        store.saveToken("", sender, "*", token, appVersionCode(context));
        return token;
    }

    @SuppressWarnings("deprecation")
    private static String appVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
