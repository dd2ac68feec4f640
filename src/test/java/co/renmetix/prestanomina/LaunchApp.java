/*
 * Resolves a start activity and builds it through Robolectric's full setup. It then repeatedly
 * takes the next activity the app started, using Driver.nextStarted (which also pops it), and
 * launches it with Driver.launch, so the last screen reached is the one inspected. That screen's
 * decor view is walked by dump, which prints one indented line per shown TextView carrying text or
 * a hint. The same decor view is drawn into an ARGB bitmap and written out as PNG.
 */
package co.renmetix.prestanomina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: "starts the app". Run with  mvn -q test -Dtest=LaunchApp
 * Finds the MAIN/LAUNCHER activity in the manifest (or -Dactivity=fully.qualified.Name), creates, starts and
 * resumes it under Robolectric (TestApp starts the backend stand-in), follows the screens the app opens by itself,
 * prints the visible texts of the last one and saves target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            // Only the first match is used when several activities declare MAIN/LAUNCHER.
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // Makes the intent explicit, naming the class that is being built.
        intent.setClassName(context, name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // follow the screens the app opens by itself (start-up routing), as the system would
        long quiet = Long.getLong("settle", 3000);
        // At most 10 hops, and the loop ends early at the first wait that times out. For example,
        // a splash that opens login, where login opens nothing, gives one launch and then one 3 s
        // wait before the break.
        for (int i = 0; i < 10; i++) {
            Intent next;
            try { next = Driver.nextStarted(quiet); } catch (AssertionError e) { break; }
            // A started intent with no component cannot be turned into a class, so it is skipped
            // and the next one is awaited.
            if (next.getComponent() == null) continue;
            activity = Driver.launch(next);
            name = next.getComponent().getClassName();
        }
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("=== " + name + " (" + activity.getTitle() + ")\n");
        dump(decor, 0, sb);
        System.out.print(sb);

        // Uses the decor's laid-out size, so the PNG has the same dimensions as the window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launch.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // getGlobalVisibleRect is false when no part of the view is on screen; the whole subtree
        // is skipped then.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;   // hidden or off screen
        String id = "";
        if (v.getId() != View.NO_ID) {
            // A view whose id has no resource entry name prints without an id instead of failing
            // the dump.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { id = ""; }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        if ((text != null && text.length() > 0) || (hint != null && hint.length() > 0)) {
            // Two spaces per tree level, so the nesting shows the view hierarchy. A view with
            // neither text nor hint prints nothing, but its children are still walked.
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            if (hint != null && hint.length() > 0) sb.append(" hint=\"").append(hint).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
