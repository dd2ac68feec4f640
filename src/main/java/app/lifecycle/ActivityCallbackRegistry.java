/*
 * Keeps per-activity lists of Subscription records, each pairing a key with a Runnable and an
 * Activity, and runs and drops them when the attached LifecycleCallback's a() fires. getOrCreate
 * finds or attaches a tagged fragment on the activity, caches it in a weak map, and returns the
 * StopSubscriptionCallback stored on it under TAG. unregister looks up a Subscription in the
 * shared map under lock and removes it from that activity's callback list. When a() runs, each
 * pending Runnable executes once and the list is emptied.
 */
package app.lifecycle;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.q_2;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.f_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import q7.n0_2;
import q7.o0_2;

public class ActivityCallbackRegistry {
    /**
     * Process-wide registry; StopSubscriptionCallback.a() calls unregister on this instance.
     */
    public static final ActivityCallbackRegistry instance = new ActivityCallbackRegistry();

    // 关联不同的 Runable 以及 Activity
    public final Map<Object, Subscription> subscriptions = new HashMap<>();
    /**
     * Guards subscriptions; unregister takes this lock first and the callback list's lock second.
     */
    public final Object lock = new Object();

    public static class Subscription {
        public Object key;
        public Runnable callback;
        public Activity activity;

        /**
         * Hashes by key alone, which stays consistent with equals because equal records have equal
         * keys; a null key throws NullPointerException here.
         */
        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Subscription)) {
                return false;
            }
            Subscription compare = (Subscription) o;
            // Keys compare by equals, but callback and activity must be the very same objects.
            return compare.key.equals(this.key) && compare.callback == this.callback && compare.activity == this.activity;
        }
    }

    public void unregister(Object entry) {
        synchronized (this.lock) {
            Subscription subscription = this.subscriptions.get(entry);
            if (subscription != null) {
                // Goes through getOrCreate, so unregistering can attach a fragment and callback to
                // the activity as a side effect.
                StopSubscriptionCallback fragment = StopSubscriptionCallback.getOrCreate(subscription.activity);
                synchronized (fragment.subscriptions) {
                    fragment.subscriptions.remove(subscription);
                }
            }
        }
    }

    public static class StopSubscriptionCallback extends LifecycleCallback {
        private static final String TAG = "StorageOnStopCallback";
        public final List<Subscription> subscriptions = new ArrayList<>();

        public StopSubscriptionCallback(q7.e_2 fragment) {
            super(fragment);
            // Passes TAG and this callback to the fragment; getOrCreate later asks the same
            // fragment for a callback under the same TAG, so both must use one tag.
            fragment.c(TAG, this);
        }

        public static StopSubscriptionCallback getOrCreate(Activity activity) {
            q7.e_2 fragment;

            f_2.i(activity, "Activity must not be null");
            if (activity instanceof w0.f_2) {
                w0.f_2 hostActivity = (w0.f_2) activity;
                WeakHashMap instances = o0_2.d0;
                WeakReference reference = (WeakReference) instances.get(hostActivity);
                if (reference == null || (fragment = (o0_2) reference.get()) == null) {
                    o0_2 supportFragment;
                    try {
                        supportFragment = (o0_2) hostActivity.G().I("SupportLifecycleFragmentImpl");
                        fragment = supportFragment;
                    } catch (ClassCastException e) {
                        throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                                e);
                    }
                    if (fragment == null || supportFragment.s) {
                        supportFragment = new o0_2();
                        fragment = supportFragment;
                        q_2 fragmentManager = hostActivity.G();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                        transaction.c(0, supportFragment, "SupportLifecycleFragmentImpl", 1);
                        transaction.f();
                    }
                    instances.put(hostActivity, new WeakReference<>(fragment));
                }
            } else {
                WeakHashMap instances = n0_2.j;
                WeakReference reference = (WeakReference) instances.get(activity);
                if (reference == null || (fragment = (n0_2) reference.get()) == null) {
                    n0_2 frameworkFragment;
                    try {
                        frameworkFragment = (n0_2) activity.getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
                        fragment = frameworkFragment;
                    } catch (ClassCastException e) {
                        throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl",
                                e);
                    }
                    // A fragment that is being removed is not reused; a fresh one is added under
                    // the same tag.
                    if (fragment == null || frameworkFragment.isRemoving()) {
                        frameworkFragment = new n0_2();
                        fragment = frameworkFragment;
                        activity.getFragmentManager().beginTransaction().add(frameworkFragment, "LifecycleFragmentImpl")
                                .commitAllowingStateLoss();
                    }
                    // Caching right after the add matters because a framework commit runs later,
                    // so a second call before then reuses this fragment instead of adding another.
                    instances.put(activity, new WeakReference<>(fragment));
                }
            }

            // Reuses an existing callback so repeated calls for one activity share one
            // subscription list.
            StopSubscriptionCallback callback = fragment.g(TAG, StopSubscriptionCallback.class);
            if (callback == null){callback = new StopSubscriptionCallback(fragment);}
            return callback;
        }

        @Override
        public void a() {
            ArrayList subs;
            // Snapshot and clear under the list lock, then run callbacks outside it, so
            // unregister, which locks the registry and then this list, never waits while this lock
            // is held.
            synchronized (subscriptions) {
                subs = new ArrayList(subscriptions);
                subscriptions.clear();
            }

            for (final Subscription sub : (ArrayList<Subscription>) subs) {
                if (sub != null) {
                    Log.d(TAG, "removing subscription from activity.");
                    // Each Runnable runs at most once per firing since the list was cleared first;
                    // one that throws stops the rest of the loop.
                    sub.callback.run();
                    instance.unregister(sub.key);
                }
            }
        }

    }
}
