/*
 * Rx mapping function that returns each stage model unchanged, including null, so the stream's
 * values pass through as they are.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.StageModel;

import rx.functions.Func1;

class StageIdentityFunc implements Func1<StageModel, StageModel>
{
    final ThemeViewPagerFragment   fragment;

    StageIdentityFunc(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public StageModel call(StageModel stage)
    {
        return stage;
    }
}
