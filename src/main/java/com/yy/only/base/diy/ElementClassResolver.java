/*
 * Maps an element type code to the element class that handles it, for code that needs to create or
 * identify an element from its stored type.
 */
package com.yy.only.base.diy;

import com.yy.only.base.diy.element.BlurBackgroundElement;
import com.yy.only.base.diy.element.lock.DragLockElement;
import com.yy.only.base.diy.element.lock.FreeLockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.PatternLockElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;
import com.yy.only.base.diy.element.plugin.BatteryElement;
import com.yy.only.base.diy.element.plugin.DateElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.diy.element.plugin.NotificationBarElement;
import com.yy.only.base.diy.element.plugin.WeatherElement;

public class ElementClassResolver {
	/**
	 * Each code maps to exactly one class. BackgroundElement2's code 64 has no case here.
	 */
	public static Class<? extends BaseDiyElement> getElementClass(int type) {
		switch (type) {
		case 2:
			return TextElement.class;
		case 8:
			return BackgroundElement.class;
		case 16:
			return StickyImageElement.class;
        case 259:
			return BlurBackgroundElement.class;
		case 4:
			return SlideLockElement.class;
		case 32:
			return PatternLockElement.class;
		case 35:
			return FreeLockElement.class;
		case 36:
			return TextPasswordLockElement.class;
		case 37:
			return ImagePasswordLockElement.class;
		case 38:
			return DragLockElement.class;
		case 128:
			return WeatherElement.class;
		case 129:
			return DateElement.class;
		case 130:
			return BatteryElement.class;
		case 131:
			return HollowTextElement.class;
		case 132:
			return NotificationBarElement.class;
		case 133:
			return GeneralPluginElement.class;
		// Unknown codes give null, so callers must check for it before instantiating.
		default:
			return null;
		}
	}
}
