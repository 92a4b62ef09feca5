/*
 * Static tables for wallpaper editing: four color palettes as packed ARGB ints, parsed once when
 * the class loads, and two parallel lists of drawable resource ids for shades. PALETTE_BASIC holds
 * 17 colors (six grays and browns, then eleven hues) and PALETTE_PASTEL holds 15, starting with
 * black, white and gray. lastChangeTime is a single static timestamp shared by every user of the
 * class.
 */
package com.yy.only.base.wallpaper;

import android.graphics.Color;

import com.yy.only.base.R;

/**
 * Only static members; callers index the arrays directly, so each index must stay below the length
 * of the array it reads.
 */
public class WallpaperPalette {

	/**
	 * Twenty-four colors grouped seven, seven, six and four; Color.parseColor gives each #rrggbb
	 * an opaque alpha of 0xff, so "#ffffff" becomes 0xffffffff and "#000000" becomes 0xff000000,
	 * which is -16777216 as an int.
	 */
	public static final int[] PALETTE_MAIN = new int[] {
		Color.parseColor("#f3413d"),
		Color.parseColor("#ff8833"),
		Color.parseColor("#facc4e"),
		Color.parseColor("#8fd162"),
		Color.parseColor("#2ec26c"),
		Color.parseColor("#52b8ff"),
		Color.parseColor("#585c9c"),
		
		Color.parseColor("#ffc6da"),
		Color.parseColor("#ffd7b7"),
		Color.parseColor("#ffecb8"),
		Color.parseColor("#c3f5c9"),
		Color.parseColor("#c5ebff"),
		Color.parseColor("#d7c6ff"),
		Color.parseColor("#faf6ed"),
		
		Color.parseColor("#b22a14"),
		Color.parseColor("#6e4c3c"),
		Color.parseColor("#166a26"),
		Color.parseColor("#343e79"),
		Color.parseColor("#67357c"),
		Color.parseColor("#ffffff"),
		
		Color.parseColor("#ededed"),
		Color.parseColor("#82828e"),
		Color.parseColor("#2d2d3c"),
		Color.parseColor("#000000")
	};

	/**
	 * Marked deprecated so the compiler warns on every use; it holds 42 colors in groups of 4, 8,
	 * 9, 9, 5 and 7, and the trailing comma after the last entry is legal in a Java array
	 * initializer and adds no element.
	 */
	@Deprecated
	public static final int[] PALETTE_LEGACY = new int[] {  // Deprecated.
			
		Color.parseColor("#dfc184"),
		Color.parseColor("#a06e4f"),
		Color.parseColor("#80513d"),
		Color.parseColor("#644436"),
		
		Color.parseColor("#b72a2a"),
		Color.parseColor("#ff3e1e"),
		Color.parseColor("#ff6935"),
		Color.parseColor("#ff8534"),
		Color.parseColor("#ffa234"),
		Color.parseColor("#ffbe22"),
		Color.parseColor("#ffd822"),
		Color.parseColor("#fff600"),
		
		Color.parseColor("#ccff00"),
		Color.parseColor("#8bf700"),
		Color.parseColor("#0cd815"),
		Color.parseColor("#14ab26"),
		Color.parseColor("#06932a"),
		Color.parseColor("#00aa5c"),
		Color.parseColor("#0d9a59"),
		Color.parseColor("#117647"),
		Color.parseColor("#00573b"),
		
		Color.parseColor("#b2ffd4"),
		Color.parseColor("#54edd6"),
		Color.parseColor("#43d7d9"),
		Color.parseColor("#84ecff"),
		Color.parseColor("#2edfff"),
		Color.parseColor("#2ea4ff"),
		Color.parseColor("#2162d9"),
		Color.parseColor("#2640b3"),
		Color.parseColor("#252085"),
		
		Color.parseColor("#5a389a"),
		Color.parseColor("#8338c3"),
		Color.parseColor("#bb4de3"),
		Color.parseColor("#d878f8"),
		Color.parseColor("#f55cff"),
		
		Color.parseColor("#ea34d7"),
		Color.parseColor("#ff71c8"),
		Color.parseColor("#ff4884"),
		Color.parseColor("#ffffff"),
		Color.parseColor("#cccccc"),
		Color.parseColor("#666666"),
		Color.parseColor("#000000"),
	};
	
