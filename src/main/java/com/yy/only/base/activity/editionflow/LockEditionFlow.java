/*
 * Edits a text-password lock in one of two modes. In mode 144, a cached two-tab menu shows the
 * editor and a server-loaded list of sentences. In any other mode, a fresh four-tab style menu
 * offers color, font, shimmer and border. Tab factories and listeners in the package reach back
 * into this flow for the element, the cell type and the shared listView. The menu height in mode
 * 144 is the keyboard height plus a margin, taken from preferences or polled live.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;
import com.yy.only.diy.model.SentenceModel;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LockEditionFlow extends AbstractEditionFlow {
    /**
     * Lists sentences from the server; tapping one spreads its characters over the lock's cells.
     */
    class SentenceAdapter extends BaseAdapter implements View.OnClickListener {

        private ArrayList<SentenceModel> sentences = new ArrayList<SentenceModel>();
        private Context context;

        @Override
        public Object getItem(int i) {
            return getSentence(i);
        }

        public SentenceAdapter(Context context) {
            super();
            this.context = context;
        }

        public void setSentences(ArrayList<SentenceModel> sentences) {
            // A null or empty result keeps the current list, but observers are still notified.
            if (sentences != null && sentences.size() > 0) {
                this.sentences.clear();
                this.sentences.addAll(sentences);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Each character becomes one cell text; the array has ten slots, so characters past the
         * tenth are dropped, and a shorter sentence leaves the trailing slots null.
         */
        @Override
        public void onClick(View view) {
            if (view != null) {
                TextView sentence = (TextView) view;
                char[] chars = sentence.getText().toString().toCharArray();
                String[] texts = new String[10];
                for (int i = 0; i < chars.length && i < texts.length; i++) {
                    texts[i] = String.valueOf(chars[i]);
                }
                element.setTexts(texts);
            }
        }

        @Override
        public int getCount() {
            return sentences == null ? 0 : sentences.size();
        }

        public SentenceModel getSentence(int i) {
            // Out-of-range and empty cases return null instead of throwing.
            if (sentences == null || sentences.size() == 0) {
                return null;
            }
            if (i < sentences.size() && i >= 0) {

                return sentences.get(i);
            }

            return null;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView tv = (TextView) view;
            // New rows are inflated and get the click listener once; recycled rows already have
            // it.
            if (view == null) {
                tv = (TextView) View.inflate(context, R.layout.password_text_sentence, null);

                tv.setOnClickListener(this);
            }
            tv.setText(getSentence(i).getContent());
            return tv;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

    }

    // 144 is the keyboard editing mode; any other value shows the style tabs
    protected int mode = 144;
    private static final int fontLabel = R.string.font;
    private static final int colorLabel = R.string.color;
    private static final int shimmerLabel = R.string.shimmer;
    private static final int borderLabel = R.string.border;
    /**
     * Cached keyboard-mode menu, built on first createKeyboardTabs call and reused after.
     */
    private TabHost tabHost;

    /**
     * One list shared by the keyboard and text tabs, created by initListView.
     */
    ListView listView;

    public LockEditionFlow(EditionFlowHost host, int mode) {
        super(host);
        this.mode = mode;
    }

    @Override
    public void onResume() {
        // Only keyboard mode opens the editor; style mode hides input and shows the style menu.
        if (mode == 144) {
            super.onResume();
        } else {
            element.getLayout().getLockView().hideInput();
            host.setViewPosition(createView(), getMenuHeight(), 3);
        }
    }

    @Override
    public View createView() {
        // Mode 144 reuses the cached keyboard tabs; other modes build new style tabs on each call.
        return mode == 144 ? createKeyboardTabs() : createColorTabs();
    }

    private View createColorTabs() {
        TabHost tabs = (TabHost) View.inflate(host.getActivity(), R.layout.menu_view_tab_layout, null);
        tabs.setup();
        TabHost.TabSpec colorSpec = tabs.newTabSpec(host.getActivity().getString(colorLabel));
        colorSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                host.getActivity().getString(colorLabel)));
        colorSpec.setContent(new ColorTabContentFactory(this));
        TabHost.TabSpec fontSpec = tabs.newTabSpec(host.getActivity().getString(fontLabel));
        fontSpec.setIndicator(
                TabIndicatorFactory.createIndicator(host.getActivity(), host.getActivity().getString(fontLabel)));
        fontSpec.setContent(new TypefaceTabContentFactory(this));
        TabHost.TabSpec shimmerSpec = tabs.newTabSpec(host.getActivity().getString(shimmerLabel));
        shimmerSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                host.getActivity().getString(shimmerLabel)));
        shimmerSpec.setContent(new ShimmerTabContentFactory(this));
        TabHost.TabSpec borderSpec = tabs.newTabSpec(host.getActivity().getString(borderLabel));
        borderSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                host.getActivity().getString(borderLabel)));
        borderSpec.setContent(new BorderTabContentFactory2(this));
        tabs.addTab(colorSpec);
        tabs.addTab(fontSpec);
        tabs.addTab(shimmerSpec);
        tabs.addTab(borderSpec);
        return tabs;
    }

    private View createKeyboardTabs() {
        // Reuse keeps the selected tab and list state across resumes.
        if (tabHost != null) {
            return tabHost;
        }
        Activity context = host.getActivity();
        TabHost tabs = (TabHost) View.inflate(context, R.layout.menu_text_pass_word_editting, null);
        tabs.setup();
        TabHost.TabSpec keyboardSpec = tabs.newTabSpec(context.getString(R.string.text_password_pro_tab_keybord));
        keyboardSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                context.getString(R.string.text_password_pro_tab_keybord)));
        keyboardSpec.setContent(new KeyboardTabContentFactory(this));
        TabHost.TabSpec textSpec = tabs.newTabSpec(context.getString(R.string.text_password_pro_tab_text));
        textSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                context.getString(R.string.text_password_pro_tab_text)));
        textSpec.setContent(new TextTabContentFactory(this));
        tabs.addTab(keyboardSpec);
        tabs.addTab(textSpec);
        // The listener is attached after both tabs are added, so building the tabs does not
        // trigger it.
        tabs.setOnTabChangedListener(new TabChangeListener2(this, context));
        tabHost = tabs;
        return tabs;
    }

    final void initListView() {
        // Runs once; the sentence request is also sent only when the list is first created.
        if (listView == null) {
            listView = new ListView(host.getActivity());
            Drawable d = new ColorDrawable(host.getActivity().getResources().getColor(R.color.line_color));

            listView.setDivider(d);
            listView.setDividerHeight(1);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setPadding(ScreenUtils.dpToPx(11), 0, ScreenUtils.dpToPx(11), 0);
            SentenceAdapter adapter = new SentenceAdapter(host.getActivity());
            listView.setAdapter(adapter);
            // The adapter starts empty and SentenceCallback fills it when the response arrives.
            ServerApi.getImgTextList("word_lock", new SentenceCallback(this, adapter));
        }
    }

    @Override
    public void onDigitSelected(int type) {
        // The superclass updates the type and reopens the editor through this class's onResume.
        super.onDigitSelected(type);
        if (tabHost != null) {
            // A digit tap brings the keyboard tab forward.
            tabHost.setCurrentTab(0);
            tabHost.invalidate();
        }
    }

    @Override
    public int getMenuHeight() {
        final Activity context = host.getActivity();
        // Default height, kept in style mode and whenever the lookup below throws.
        int menuViewHeight = context.getResources().getDimensionPixelSize(R.dimen.default_menu_view_height);
        if (mode == 144) {
            try {
                int keyboardHeight = PreferenceHelper.getInt2("PREFS_KEYBROAD_HEIGHT", 0);
                // A stored 0 means no height was saved yet, so the live input-method height is
                // polled.
                if (keyboardHeight == 0) {
                    // poll the hidden input method height for up to half a second
                    long t = System.currentTimeMillis();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getInputMethodWindowVisibleHeight is a hidden method reached by reflection;
                    // any failure lands in the catch below.
                    Method method = imm.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight",
                            (Class[]) null);
                    // Sleeps 100 ms between reads for about half a second, blocking the calling
                    // thread; polling stops at the first positive height.
                    while (System.currentTimeMillis() - t <= 500) {
                        Thread.sleep(100);
                        int h = (Integer) method.invoke(imm);
                        keyboardHeight = h;
                        if (h > 0) {
                            break;
                        }
                    }
                }
                // If polling found nothing, this is 0 plus the margin. For example, a 600 px
                // keyboard at a density where 37 dp is 74 px gives 674.
                menuViewHeight = keyboardHeight + ScreenUtils.dpToPx(37);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return menuViewHeight;
    }
}
