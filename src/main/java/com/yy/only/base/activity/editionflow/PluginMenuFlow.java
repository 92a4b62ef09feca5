/*
 * Shows a plugin menu of three equal-width buttons for slide unlock, time and hollow text, and
 * each button routes through selectPlugin with its plugin type. selectPlugin reuses an element of
 * that type if the editor already has one, opening it for editing as not new. Otherwise it creates
 * and adds a new element and opens it, either through a secondary or tertiary editor screen or
 * through the host. The menu container is built once, on first use, and later beginEdit calls
 * reuse it.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;

/**
 * 插件编辑流程
 */
public class PluginMenuFlow extends EditionFlowHandler {
    /**
     * Created lazily by getView and null until the first call.
     */
    private LinearLayout container;

    public PluginMenuFlow(EditionFlowHost host) {
        super(host);
    }

    public View getView() {
        if (container == null) {
            buildMenu();
        }
        return container;
    }

    private void buildMenu() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container = new LinearLayout(host.getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(host.getActivity().getResources().getColor(R.color.tab_menu_content_background));

        addPluginItem(R.drawable.plug_slide_unlock, R.string.slide_to_unlock, new SlideUnlockClickListener(this));
        addPluginItem(R.drawable.plug_time, R.string.plugin_of_time, new TimePluginClickListener(this));
        // The order of these calls sets the left-to-right order of the buttons.
        addPluginItem(R.drawable.plug_text, R.string.plugin_hollow, new HollowTextClickListener(this));
    }

    private View addPluginItem(int imageId, int textId, View.OnClickListener listener) {
        LayoutInflater inflate = LayoutInflater.from(host.getActivity());

        View view = inflate.inflate(R.layout.item_tab_plugin_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_of_plugin);
        TextView textView = (TextView) view.findViewById(R.id.text_of_plugin);

        imageView.setImageResource(imageId);
        textView.setText(textId);

        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(listener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Weight 1 on each item splits the row evenly, so each of the three items gets a third of
        // the width.
        params.weight = 1;
        container.addView(view, params);
        return view;
    }

    final void selectPlugin(int pluginType) {

        Stage stage = host.getEditor();
        Activity activity = host.getActivity();
        // Nothing happens when there is no editor or activity to work with.
        if (stage == null || activity == null) {
            return;
        }
        // An existing element of the requested type is reopened instead of adding a second one.
        BaseDiyElement element = stage.findElementByType(pluginType);
        if (element != null) {
            host.applyElement(element, false);
            return;
        }

        switch (pluginType) {
            case 4: {
                SlideLockElement lock = new SlideLockElement(activity);
                stage.addElement(lock);
                // A new slide lock is edited in a secondary screen rather than through the host
                // flow.
                DiyLaunchUtils.editElementSecondary(host.getActivity(), lock);
                break;
            }
            case 133: {
                // Elements of types 128 and 129 are removed before the time plugin element is
                // added.
                stage.removeElement(stage.findElementByType(128));
                stage.removeElement(stage.findElementByType(129));
                GeneralPluginElement time = new GeneralPluginElement(activity);
                stage.addElement(time);
                // isNew is true here, unlike the reuse path above, which passes false.
                host.applyElement(time, true);
                break;
            }
            case 131: {
                HollowTextElement text = new HollowTextElement(activity);
                stage.addElement(text);
                DiyLaunchUtils.editElementTertiary(host.getActivity(), text);
                break;
            }
            default: {
                // Unknown plugin types add nothing.
                break;
            }
        }
    }

    public int getMenuHeight() {
        return ScreenUtils.dpToPx(100.0F);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        // Reuses the cached container; the menu is 100 dp high with position value 4.
        host.setViewPosition(getView(), getMenuHeight(), 4);
    }

    @Override
    public void end() {
        host.closeFlow();
    }

}
