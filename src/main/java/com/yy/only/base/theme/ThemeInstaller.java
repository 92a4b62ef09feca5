/*
 * Installs theme packages by unzipping them into external storage when it is mounted, otherwise
 * internal storage, and then registers the stage model as a local theme. installTheme first
 * uninstalls any earlier copy and deletes the downloaded package file at the end, whether or not
 * the install succeeded. Uninstalling deletes both storage copies and the manager's record.
 */
package com.yy.only.base.theme;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ZipUtil;
import com.yy.only.diy.model.LockElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ThemeInstaller
{
    public static boolean installTheme(ThemePackageModel packageModel, InputStream input, int category)
    {
        String themeID = packageModel.getThemeID();

        // Any earlier install is removed first, so a failure below leaves no copy of this theme.
        uninstallTheme(themeID);

        boolean success = false;

        String parentDir;

        if (StoragePaths.isExternalStorageMounted())
        {
            parentDir = StoragePaths.getExternalThemeDir();
        }
        else
        {
            parentDir = StoragePaths.getInternalThemeDir();
        }

        StoragePaths.createThemeDirectories(themeID);

        if (null != input)
        {
            try
            {
                // A supplied stream takes precedence over the package file; an IOException leaves
                // success false.
                ZipUtil.unzipStream(input, parentDir, null);
                success = true;
            }
            catch (IOException e)
            {
            }
        }
        else
        {
            success = ZipUtil.unzip(StoragePaths.getThemePackageFile(themeID), parentDir);
        }

        if (success)
        {
            success = importStageTheme(themeID, category);
        }

        if (!success)
        {
            DebugLog.error("Install theme fail, themeID:" + themeID);
        }

        // This runs on success and failure alike.
        StoragePaths.deleteRecursively(StoragePaths.getThemePackageFile(themeID));

        return success;
    }

    public static boolean importStageTheme(String themeID, int category)
    {
        StageModel stageModel = StageModel.fromFile(StoragePaths.getThemeJsonPath(themeID));

        if (null != stageModel)
        {
            LockElementModel lockElementModel = stageModel.getLockElementModel();
            if (null != lockElementModel)
            {
                // The lock password is cleared on import.
                lockElementModel.updatePassword(null);
            }

            ThemeModel themeModel = ThemeManager.getInstance().createTheme(stageModel, themeID);
            if (StoragePaths.isExternalStorageMounted())
            {
                // Records where the files went: 3 for external and 2 for internal storage,
                // matching the unzip target in installTheme.
                themeModel.packDirType = 3;
            }
            else
            {
                themeModel.packDirType = 2;
            }
            // The stage file is saved before the category and update time are set, so only
            // saveLocalTheme sees them.
            ThemeDao.saveStageFile(themeModel);
            themeModel.catagory = category;
            themeModel.updateTime = new Date().getTime();

            ThemeDao.saveLocalTheme(themeModel);
            DebugLog.info("Install theme success, themeID:" + themeModel.themeID);
            return true;
        }

        return false;
    }

    public static boolean uninstallTheme(String themeID)
    {
        StoragePaths.deleteRecursively(StoragePaths.getInternalThemePath(themeID));
        StoragePaths.deleteRecursively(StoragePaths.getExternalThemePath(themeID));

        ThemeManager.getInstance().deleteTheme(themeID);
        // Returns true whatever the deletions did.
        return true;
    }
}
