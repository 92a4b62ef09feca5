/*
 * Last step of the save pipeline: gives the saved model to the optional callback on the thread
 * this step runs on, the main thread in ElementManager, and returns it unchanged.
 */
package com.yy.only.base.manager;

import com.yy.only.diy.model.ElementModel;

class ElementSaveFunc implements rx.functions.Func1<ElementModel, ElementModel> {
    final ElementManager owner;
    final ElementManager.ElementResultCallback callback;

    ElementSaveFunc(ElementManager manager, ElementManager.ElementResultCallback savedCallback) {
        owner = manager;
        callback = savedCallback;
    }

    @Override
    public ElementModel call(ElementModel elementModel) {
        if (callback != null) {
            callback.onResult(elementModel);
        }
        return elementModel;
    }
}
