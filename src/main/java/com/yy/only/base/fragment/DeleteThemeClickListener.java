/*
 * Click handler for a theme's delete action that opens a confirmation MessageDialog. The positive
 * button passes this listener, with its fragment and position, to DeleteConfirmListener. The
 * negative button only dismisses the dialog.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.utils.MessageDialog;

class DeleteThemeClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final int                         position;

    DeleteThemeClickListener(ThemeViewPagerFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        final MessageDialog md = new MessageDialog(fragment.getActivity());
        md.setMessage(fragment.getString(R.string.delete_theme_tips));
        md.setPositiveButton(fragment.getString(R.string.delete), new DeleteConfirmListener(this));
        md.setNegativeButton(fragment.getString(R.string.cancel), new DialogDismissListener(this)).setNegativeStyle(
                1);
        md.getDialog().show();
    }
}
