package com.yy.only.base.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.CloseOtherLockScreenEntryActivity;
import com.yy.only.base.view.OptionalClickbleComponentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A setting the user changes on its screen is kept, and read back where the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void theSystemLockSettingPersists() {
        // On a fresh install the system lock already counts as disabled, and the option starts
        // checked.
        assertTrue(BaseApplication.getInstance().isSystemLockDisabled());
        OptionalClickbleComponentView option = autoDisableOption();
        assertTrue(option.isChecked());
        option.performClick();

        assertFalse(BaseApplication.getInstance().isSystemLockDisabled());
        // A new activity is set up here, so the checkbox shows the stored value rather than the
        // state of the view clicked above.
        assertFalse(autoDisableOption().isChecked());
    }

    /**
     * Each call builds a fresh activity. The option is the first child of its container.
     */
    private static OptionalClickbleComponentView autoDisableOption() {
        CloseOtherLockScreenEntryActivity activity =
                Robolectric.setupActivity(CloseOtherLockScreenEntryActivity.class);
        return (OptionalClickbleComponentView) ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(0);
    }
}