	/**
	 * 基础色（B）
	 */
	public static final int[] PALETTE_BASIC = new int[] {
		
		Color.parseColor("#ffffff"),		Color.parseColor("#000000"),
		Color.parseColor("#333333"),		Color.parseColor("#666666"),
		Color.parseColor("#979797"),		Color.parseColor("#703700"),

		Color.parseColor("#ef3b2c"),		Color.parseColor("#fe852c"),
		Color.parseColor("#fef430"),		Color.parseColor("#94ed31"),
		Color.parseColor("#2dc441"),		Color.parseColor("#3fdec2"),
		Color.parseColor("#03b3fe"),		Color.parseColor("#476bff"),
		Color.parseColor("#7c1ac9"),		Color.parseColor("#c11db2"),
		Color.parseColor("#fea6bf")
	};
	
	/**
	 * 淡雅色（P）
	 */
	public static final int[] PALETTE_PASTEL = new int[] {
		
		Color.parseColor("#000000"),		Color.parseColor("#ffffff"),
		Color.parseColor("#979797"),		Color.parseColor("#eac483"),
		Color.parseColor("#de9184"),		Color.parseColor("#e0a071"),
		Color.parseColor("#d5d06d"),		Color.parseColor("#afde7a"),
		Color.parseColor("#7dd188"),		Color.parseColor("#60cebb"),
		Color.parseColor("#7dbeda"),		Color.parseColor("#637ad5"),
		Color.parseColor("#a675cd"),		Color.parseColor("#d36cca"),
		Color.parseColor("#dbafbc")
	};

	/**
	 * Starts at 0 and, being static and non-final, holds one value for the whole process that any
	 * caller may overwrite.
	 */
	public static long lastChangeTime = 0;

	/**
	 * 35 ids from shade_1 to shade_35, grouped by six with five in the last group; index i holds
	 * shade_(i+1), so index 0 is shade_1 and index 34 is shade_35.
	 */
	public static final int[] SHADE_DRAWABLES = new int[] {
			
		R.drawable.shade_1, 
		R.drawable.shade_2, 
		R.drawable.shade_3, 
		R.drawable.shade_4, 
		R.drawable.shade_5, 
		R.drawable.shade_6, 
	
		R.drawable.shade_7, 
		R.drawable.shade_8, 
		R.drawable.shade_9, 
		R.drawable.shade_10, 
		R.drawable.shade_11, 
		R.drawable.shade_12,
	
		R.drawable.shade_13, 
		R.drawable.shade_14, 
		R.drawable.shade_15, 
		R.drawable.shade_16, 
		R.drawable.shade_17, 
		R.drawable.shade_18, 
	
		R.drawable.shade_19, 
		R.drawable.shade_20, 
		R.drawable.shade_21, 
		R.drawable.shade_22, 
		R.drawable.shade_23, 
		R.drawable.shade_24, 
	
		R.drawable.shade_25, 
		R.drawable.shade_26, 
		R.drawable.shade_27, 
		R.drawable.shade_28, 
		R.drawable.shade_29, 
		R.drawable.shade_30, 

		R.drawable.shade_31, 
		R.drawable.shade_32, 
		R.drawable.shade_33, 
		R.drawable.shade_34, 
		R.drawable.shade_35 
	};

	/**
	 * Same 35-entry layout as SHADE_DRAWABLES using the lucid variants, so one index picks
	 * matching numbers in both, for example index 4 gives shade_5 and shade_lucid_5.
	 */
	public static final int[] SHADE_LUCID_DRAWABLES = new int[] {

			R.drawable.shade_lucid_1,
			R.drawable.shade_lucid_2,
			R.drawable.shade_lucid_3,
			R.drawable.shade_lucid_4,
			R.drawable.shade_lucid_5,
			R.drawable.shade_lucid_6,

			R.drawable.shade_lucid_7,
			R.drawable.shade_lucid_8,
			R.drawable.shade_lucid_9,
			R.drawable.shade_lucid_10,
			R.drawable.shade_lucid_11,
			R.drawable.shade_lucid_12,

			R.drawable.shade_lucid_13,
			R.drawable.shade_lucid_14,
			R.drawable.shade_lucid_15,
			R.drawable.shade_lucid_16,
			R.drawable.shade_lucid_17,
			R.drawable.shade_lucid_18,

			R.drawable.shade_lucid_19,
			R.drawable.shade_lucid_20,
			R.drawable.shade_lucid_21,
			R.drawable.shade_lucid_22,
			R.drawable.shade_lucid_23,
			R.drawable.shade_lucid_24,

			R.drawable.shade_lucid_25,
			R.drawable.shade_lucid_26,
			R.drawable.shade_lucid_27,
			R.drawable.shade_lucid_28,
			R.drawable.shade_lucid_29,
			R.drawable.shade_lucid_30,

			R.drawable.shade_lucid_31,
			R.drawable.shade_lucid_32,
			R.drawable.shade_lucid_33,
			R.drawable.shade_lucid_34,
			R.drawable.shade_lucid_35
	};
}
