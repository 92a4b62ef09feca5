/*
 * Opens a dialog for typing a text element's position and width. It prefills three fields from the
 * element view's current left/top plus its fixed offset and from its first child's width, measures
 * the text's pixel bounds with the text view's paint, and passes these starting values to
 * PositionConfirmListener2 on confirm. The cancel button only dismisses the dialog.
 */
package com.yy.only.base.diy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.only.base.R;

class ShowPositionDialogTask implements Runnable {

    final TextElement host;

    final Context context;

    ShowPositionDialogTask(TextElement host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void run() {

        ElementView elementView = host.getElementView();
        int fixedOffset = elementView.getFixedOffset();

        // The element view's first child is cast to ViewGroup, and its current laid-out size is
        // the starting size.
        ViewGroup child = (ViewGroup) elementView.getChildAt(0);

        // 初始宽度
        float oldChildW = child.getWidth();
        float oldChildH = child.getHeight();

        // Height over width, used later to keep the proportions when only the width is typed.
        // Example: 300 x 150 gives 0.5. A child that is not laid out yet has width 0, which gives
        // infinity or NaN.
        float widthHeightRatio = oldChildH / oldChildW;

        // 获取布局文件
        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.general_position_dialog_layout, null);

        // 从布局文件中获取输入框，长度和宽度对应的三个EditText
        EditText leftEditText = (EditText) contentView.findViewById(R.id.left_edit);
        EditText topEditText = (EditText) contentView.findViewById(R.id.top_edit);
        EditText widthEditText = (EditText) contentView.findViewById(R.id.width_edit);

        // 向输入框生成默认的参数
        leftEditText.setText((elementView.getLeft() + fixedOffset) + "");
        topEditText.setText((elementView.getTop() + fixedOffset) + "");
        widthEditText.setText((int) oldChildW + "");

        Log.e("@@@", "getTextSizeRatio : " + host.getTextSizeRatio() + ";     beforeH : " + oldChildH + "; screenPix : "
                + host.getResources().getDisplayMetrics().widthPixels);

        // The first child of textView is cast to TextView; its paint measures the current text
        // into bounds, and the listener receives bounds as textbound.
        Paint paint = ((TextView) (host.textView.getChildAt(0))).getPaint();
        paint.getFontMetrics();

        int textW, textH;
        Rect bounds = new Rect();
        String str = host.getText().toString();
        paint.getTextBounds(str, 0, str.length(), bounds);
        textH = bounds.height();
        textW = bounds.width();

        paint.getTextSize();
        paint.getTextScaleX();
        Log.e("@@@", "textHeight : " + textH + "; textW : " + textW);

        float fixedVPadding = oldChildW - textW;

        Log.e("@@@", "float fixedVPadding = oldChildW - oldTextW;  : " + fixedVPadding);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(contentView);

        // The message text means "time plugin position adjustment".
        builder.setMessage("时间插件位置调整");

        builder.setView(contentView);

        // 设置点击事件
        builder.setPositiveButton("确认", new PositionConfirmListener2(this, leftEditText, topEditText, widthEditText,
                elementView, fixedOffset, oldChildH, bounds, oldChildW, widthHeightRatio));
        builder.setNegativeButton("取消", new DismissDialogListener(this));

        builder.show();

    }
}
