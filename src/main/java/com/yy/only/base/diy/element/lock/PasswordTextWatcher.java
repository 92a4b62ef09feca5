/*
 * Watches one character box of a text password lock view, identified by its index. An edit in a
 * box other than the selected one makes that box selected and records its editor text. The new
 * text is then trimmed, and if it changed and is not empty, only its first character is kept in
 * both the display text and the editor.
 */
package com.yy.only.base.diy.element.lock;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    String previousText;
    final TextPasswordLockView owner;
    final int index;

    PasswordTextWatcher( TextPasswordLockView lockView, int index ) {
        owner = lockView;
        this.index = index;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
        previousText = s.toString().trim();
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }

    @Override
    public void afterTextChanged( Editable s ) {

        if ( owner.selectedIndex != index ) {
            owner.selectedIndex = index;
            owner.pendingText = owner.items[index].editor.getText().toString();
        }

        String after = s.toString().trim();
        if ( !previousText.equals( after ) ) {
            if ( !TextUtils.isEmpty( after ) ) {
                // keep only the first character of the new input
                after = String.valueOf( after.charAt( 0 ) );
                // Example: a box holding "a" that receives "ab" ends up with "a" again, since the
                // first character is kept.
                owner.items[index].text.setText( after );
                // Setting the editor text runs this watcher again, and the recursion ends once a
                // pass sees the same trimmed text before and after.
                owner.items[index].editor.setText( after );
            }
        }
    }

}
