package com.yy.only.base.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.utils.RomUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The permission auto-fix: the list of settings tasks that the lock screen needs on this device
 * (read from res/raw/protect_config.json), and how one task is carried out by the accessibility
 * service.
 */
public class Protect {

    /**
     * Reads device properties.
     */
    public static class ConfigLoader {
        /**
         * The property's value, or "" when it is not set or cannot be read.
         */
        public static String getSystemProperty(String name) {
            // The property's value, trimmed of surrounding whitespace. Null becomes "", so callers
            // can compare the result without a null check.
            String value = RomUtils.getSystemProperty(name);
            return value == null ? "" : value.trim();
        }
    }

    /**
     * The tasks for this device and the outcome of the last run of each.
     */
    public static class ProtectConfig {
        /**
         * Created on first use under the class lock. Every caller then shares the same task list.
         */
        private static ProtectConfig instance;

        private final List<Task> tasks = new ArrayList<Task>();
        private boolean loaded;

        public static synchronized ProtectConfig getInstance() {
            if (instance == null) {
                instance = new ProtectConfig();
            }
            return instance;
        }

        private ProtectConfig() {
        }

        /**
         * Keeps the tasks of the config that apply to this ROM and API level. Entries name a rom
         * ("all" or a name of RomUtils.getRomName()) and a minSdk.
         */
        public synchronized void loadConfig() {
            // Reads the config only once per load. A failed read leaves loaded false, so the next
            // call tries again.
            if (loaded) {
                return;
            }
            // Drops any tasks kept from an earlier read that failed partway through the array.
            tasks.clear();
            Context context = BaseApplication.getInstance();
            try {
                JSONArray array = new JSONArray(readRaw(context, R.raw.protect_config));
                String rom = RomUtils.getRomName();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    // An entry without a rom applies to every ROM. An entry without a minSdk
                    // counts as 0 and so applies to every API level.
                    String taskRom = json.optString("rom", "all");
                    if (!"all".equals(taskRom) && !taskRom.equals(rom)) {
                        continue;
                    }
                    if (Build.VERSION.SDK_INT < json.optInt("minSdk", 0)) {
                        continue;
                    }
                    tasks.add(new Task(json));
                }
                // Set only after every entry has parsed. A malformed entry ends the loop through
                // the catch, and the tasks read up to then stay until the next call clears them
                // and reads again.
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static String readRaw(Context context, int id) throws Exception {
            InputStream in = context.getResources().openRawResource(id);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the resource in 4096-byte chunks until read reports the end of the
                // stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The config is decoded as UTF-8.
                return out.toString("UTF-8");
            } finally {
                // Closed even when reading fails, because the exception is passed on to
                // loadConfig.
                in.close();
            }
        }

        /**
         * Returns a copy, so the caller's list is unaffected when release clears this one.
         */
        public synchronized List<Task> getTasks() {
            loadConfig();
            return new ArrayList<Task>(tasks);
        }

        /**
         * Forgets the tasks (and their outcomes); the next use reads the config again.
         */
        public synchronized void release() {
            // Results are kept on the Task objects. The next load builds new ones, so every
            // outcome starts out null again.
            tasks.clear();
            loaded = false;
        }

        /**
         * Device and outcome of each task, for feedback.
         */
        public synchronized String getDebugInfo() {
            // Lists only the tasks held now, so after release no tasks appear until the next load.
            StringBuilder sb = new StringBuilder();
            sb.append("rom=").append(RomUtils.getRomName())
                    .append(",sdk=").append(Build.VERSION.SDK_INT)
                    .append(",model=").append(Build.MODEL)
                    .append(",status=").append(AutoFixActivity.getStatus());
            for (Task task : tasks) {
                sb.append(",").append(task.getTaskName()).append("=").append(task.getResult());
            }
            return sb.toString();
        }
    }

    /**
     * One settings task: the page it opens (a settings intent, or the recent-tasks guide) and the
     * texts of the items to tap there, one action each. "$app_name" stands for this app's name.
     */
    public static class Task {
        public enum TaskResult {
            Success, Failure
        }

