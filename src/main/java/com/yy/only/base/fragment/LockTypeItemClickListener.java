/*
 * Routes a tap on the lock-type list to the host fragment. The tapped row's model supplies a lock
 * type code, which chooses between clearing the password and opening the tag, image or text DIY
 * editor, each given the code.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yy.only.diy.model.LockTypeModel;

class LockTypeItemClickListener implements AdapterView.OnItemClickListener {
    final LockSelectorFragment host;

    LockTypeItemClickListener(LockSelectorFragment lockSelectorFragment) {
        host = lockSelectorFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index is used directly as the index into host.lockTypes, so that list must match
        // the adapter's row order.
        LockTypeModel model = host.lockTypes.get(i);
        int lockType = model.getLockType();
        // Codes other than the six listed fall through with no action.
        switch (lockType) {
            case 4: {
                host.clearPassword();
            }
            break;
            case 64:
            case 128: {
                host.openTagLockDiy(lockType);
            }
            break;
            case 74:
            case 148: {
                host.openImageLockDiy(lockType);
            }
            break;
            case 144: {
                host.openTextLockDiy(lockType);
            }
            break;
        }
    }
}
