/*
 * Lazily built singleton PathBridge that forwards createPath, isSupported and execute to a
 * DefaultPathBridge and ignores recordSuppressed.
 */
package graphics.path;

import android.graphics.Path;

public class CachedPathBridge extends PathBridge {

    public static volatile CachedPathBridge instance;

    /**
     * Public and non-final, so every forwarded call follows whatever bridge is stored here.
     */
    public PathBridge delegate = new DefaultPathBridge();

    public CachedPathBridge() {
        super(0);
    }

    public static CachedPathBridge getInstance() {
        CachedPathBridge localPathPool = instance;
        if (localPathPool == null) {
            synchronized (CachedPathBridge.class) {
                // The volatile field is read once outside the lock and again inside it, so
                // concurrent first calls still build only one instance.
                localPathPool = instance; // re-read under lock
                if (localPathPool == null) {
                    localPathPool = instance = new CachedPathBridge();
                }
            }
        }
        return localPathPool;
    }

    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public Path createPath(final float mx, final float my, final float lx, final float l10) {
        return delegate.createPath(mx, my, lx, l10);
    }

    /**
     * Both throwables are discarded.
     */
    @Override
    public void recordSuppressed(final Throwable t, final Throwable create) {

    }

    @Override
    public void execute(final Runnable runnable) {
        delegate.execute(runnable);
    }
}
