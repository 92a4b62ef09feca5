/*
 * Builds one settings row holding a title, an optional description, a check box and a divider.
 * Builder collects the text, the initial checked state and a listener, then build inflates the row
 * layout and wires them in. The returned item keeps the row's views so it can later be enabled,
 * checked, shown or hidden. build must run before any item method, because the item fields are set
 * only there.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yy.only.base.R;

/**
 * Holds the views found in the inflated row; each is assigned once in Builder.build and never
 * replaced.
 */
public class CheckableSettingItem
{
	View						root;
	TextView					title;
	TextView					description;
	CheckBox					checkBox;
	View						divider;

	public void setEnabled(boolean enabled)
	{
		root.setEnabled(enabled);
	}

	/**
	 * Once the row is built the listener is attached, so a call here that changes the state
	 * notifies that listener.
	 */
	public void setChecked(boolean checked)
	{
		checkBox.setChecked(checked);
	}

	public void show()
	{
		root.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE removes the row from layout entirely rather than leaving blank space, and show restores
	 * it.
	 */
	public void hide()
	{
		root.setVisibility(View.GONE);
	}

	/**
	 * Setters return the builder for chaining; unset fields stay null or false and are applied as
	 * such by build.
	 */
	public static class Builder
	{
		String								title;
		String								description;
		boolean								checked;
		CompoundButton.OnCheckedChangeListener	listener;
		Context								context;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}

		public Builder setDescription(String description)
		{
			this.description = description;
			return this;
		}

		public Builder setChecked(boolean checked)
		{
			this.checked = checked;
			return this;
		}

		public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
		{
			this.listener = listener;
			return this;
		}

		/**
		 * The row is inflated with attachToRoot false so the container's layout params apply
		 * without adding it twice. With a null container the row gets no parent params and is
		 * attached nowhere.
		 */
		public CheckableSettingItem build(ViewGroup container)
		{
			View root = LayoutInflater.from(context).inflate(R.layout.layout_checkable_setting_item,
			        container, false);
			CheckableSettingItem item = new CheckableSettingItem();
			item.root = root;
			item.title = (TextView) root.findViewById(R.id.txt_title);
			item.description = (TextView) root.findViewById(R.id.txt_description);
			item.checkBox = (CheckBox) root.findViewById(R.id.checkbox);
			// The builder's checked flag is applied before the listener is attached, so building
			// the row does not notify the listener.
			item.checkBox.setChecked(checked);
			item.checkBox.setOnCheckedChangeListener(listener);
			item.divider = root.findViewById(R.id.divider);
			item.title.setText(title);
			// A null or empty description hides the text view, so rows without one take only the
			// title's height.
			item.description.setVisibility(TextUtils.isEmpty(description) ? View.GONE
			        : View.VISIBLE);
			item.description.setText(description);
			// the divider is only shown when the flag is set
			if (!checked)
			{
				item.divider.setVisibility(View.GONE);
			}
			if (null != container)
			{
				container.addView(root);
			}
			return item;
		}
	}
}
