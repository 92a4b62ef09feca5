/*
 * A lock element with no password: a full-size FreeSlideView fills its content, and a finished
 * slide makes FreeSlideListener submit an empty string to the lock listener. save and restore
 * round-trip only the element view's placement, scaled against the stage size, plus the base
 * fields, through a FreeLockElementModel. onStateChanged maps incoming state codes to visibility
 * and to the internal state kept by setState3.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.diy.model.FreeLockElementModel;
import com.yy.only.diy.model.Model;

import java.util.Set;

public class FreeLockElement extends LockElement {
    private FreeSlideView slideView;

    public FreeLockElement(Context context) {
        // Uses the constructor without an index, so LockElement leaves index at -1 and the slide
        // view is not wrapped in the tip layout.
        super(context, 35);
        slideView = new FreeSlideView(context);
        slideView.setOnSlideListener(new FreeSlideListener(this));
        slideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(slideView);
    }

    public Model save(BitmapSaveBatch batch, Set<Integer> nl) {
        FreeLockElementModel model = new FreeLockElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        baseSave(model);
        return model;
    }

    @Override
    public void reset() {

    }

    @Override
    public void restore(Model savedModel, BitmapLoader bl, Stage st) {
        // The saved model must be a FreeLockElementModel, or this cast throws ClassCastException.
        FreeLockElementModel model = (FreeLockElementModel) savedModel;
        ElementModelBinder.applyModel(getElementView(), model, st.getWidth(), st.getHeight());
        baseRestore(savedModel);
    }

    public void onUse() {
        getElementView().setVisibility(View.VISIBLE);
    }

    public void onStateChanged(int s) {
        // Codes 2 and 1 show the element and push internal state 0 and 2 respectively; code 0
        // hides it but leaves the internal state as it was; other codes do nothing.
        switch (s) {
            case 2:
                getElementView().setVisibility(View.VISIBLE);
                setState3(0);
                break;
            case 1:
                getElementView().setVisibility(View.VISIBLE);
                setState3(2);
                break;
            case 0:
                getElementView().setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onPasswordSet() {
        ToastManager.getInstance().showToast(getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT);
    }

    @Override
    public void restrictInBounds(Rect bounds) {
    }
}
