/*
 * An Rx step that finds a theme by id through ThemeManager and emits its stage model, or null when
 * the id is empty, equals the NO_THEME_ID marker, or matches no theme.
 */
package com.yy.only.base.diy;

import android.text.TextUtils;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import rx.functions.Func1;

final class ThemeIdToStageFunc implements Func1<String, StageModel> {

    @Override
    public StageModel call(final String themeId) {
        if (TextUtils.isEmpty(themeId) || themeId.equals("NO_THEME_ID")) {
            return null;
        }

        final ThemeModel theme = ThemeManager.getInstance().findThemeById(themeId);
        return theme != null ? theme.getStageModel() : null;
    }
}
