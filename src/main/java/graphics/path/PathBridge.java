/*
 * Abstract contract for building a Path from four floats, reporting support, taking suppressed
 * throwables and running a Runnable; the int constructor argument is ignored.
 */
package graphics.path;

import android.graphics.Path;

public abstract class PathBridge {

    public PathBridge(int i) {}

    public abstract Path createPath(final float mx, final float my, final float lx, final float l10);

    public abstract boolean isSupported();

    public abstract void recordSuppressed(final Throwable t, final Throwable create);

    public abstract void execute(final Runnable runnable);

}
