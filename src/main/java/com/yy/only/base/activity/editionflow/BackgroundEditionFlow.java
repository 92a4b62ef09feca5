/*
 * Edition flow for the stage's background element. beginEdit marks the background as being edited
 * and shows a menu panel with a pastel color bar plus gallery, online wallpaper and saved
 * wallpaper buttons; end undoes this and closes the flow. Pictures chosen through those buttons
 * come back through onActivityResult and are sent on to the photo adjust screen. A bitmap returned
 * under request 4 is taken from BitmapCache and set on the background, after which the color bar
 * and the flow are refreshed.
 */
package com.yy.only.base.activity.editionflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.diy.BackgroundElement;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.ColorSelectorBar;

import java.io.File;

@SuppressLint("InflateParams")
public class BackgroundEditionFlow extends EditionFlowHandler
{

    /**
     * Assigned by createView, which beginEdit calls; the request 4 handler reads it to show the
     * background's color, so the panel must exist before that result arrives.
     */
    ColorSelectorBar colorBar;

    public BackgroundEditionFlow(EditionFlowHost editionflowhost)
    {
        super(editionflowhost);
    }

    /**
     * Each call inflates a new panel and replaces colorBar; every button gets its own listener
     * bound to this flow.
     */
    public View createView()
    {
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.background_menu_view_layout, null);
        colorBar = (ColorSelectorBar)view.findViewById(R.id.color_selector_bar);
        colorBar.setColors(WallpaperPalette.PALETTE_PASTEL);
        colorBar.setOnColorSelectedListener(new GeneralColorSelectListener(this));
        view.findViewById(R.id.gallery).setOnClickListener(new EditionFlowClickListener(this));
        view.findViewById(R.id.online_wallpaper).setOnClickListener(new OnlineWallpaperClickListener(this));
        view.findViewById(R.id.my_wallpaper).setOnClickListener(new WallpaperClickListener(this));
        return view;
    }

    /**
     * Panel height is 186dp, converted to pixels by ScreenUtils.dpToPx.
     */
    public int getPanelHeight()
    {
        return ScreenUtils.dpToPx(186F);
    }

    final void openGallery()
    {
        DiyLaunchUtils.pickPhoto(host.getActivity());
    }

    /**
     * Returns true for request codes 3, 4, 6 and 10, which this flow owns, and false for any other
     * code so the host can route the result elsewhere.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(requestCode == 4)
        {
            // Cancelled results leave the background unchanged.
            if(resultCode == Activity.RESULT_OK && intent != null)
            {
                BackgroundElement backgroundelement = host.getEditor().getBackgroundElement();
                // The bitmap comes through BitmapCache under the id in KEY_IMAGE_ID rather than
                // inside the intent; removing the entry right after the lookup stops the cache
                // from keeping it.
                String s = intent.getExtras().getString("KEY_IMAGE_ID");
                Bitmap bitmap = BitmapCache.getInstance().get(s);
                BitmapCache.getInstance().remove(s);
                // After the new bitmap is set (tile flag false), the color bar is set to whatever
                // color the element now reports.
                backgroundelement.setBitmapWithTile(bitmap, false);
                colorBar.setSelectedColor(backgroundelement.getColor());
                host.refreshFlow();
            }
            // On API 16 and later, sets the fullscreen system UI flags again, since they may be lost
            // while another activity is on top.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            return true;
        }
        if(requestCode == 3)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // A missing intent or data URI counts as no picture and changes nothing.
                Uri uri = intent != null ? intent.getData() : null;
                if(uri != null)
                    adjustPhoto(uri);
            } else
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            return true;
        }
        if(requestCode == 6 || requestCode == 10)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // Requests 6 and 10 return a local file path, which becomes a file URI before
                // adjusting; an empty or missing path changes nothing.
                String s1 = intent.getStringExtra("EXTRA_OUT_WALLPAPER_PATH");
                if(!TextUtils.isEmpty(s1))
                    adjustPhoto(Uri.fromFile(new File(s1)));
            } else
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Both overloads end here; the Uri form forwards its string representation.
     */
    private void adjustPhoto(String s)
    {
        DiyLaunchUtils.adjustPhoto(host.getActivity(), s);
    }

    private void adjustPhoto(Uri uri)
    {
        adjustPhoto(uri.toString());
    }

    /**
     * With no stage from the host nothing is shown; if the stage has no background element, the
     * panel is still shown at offset 0.
     */
    public void beginEdit(BaseDiyElement basediyelement, boolean flag)
    {
        Stage stage = host.getEditor();
        if(stage != null)
        {
            BaseDiyElement basediyelement1 = stage.getBackgroundElement();
            if(basediyelement1 != null)
            {
                basediyelement1.startEditionFlow();
                basediyelement1.setSelected(true);
            }
            host.setViewPosition(createView(), getPanelHeight(), 0);
        }
    }

    /**
     * Reverses beginEdit; closeFlow is called only when the host has a stage.
     */
    public void end()
    {
        Stage stage = host.getEditor();
        if(stage != null)
        {
            BaseDiyElement basediyelement = stage.getBackgroundElement();
            if(basediyelement != null)
            {
                basediyelement.finishEditionFlow();
                basediyelement.setSelected(false);
            }
            host.closeFlow();
        }
    }
}
