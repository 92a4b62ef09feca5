/*
 * An abstract launch screen. onCreate checks three runtime permissions. If all are held, it loads
 * the config and schedules SplashDelayRunnable after one second. Otherwise it opens
 * PermissionActivity with request code 102, and onActivityResult either prepares storage and
 * schedules SplashTimeoutRunnable, or shows a dialog on refusal. Either way a low-priority thread
 * initialises downloads and the protect config, events are reported and two services are started.
 * gotoMainActivity forwards to MyActivity, turning a VIEW intent into a theme import and passing
 * the DIY and add-collection actions through. Back and home keys are swallowed.
 */
package com.yy.only.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.service.DaemonService;
import com.yy.only.base.service.FakeService;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.RomUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.utils.ZipUtil;
import com.yy.only.diy.model.ThemePackageModel;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public abstract class SplashActivityBase extends BasicActivity
{
    /**
     * Delays the next step by 1000 ms on whichever permission path runs.
     */
    private Handler handler6 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On false, PermissionActivity has already started and the flow resumes in
        // onActivityResult.
        boolean permissionsGage = checkPermissions();
        if (permissionsGage)
        {
            // permissions held from an earlier start: the config loads now, as after the grant
            try
            {
                ConfigManager.getInstance().init();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            handler6.postDelayed(new SplashDelayRunnable(this), 1000);
        }
        // Runs whether or not the permissions are held.
        Thread thread = new InitThread();
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        ReportHelper.reportRunByAppDays();

        ReportHelper.reportEvent("show_splash_activity");

        startService(new Intent(this, FakeService.class));
        startService(new Intent(this, DaemonService.class));
    }

    @Override
    protected void onDestroy()
    {
        Log.i("SplashActivityBase", "onDestroy");
        super.onDestroy();
    }

    public void gotoMainActivity()
    {
        Intent intent = new Intent(this, MyActivity.class);
        // REORDER_TO_FRONT brings an existing MyActivity forward; it is kept out of recents except
        // on Vivo ROMs.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!RomUtils.isVivo())
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        Intent splashIntent = getIntent();
        // A launch from recents skips the action handling and extra copying, so an old VIEW intent
        // is not imported again.
        if (splashIntent != null && (splashIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
        {
            String action = splashIntent.getAction();
            if (action != null)
            {
                if (action.equals(Intent.ACTION_VIEW))
                {
                    Uri data = splashIntent.getData();
                    String themeId = importThemeFromUri(data);
                    // Action code 64 carries the imported theme id, which is "" when the import
                    // failed.
                    intent.putExtra("KEY_ACTION_CODE", 64);
                    intent.putExtra("KEY_THEME_ID", themeId);
                }
                else if (action.equals("com.yy.only.action.DIY"))
                {
                    intent.setAction("com.yy.only.action.DIY");
                }
                else if (action.equals("com.yy.only.action.ADD_COLLECTION"))
                {
                    intent.setAction("com.yy.only.action.ADD_COLLECTION");
                }
            }
            // All of the splash intent's extras are copied onto the forwarded intent as well.
            intent.putExtras(splashIntent);
        }
        Log.i("SplashActivityBase", "gotoMainActivity splashIntent: " + splashIntent.toString() + ", intent: " + intent.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing after the start removes the splash screen from the back stack.
        finish();
    }

    /**
     * An empty hook for subclasses.
     */
    protected void onSplashReady()
    {
    }

    class InitThread extends Thread
    {
        @Override
        public void run()
        {
            AppDownloadManager.getInstance().initialize();
            Protect.ProtectConfig.getInstance().loadConfig();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Disable back key
    }

    /**
     * Returns true when none of the three permissions is denied. Otherwise it starts
     * PermissionActivity with an explanation and request code 102 and returns false.
     */
    private boolean checkPermissions()
    {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        if (PermissionHelper.isAnyPermissionDenied(permissions))
        {
            PermissionActivity.start(this, AppUtils2.getAppNamedString(this, R.string.storage_permission_explain), 102, permissions);
        }
        else
        {
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102)
        {
            // A refusal shows the storage_grant_fail dialog; result codes other than cancel and OK
            // are ignored.
            if (resultCode == RESULT_CANCELED)
            {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage(getString(R.string.storage_grant_fail));
                dialog.setPositiveButton(getString(R.string.ok), new DialogDismissListener(this));
                dialog.getDialog().show();
            }
            else if (resultCode == RESULT_OK)
            {
                try
                {
                    ConfigManager.getInstance().init();
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
                // After the grant, storage and typeface directories are created and the theme-type
                // icon directory is cleared before the delayed step.
                StoragePaths.createDirectories();
                TypefaceManager.ensureDirectories();
                StoragePaths.deleteRecursively(StoragePaths.getThemeTypeIconDir());
                handler6.postDelayed(new SplashTimeoutRunnable(this), 1000);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Consumed, so these keys do nothing on this screen.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Unzips the file at the uri's path into the cache and reads model.json from the parent of the
     * first entry. For example, the entry "pkg/a.png" leads to cache/pkg/model.json. A theme
     * already known to the account sync is returned without copying. Otherwise the snapshot is
     * copied twice, then <id>.zip is copied, installed and recorded. Any exception returns "".
     */
    private String importThemeFromUri(Uri uri)
    {
        String cacheDir = StoragePaths.getCacheDir();
        List<String> zipEntryList = new ArrayList<String>();
        ZipUtil.unzipWithLog(uri.getPath(), cacheDir, zipEntryList);

        if (zipEntryList.isEmpty())
        {
            Log.i("SplashActivityBase", "unzip files is empty");
            return "";
        }
        String rootPath = cacheDir + "/" + zipEntryList.get(0);

        try
        {
            String parentPath = new File(rootPath).getParent();
            String modelJsonPath = parentPath + "/model.json";
            FileReader fileReader = new FileReader(modelJsonPath);
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(fileReader);
            ThemePackageModel themePackageModel = gson.fromJson(jsonReader, ThemePackageModel.class);
            String themeId = themePackageModel.getThemeID();
            // The id becomes part of file paths below, so it must be a single path segment.
            if (!isSingleFileName(themeId))
            {
                Log.i("SplashActivityBase", "invalid theme id in model.json");
                return "";
            }
            if (AccountManager.getInstance().getThemeSync().containsTheme(themeId))
            {
                return themeId;
            }

            String snapshotPath = parentPath + "/snapshot.jpg";
            FileUtils.copyFile(snapshotPath, StoragePaths.getSmallSnapshotPath(themeId));
            FileUtils.copyFile(snapshotPath, StoragePaths.getSnapshotPath(themeId));
            String themePackagePath = parentPath + "/" + themeId + ".zip";
            FileUtils.copyFile(themePackagePath, StoragePaths.getThemePackageFile(themeId));
            ThemeInstaller.installTheme(themePackageModel, null, 2);
            ThemeManager.getInstance().addMyOriginalTheme(themeId);
            return themeId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rejects null, empty, "." and "..", and any name containing '/', '\\' or NUL; "abc" passes
     * and "../x" fails.
     */
    private static boolean isSingleFileName(String name)
    {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }
}
