package com.yy.only.base.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.yy.only.base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The auto-fix: the screen has the accessibility service walk the task list, the service taps each
 * page's items as its windows come up, a task whose item never shows ends at its time limit, and
 * the screen shows the done state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AutoFixTest.ShadowNodeSearch.class)
public class AutoFixTest {
    /** Robolectric's node finds no text without a window connection; this one searches its children. */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowNodeSearch extends ShadowAccessibilityNodeInfo {
        @RealObject AccessibilityNodeInfo node;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            if (node.getText() != null && node.getText().toString().contains(text)) {
                found.add(node);
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                found.addAll(node.getChild(i).findAccessibilityNodeInfosByText(text));
            }
            return found;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MyABService service;
    private ActivityController<AutoFixActivity> fix;

    @Before
    public void setUp() {
        Protect.ProtectConfig.getInstance().release();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    @After
    public void tearDown() {
        fix.pause().stop().destroy();
        service.onDestroy();
    }

    @Test
    public void walksTheTaskListToDone() {
        AutoFixActivity.start(false);
        fix = Robolectric.buildActivity(AutoFixActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TaskProgressView progress = fix.get().findViewById(R.id.auto_fix_progress_view);
        progress.getProgressButton().performClick(); // the service is off: its settings open
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyABService.class.getName());
        service = Robolectric.setupService(MyABService.class);
        service.onServiceConnected(); // the user turned the service on: the run begins
        shadowOf(Looper.getMainLooper()).idle();

        // show over other apps: its switch is tapped
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        AccessibilityNodeInfo allow = window("Allow display over other apps");
        event();
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(allow).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        // notification access: the app's row shows, then its dialog never does: the time limit ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        AccessibilityNodeInfo row = window(app.getString(R.string.app_name));
        event();
        assertEquals(1, shadowOf(row).getPerformedActions().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));

        Intent done = shadowOf(app).getNextStartedActivity();
        assertTrue(done.getBooleanExtra("KEY_AUTO_FIX_DONE", false));
        fix.newIntent(done);
        assertEquals(Arrays.asList(TaskProgressView.Status.Success, TaskProgressView.Status.Success),
                progress.getStatuses());
        assertTrue(AutoFixActivity.isSettingComplete());

        // a row that the list binds again for another task starts that task when tapped
        List<Integer> tapped = new ArrayList<>();
        progress.setProgressListener(tapped::add);
        ListView list = progress.findViewById(R.id.task_list);
        View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, first, list).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void missingPagesFailAndRecentTasksTaskIsConfirmedByTheUser() {
        ShadowBuild.setManufacturer("HUAWEI"); // its list ends with locking the app in recent tasks
        AutoFixActivity.start(false);
        fix = Robolectric.buildActivity(AutoFixActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        service = Robolectric.setupService(MyABService.class);
        shadowOf(app).checkActivities(true); // this device has none of the settings pages
        service.onServiceConnected();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<RecentPageActivity> guide =
                Robolectric.buildActivity(RecentPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        guide.get().findViewById(R.id.recent_page_button).performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS),
                shadowOf(service).getGlobalActionsPerformed());
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View overlay : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            View next = overlay.findViewById(R.id.ll_times_count_down_container);
            if (next != null && next.isShown()) {
                next.performClick(); // the user locked the app and taps next step
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(guide.get().isFinishing());

        fix.newIntent(shadowOf(app).getNextStartedActivity());
        TaskProgressView progress = fix.get().findViewById(R.id.auto_fix_progress_view);
        assertEquals(Arrays.asList(TaskProgressView.Status.Failure, TaskProgressView.Status.Failure,
                TaskProgressView.Status.Failure, TaskProgressView.Status.Success), progress.getStatuses());
        assertFalse(AutoFixActivity.isSettingComplete());
    }

    private AccessibilityNodeInfo window(String itemText) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo item = AccessibilityNodeInfo.obtain();
        item.setText(itemText);
        item.setClickable(true);
        item.setEnabled(true);
        shadowOf(root).addChild(item);
        shadowOf(service).setRootInActiveWindow(root);
        return item;
    }

    private void event() {
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
    }
}
