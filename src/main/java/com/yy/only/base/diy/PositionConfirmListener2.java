/*
 * Handles the confirm button of the position dialog opened by ShowPositionDialogTask. It validates
 * the three typed fields, turns the typed left/top corner back into center-relative offsets on the
 * element view, and resizes the text view to the typed width while keeping the original
 * height-to-width ratio. Invalid input only shows a toast and changes nothing.
 */
package com.yy.only.base.diy;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

class PositionConfirmListener2 implements DialogInterface.OnClickListener {

    final ShowPositionDialogTask owner;

    final EditText leftEdit;
    final EditText topEdit;
    final EditText widthEdit;

    final ElementView element;

    /**
     * The element view's fixed offset, which the dialog added to the displayed left/top and which
     * is subtracted again here.
     */
    final int offset;

    final float oldWidth;

    final Rect textbound;

    final float widthHeightRatio;

    final float oldHeight;

    PositionConfirmListener2(ShowPositionDialogTask owner, EditText leftEdit, EditText topEdit, EditText widthEdit,
                             ElementView element, int fixedOffset, float oldH, Rect textbound, float oldW, float whRatio) {
        this.owner = owner;
        this.leftEdit = leftEdit;
        this.topEdit = topEdit;
        this.widthEdit = widthEdit;
        this.element = element;
        this.offset = fixedOffset;
        this.oldHeight = oldH;
        this.textbound = textbound;
        this.oldWidth = oldW;
        this.widthHeightRatio = whRatio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String leftStr = leftEdit.getText().toString();
        String topStr = topEdit.getText().toString();
        String widthStr = widthEdit.getText().toString();

        // All three fields must pass isNumber. A value outside int range still passes and then
        // makes Integer.valueOf throw NumberFormatException.
        if (owner.host.isNumber(leftStr) && owner.host.isNumber(topStr) && owner.host.isNumber(widthStr)) {
            // 左
            int left = Integer.valueOf(leftStr);
            int top = Integer.valueOf(topStr);

            int h = owner.host.getStage().getHeight() / 2;
            int w = owner.host.getStage().getWidth() / 2;

            // This inverts the dialog's prefilled value into a center-relative offset. Example:
            // stage width 1080 gives w = 540; with half width 100, offset 10 and typed left 300,
            // the result is 300 - 440 - 10 = -150.
            element.setOffsetX(left - (w - element.getHalfWidth()) - offset);
            element.setOffsetY(top - (h - element.getHalfHeight()) - offset);

            float width = Float.parseFloat(widthStr);

            // When the typed width equals oldHeight, only the position is applied and the size is
            // left as it was.
            if (oldHeight == width) {
                return;
            }

            textbound.width();

            // The height follows the saved ratio, so width 300 with ratio 0.5 gives 300 x 150. The
            // same params object is then set on both the inner child and textView.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) (width * widthHeightRatio));
            owner.host.textView.getChildAt(0).setLayoutParams(lp);
            owner.host.textView.setLayoutParams(lp);

        } else {
            // The toast text says "please enter a valid number".
            ToastManager.getInstance().showToastText(owner.context, "请输入正确数字！！！", Toast.LENGTH_SHORT);
        }
    }
}
