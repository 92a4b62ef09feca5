/*
 * Builds and shows the position dialog for a StickyImageElement. It fills the left, top and width
 * fields from the element view and passes the scale factors it computes to
 * PositionConfirmListener, which applies the edits.
 */
package com.yy.only.base.diy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

class PositionDialogRunnable implements Runnable {
    final StickyImageElement element;
    final Context context;

    PositionDialogRunnable(StickyImageElement owner, Context context) {
        this.element = owner;
        this.context = context;
    }

    @Override
    public void run() {
        ElementView ev = element.getElementView();
        final int padding = ev.getFramePadding();
        View view = ev.getChildAt(0);
        final float w = view.getWidth();
        // Height-to-width ratio of the content view, used later to get the new height from a typed
        // width.
        final float rate = view.getHeight() / w;
        // Stage width over screen width. Example: a 540 stage on a 1080 screen gives 0.5, so a
        // content view 300 pixels wide shows as 600 in the width field.
        final float rateW = (float) element.getStage().getWidth() / ScreenUtils.getScreenWidth();
        ViewGroup layout = (ViewGroup) View.inflate(context, R.layout.general_position_dialog_layout, null);
        final EditText editText1 = (EditText) layout.findViewById(R.id.left_edit);
        final EditText editText2 = (EditText) layout.findViewById(R.id.top_edit);
        final EditText editText3 = (EditText) layout.findViewById(R.id.width_edit);
        // Left and top include both the frame padding and the element's own padding;
        // PositionConfirmListener takes both off again.
        editText1.setText(ev.getLeft() + padding + element.padding + "");
        editText2.setText(ev.getTop() + padding + element.padding + "");
        editText3.setText(((int) (w / rateW)) + "");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setMessage("时间插件位置调整");
        builder.setView(layout);
        builder.setPositiveButton("确认", new PositionConfirmListener(this,
                editText1, editText2, editText3, ev, rateW, rate, padding));
        builder.setNegativeButton("取消", new DialogDismissListener(this));
        builder.show();
    }
}
