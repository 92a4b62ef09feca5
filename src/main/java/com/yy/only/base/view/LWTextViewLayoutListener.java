/*
 * Runs the text view's shader update once, after the first global layout.
 */
package com.yy.only.base.view;

import android.view.ViewTreeObserver;

class LWTextViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final LWTextView	textView;
	
	LWTextViewLayoutListener(LWTextView textView)
	{
		this.textView = textView;
	}
	
	@Override
    public void onGlobalLayout()
    {
		textView.updateShader();
		// Unregistering here makes the update one-shot, so later layouts do not rebuild the
		// shader.
		textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
