/*
 * Tracks the app's live activities in a stack fed by the application lifecycle callbacks once
 * register is called: creation pushes and destruction removes. A started-minus-stopped counter
 * detects when no activity is visible and logs the move to background. The finish methods pop or
 * remove entries and then call finish on them, so by the time the destroyed callback tries to
 * remove an activity, it is usually already gone.
 */
package kelvin.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Activity栈管理器";
    /**
     * The single instance is created eagerly when the class loads.
     */
    private static ActivityStackManager INSTANCE = new ActivityStackManager();
    private Stack<Activity> stack;
    /**
     * Number of activities between onStart and onStop; 0 means none is visible.
     */
    private int finalCount;

    private ActivityStackManager() {
        stack = new Stack<Activity>();
    }

    public static ActivityStackManager getInstance() {
        synchronized (ActivityStackManager.class) {
            if (INSTANCE == null) {
                synchronized (ActivityStackManager.class) {
                    INSTANCE = new ActivityStackManager();
                }
            }
            return INSTANCE;
        }
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister(Application app) {
        app.unregisterActivityLifecycleCallbacks(this);
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public boolean removeActivity(Activity activity) {
        return stack.remove(activity);
    }

    public int searchActivity(Activity activity) {
        // Stack.search gives the 1-based distance from the top, or -1 when the activity is absent.
        return stack.search(activity);
    }

    public Activity popActivity() {
        // Throws EmptyStackException when the stack is empty.
        return stack.pop();
    }

    private void finishActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 当activity名相同时使用
     */
    public void finishActivityClass(Class<? extends Activity> cls) {
        // Walks a copy, as finishActivity removes each match from the stack itself.
        if (cls != null)
            for (Iterator<Activity> itr = new ArrayList<Activity>(stack).iterator(); itr.hasNext(); ) {
                Activity activity = itr.next();
                // Only the exact class matches, not subclasses, unlike the isInstance test in
                // finishToActivity.
                if (activity.getClass().equals(cls)) {
                    itr.remove();
                    finishActivity(activity);
                }
            }
    }

    /**
     * 结束activity堆栈内所有Activity, 直到匹配
     *
     * @param cls         匹配指定类
     * @param isAllFinish 是否结束指定类本身
     * @return 匹配到位true 否则false栈空也是false
     */
    public boolean finishToActivity(Class<? extends Activity> cls, boolean isAllFinish) {
        // Pops from the top and finishes each non-matching activity. For a stack A,B,C with cls =
        // A, it finishes C and B, then pops A and finishes it only if isAllFinish is true. The
        // match leaves the stack in both cases.
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            if (activity != null) {
                if (cls.isInstance(activity)) {
                    if (isAllFinish)
                        activity.finish();
                    return true;
                } else
                    activity.finish();
            }
        }
        return false;
    }

    /**
     * 结束activity堆栈内所有Activity
     */
    public void finishAllActivity() {
        // Finishes from newest to oldest and leaves the stack empty.
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            if (activity != null) {
                Log.w("finish " + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    public int stackCount() {
        return stack.size();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
        Log.i(TAG, "Created\t" + "finalCount=" + finalCount + "\t" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // One activity's stopped callback comes after the next one's started callback, so a switch
        // moves the count 1→2→1, and it reaches 0 only when the app leaves the foreground.
        ++finalCount;
        Log.v(TAG, "Starte\t" + "finalCount=" + finalCount + "\t" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --finalCount;
        Log.v(TAG, "Stopped\t" + "finalCount=" + finalCount + "\t" + activity.getClass().getSimpleName());
        if (finalCount == 0) {
            Log.e(TAG, "遁入后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equality and returns false quietly when a finish method has already taken the
        // activity off the stack.
        removeActivity(activity);
        Log.w(TAG, "Destroyed\t" + "finalCount=" + finalCount + "\t" + activity.getClass().getSimpleName());
    }
}
