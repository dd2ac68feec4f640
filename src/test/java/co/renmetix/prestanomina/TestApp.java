package co.renmetix.prestanomina;

import backend.Backend;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.LocalTokenService;

/**
 * The app as the tests and the start command run it: FirebaseApp is initialised first (on a device
 * FirebaseInitProvider does it; Robolectric runs no provider) and the API settings point at the backend
 * stand-in, started once per JVM on this machine; Google's token service is stood in by LocalTokenService.
 */
public class TestApp extends App {
    public static Backend backend;

    @Override
    public void onCreate() {
        if (backend == null) {
            backend = Backend.start();
        }
        System.setProperty("api.baseUrl", backend.url());
        System.setProperty("monitor.baseUrl", backend.url());
        FirebaseApp.initializeApp(this);
        LocalTokenService.provide(this);
        super.onCreate();
    }
}
