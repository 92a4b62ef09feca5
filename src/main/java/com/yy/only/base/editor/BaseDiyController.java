/*
 * Base for editor controllers that are bound to an activity. The constructor keeps the saved-state
 * bundle, and attach stores the activity, also as the context, and looks up the container layout.
 * Subclasses supply show, hide, reset and apply. attach must run before showApplyToast or any use
 * of container, because both read fields that attach sets.
 */
package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

public abstract class BaseDiyController {
    Activity activity;
    Bundle savedState;
    Context context;
    LinearLayout container;

    boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BaseDiyController(Bundle savedState) {
        this.savedState = savedState;
    }

    public void attach(Activity activity) {
        this.activity = activity;
        this.context = activity;

        // Runs after activity is assigned, because the lookup reads that field.
        initContainer();
    }

    private void initContainer() {
        container = (LinearLayout) activity.findViewById(R.id.container);
    }

    protected void showApplyToast() {
        ToastManager.getInstance().showToastText(context, context.getString(R.string.apply_toast_tips), Toast.LENGTH_SHORT);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void reset();

    public abstract void apply();
}
