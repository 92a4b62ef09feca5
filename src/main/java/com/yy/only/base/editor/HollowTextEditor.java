/*
 * Controller for a hollow-text editing screen with an upper and lower text field and two input
 * panels: the keyboard and a list of ready-made sentences. show binds the views and registers the
 * keyboard observer that switches panels. hide builds the HollowTextElement, restores it from
 * saved state, prefills the fields and loads sentences from preferences and then the server. reset
 * attaches the click and text listeners, and apply returns both texts as the activity result. The
 * helper classes in this package share state through the package-private fields, so show must run
 * before hide, reset or apply use those views.
 */
package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.view.ClearEditTextLayout;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.SentenceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HollowTextEditor extends BaseDiyController {

    /**
     * Package-private so the listener and callback classes in this package can read and change
     * them.
     */
    TextView keyboardTab;
    TextView sentenceTab;
    ClearEditTextLayout aboveEditLayout;
    ClearEditTextLayout belowEditLayout;
    LinearLayout keyboardLayout;
    LinearLayout sentenceLayout;
    RecyclerView sentenceRecycler;
    HollowTextElement hollowElement;
    SentenceAdapter sentenceAdapter;
    /**
     * Each call on this list is synchronized on its own. A clear followed by addAll in
     * InnerWordCallback is still two separate calls.
     */
    List<SentenceModel> sentences = Collections.synchronizedList(new ArrayList<SentenceModel>());
    /**
     * Bound to the Looper of the thread that constructs the editor; SentenceTabClickListener posts
     * its delayed panel switch here.
     */
    Handler handler = new Handler();

    private LinearLayout fontElementLayout;
    private LinearLayout fontTitleLayout;

    public interface ModeSwitchListener {
        void onModeChanged(boolean isKeyboardMode);
    }

    public HollowTextEditor(Bundle savedState) {
        super(savedState);
    }

    @Override
    public void show() {
        keyboardTab = (TextView) activity.findViewById(R.id.tv_keyboard);
        sentenceTab = (TextView) activity.findViewById(R.id.tv_sentence);
        // The keyboard tab starts selected, matching the keyboard panel as the default mode.
        keyboardTab.setSelected(true);

        fontElementLayout = (LinearLayout) activity.findViewById(R.id.ll_bottom_font_element);
        fontTitleLayout = (LinearLayout) activity.findViewById(R.id.ll_bottom_font_title);

        keyboardLayout = (LinearLayout) activity.findViewById(R.id.layout_keyboard);
        aboveEditLayout = (ClearEditTextLayout) activity.findViewById(R.id.et_above_font);
        belowEditLayout = (ClearEditTextLayout) activity.findViewById(R.id.et_below_font);
        // Each field gets its own hint resource: the above field gets the above hint and the below
        // field the below hint.
        belowEditLayout.setHint(R.string.below_font_hint);
        aboveEditLayout.setHint(R.string.above_font_hint);

        sentenceLayout = (LinearLayout) activity.findViewById(R.id.layout_sentence);
        sentenceAdapter = new SentenceAdapter();
        sentenceRecycler = (RecyclerView) activity.findViewById(R.id.rcv_sentence);
        sentenceRecycler.setLayoutManager(new LinearLayoutManager(context));
        sentenceRecycler.setAdapter(sentenceAdapter);

        fontElementLayout.setVisibility(View.VISIBLE);

        // Layout changes of the activity root drive switching between keyboard and sentence mode.
        observeKeyboardVisibility(new EditModeSwitcher(this));

    }

    @Override
    public void hide() {
        // Each call creates a fresh element; a model saved under KEY_ELEMENT_MODEL, if present,
        // restores its texts.
        hollowElement = new HollowTextElement(context);
        if (savedState != null) {
            Model model = (Model) savedState.getSerializable("KEY_ELEMENT_MODEL");
            if (model != null) {
                hollowElement.restore(model, null, new Stage(context, 0, 0));
            }
        }
        container.addView(hollowElement.getElementView());

        // The texts are compared against the default strings so a field stays empty and shows its
        // hint instead of the placeholder. For example, a default upper text and a lower text of
        // "abc" prefill only the lower field.
        boolean isAboveDefault = hollowElement.getTextAbove().equals(activity.getString(R.string.hollow_text_above_default));
        boolean isBelowDefault = hollowElement.getTextBelow().equals(activity.getString(R.string.hollow_text_below_default));
        if (!isAboveDefault) {
            aboveEditLayout.setText(hollowElement.getTextAbove());
        }
        if (!isBelowDefault) {
            belowEditLayout.setText(hollowElement.getTextBelow());
        }

        // setEnabled(true) runs only when both texts are still the defaults.
        if (isAboveDefault && isBelowDefault) {
            setEnabled(true);
        }

        initContainer();
    }

    private void initContainer() {
        // Local sentences load first, so the list shows at once; a successful network response
        // later replaces them wholesale.
        loadLocalSentences();
        fetchInnerWords();
    }

    private void loadLocalSentences() {
        final String fromJson = PreferenceHelper.getString2("PREFS_KEY_SENTENCE_LIST", "");
        // The TypeToken subclass supplies the generic list type. A null or empty result leaves the
        // list as it is.
        final ArrayList<SentenceModel> localSentences = new Gson().fromJson(fromJson, new SentenceListToken(this).getType());
        if (localSentences != null && !localSentences.isEmpty()) {
            sentences.addAll(localSentences);
            sentenceAdapter.notifyDataSetChanged();
        }
    }

    private void fetchInnerWords() {
        ServerApi.getImgTextList("inner_word", new InnerWordCallback(this));
    }

    final void saveSentences() {
        // The whole list is stored under the same key that loadLocalSentences reads.
        PreferenceHelper.putString("PREFS_KEY_SENTENCE_LIST", new Gson().toJson(sentences));
    }

    @Override
    public void reset() {
        keyboardTab.setOnClickListener(new BelowTextClickListener(this));
        sentenceTab.setOnClickListener(new SentenceTabClickListener(this));
        aboveEditLayout.setListener(new TextAboveWatcher(this));
        belowEditLayout.setListener(new TextBelowWatcher(this));
    }

    @Override
    public void apply() {
        Intent intent = new Intent();
        // The extras are taken from the element, but the blank check below reads the edit fields,
        // trimmed. For example, an upper field of "  " shows the toast and the screen stays open.
        intent.putExtra("KEY_HOLLOW_ABOVE_TEXT", hollowElement.getTextAbove());
        intent.putExtra("KEY_HOLLOW_BELOW_TEXT", hollowElement.getTextBelow());
        if (TextUtils.isEmpty(aboveEditLayout.getEditText().getText().toString().trim())
                || TextUtils.isEmpty(belowEditLayout.getEditText().getText().toString().trim())) {
            showApplyToast();
            return;
        }

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public final void observeKeyboardVisibility(final ModeSwitchListener listener) {
        // The first child of android.R.id.content is the activity's own layout root.
        final View rootView = ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, rootView, listener));
    }

    class SentenceViewHolder extends RecyclerView.ViewHolder {
        private TextView surnameView;
        private TextView contentView;
        private LinearLayout itemContainer;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_container);
            surnameView = (TextView) itemView.findViewById(R.id.tv_surname);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            // Every holder gets its own click listener, which receives both the holder and the
            // editor.
            itemContainer.setOnClickListener(new SentenceClickListener(this, HollowTextEditor.this));
        }
    }

    class SentenceAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSentence((SentenceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public SentenceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_list_sentence, null);
            return new SentenceViewHolder(view);
        }

        public void bindSentence(SentenceViewHolder holder, int position) {
            // The position indexes the shared sentences list, whose size getItemCount reports.
            SentenceModel sentence = sentences.get(position);
            holder.surnameView.setText(sentence.getSurname());
            holder.contentView.setText(sentence.getContent());
        }

        @Override
        public int getItemCount() {
            return sentences.size();
        }
    }
}