        private final String taskName;
        private final String kind;
        private final String action;
        private final String component;
        private final boolean packageData;
        private final List<String> steps = new ArrayList<String>();
        private final long timeout;
        private TaskResult result;
        /**
         * Set by the next-step button. Cleared each time the task's page is opened.
         */
        private boolean confirmed;

        Task(JSONObject json) {
            // Missing fields take defaults: kind "settings", no action or component, no package
            // data, and a timeout of 10000. A missing steps array gives a task with no actions.
            taskName = json.optString("name");
            kind = json.optString("kind", "settings");
            action = json.optString("action", null);
            component = json.optString("component", null);
            packageData = json.optBoolean("packageData", false);
            JSONArray array = json.optJSONArray("steps");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    steps.add(array.optString(i));
                }
            }
            timeout = json.optLong("timeout", 10000L);
        }

        public String getTaskName() {
            return taskName;
        }

        /**
         * The recent-tasks task is done by the user, who confirms it with the next-step button.
         */
        public boolean isManual() {
            return "recents".equals(kind);
        }

        public int getActionCount() {
            // A manual task is one action, the user's confirmation, no matter what steps it lists.
            return isManual() ? 1 : steps.size();
        }

        public long getTimeout() {
            return timeout;
        }

        public TaskResult getResult() {
            return result;
        }

        void setResult(TaskResult result) {
            this.result = result;
        }

        /**
         * The page the task works on, started as a new task from the service.
         */
        public Intent getIntent(Context context) {
            Intent intent;
            if (isManual()) {
                intent = new Intent(context, RecentPageActivity.class);
            } else {
                intent = new Intent(action);
                if (!TextUtils.isEmpty(component)) {
                    // The component is given in "package/class" form.
                    intent.setComponent(ComponentName.unflattenFromString(component));
                }
                if (packageData) {
                    // Opens the settings page for this app, as package:<this app's package name>.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                }
            }
            // NEW_TASK lets the page start from a context that is not an activity. CLEAR_TOP
            // reuses a copy that is already open instead of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Opening the page starts the task over, so a confirmation given earlier no longer
            // counts.
            confirmed = false;
            return intent;
        }

        /**
         * Taps the item of the given action in the window; an item whose switch is already on is
         * left as it is. Returns whether the action is done.
         */
        public boolean performAction(Context context, AccessibilityNodeInfo root, int index) {
            if (isManual()) {
                // A manual task is done only once the user has pressed the next-step button.
                return confirmed;
            }
            if (root == null || index < 0 || index >= steps.size()) {
                return false;
            }
            String text = steps.get(index);
            // The "$app_name" placeholder is replaced with this app's name in the current locale.
            if ("$app_name".equals(text)) {
                text = context.getString(R.string.app_name);
            }
            // Matches every node whose text contains the given text, ignoring case, so several
            // nodes can come back.
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            if (nodes == null) {
                return false;
            }
            for (AccessibilityNodeInfo node : nodes) {
                AccessibilityNodeInfo target = node;
                // The matched text is often a label inside a clickable row, so walk up to the
                // first clickable ancestor.
                while (target != null && !target.isClickable()) {
                    target = target.getParent();
                }
                if (target == null) {
                    continue;
                }
                AccessibilityNodeInfo checkable = findCheckable(target);
                // The switch is already on and a tap would turn it off, so the action counts as
                // done.
                if (checkable != null && checkable.isChecked()) {
                    return true;
                }
                // If the click fails, the next match is tried.
                if (target.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Depth-first search of the node and its subtree, returning the first checkable node
         * found, or null if there is none.
         */
        private static AccessibilityNodeInfo findCheckable(AccessibilityNodeInfo node) {
            if (node.isCheckable()) {
                return node;
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    AccessibilityNodeInfo found = findCheckable(child);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * The user pressed the overlay's next-step button: a manual task counts as done.
         */
        public void clickNextStepBtn() {
            // Set for any kind of task, but only a manual task tells the service, and only while
            // the service is running.
            confirmed = true;
            MyABService service = MyABService.instance();
            if (service != null && isManual()) {
                service.onManualTaskConfirmed(this);
            }
        }
    }
}
