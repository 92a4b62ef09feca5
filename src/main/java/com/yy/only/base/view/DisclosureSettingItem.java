/*
 * Builds one settings row with a title, an optional description and a disclosure view. The whole
 * row acts as a single clickable target. Builder collects the texts and a click listener, and
 * build inflates the layout, wires them and optionally adds the row to a container. The returned
 * item can later update its description, enabled state and visibility.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.R;

public class DisclosureSettingItem
{
	View						root;
	TextView					title;
	TextView					description;
	View						disclosure;

	/**
	 * Changes only the text, not visibility, so a row built with an empty description keeps it
	 * hidden after this call.
	 */
	public void setDescription(String text)
	{
		if (description != null)
		{
			description.setText(text);
		}
	}
	public void setEnabled(boolean enabled)
	{
		root.setEnabled(enabled);
	}

	public void show()
	{
		root.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		root.setVisibility(View.GONE);
	}

	public static class Builder
	{
		String								title;
		String								description;
		View.OnClickListener						listener;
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

		public Builder setOnClickListener(View.OnClickListener listener)
		{
			this.listener = listener;
			return this;
		}

		public DisclosureSettingItem build(ViewGroup container)
		{
			View root = LayoutInflater.from(context).inflate(R.layout.layout_disclosure_setting_item,
			        container, false);
			DisclosureSettingItem item = new DisclosureSettingItem();
			item.root = root;
			item.title = (TextView) root.findViewById(R.id.txt_title);
			item.description = (TextView) root.findViewById(R.id.txt_description);
			item.disclosure = root.findViewById(R.id.disclosure);
			// The listener goes on the root, so a click anywhere on the row triggers it; a null
			// listener leaves the row without one.
			item.root.setOnClickListener(listener);
			item.title.setText(title);
			// A null or empty description hides its text view, collapsing the row to the title.
			item.description.setVisibility(TextUtils.isEmpty(description) ? View.GONE
			        : View.VISIBLE);
			item.description.setText(description);
			// A null container leaves the row detached and without parent layout params.
			if (null != container)
			{
				container.addView(root);
			}
			return item;
		}
	}
}
