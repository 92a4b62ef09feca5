/*
 * Fills the hollow text editor from a tapped sentence row: the row's surname goes to the lower
 * field and the hollow element's lower text, and its content goes to the upper field and upper
 * text.
 */
package com.yy.only.base.editor;

import android.view.View;

import com.yy.only.diy.model.SentenceModel;

class SentenceClickListener implements View.OnClickListener
{
    final HollowTextEditor.SentenceViewHolder holder;
    final HollowTextEditor editor;

    SentenceClickListener(HollowTextEditor.SentenceViewHolder holder, HollowTextEditor editor)
    {
        this.holder = holder;
        this.editor = editor;
    }

    @Override
    public void onClick(View view)
    {
        // getAdapterPosition is read at click time, so the row's current position in
        // editor.sentences is used even after the list has shifted.
        String surname = ((SentenceModel)editor.sentences.get(holder.getAdapterPosition())).getSurname();
        String content = ((SentenceModel)editor.sentences.get(holder.getAdapterPosition())).getContent();
        editor.belowEditLayout.setText(surname);
        editor.aboveEditLayout.setText(content);
        editor.hollowElement.setTextBelow(surname);
        editor.hollowElement.setTextAbove(content);
    }
}
