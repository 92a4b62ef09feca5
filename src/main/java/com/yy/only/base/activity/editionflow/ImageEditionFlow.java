/*
 * Edition flow for a DragLockElement with two image views, a source and a destination. beginEdit
 * puts the element into drag mode and adds click listeners to both views so a tap picks the side
 * to edit, tracked in isPrimary; end undoes both steps. A gallery pick is sent to the shape
 * screen. The masked bitmap that screen returns is scaled to fit the element's layout size and
 * stored, with its mask path, on the selected side.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.DragLockElement;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DiyLaunchUtils;

public class ImageEditionFlow extends EditionFlowHandler
{
    /**
     * true while the source side is edited, false for the destination; it starts false, so the
     * destination side is the one edited at first.
     */
    protected boolean isPrimary;
    protected DragLockElement lockElement;
    /**
     * Not assigned in this class; whatever it holds when shapePhoto runs is passed to the shape
     * screen as the output path.
     */
    protected String outputPath;

    public ImageEditionFlow(EditionFlowHost editionflowhost)
    {
        super(editionflowhost);
        isPrimary = false;
    }

    /**
     * The element must be a DragLockElement, or the cast throws ClassCastException; the flag
     * argument is not read here.
     */
    public void beginEdit(BaseDiyElement basediyelement, boolean flag)
    {
        lockElement = (DragLockElement)basediyelement;
        lockElement.enterDragMode();
        View view = lockElement.getSourceView();
        View view1 = lockElement.getDestView();
        view.setOnClickListener(new PrimaryClickListener(this));
        view1.setOnClickListener(new SecondaryClickListener(this));
    }

    /**
     * Must follow beginEdit, because it uses lockElement; clearing both listeners also drops their
     * references to this flow.
     */
    public void end()
    {
        lockElement.exitDragMode();
        lockElement.getSourceView().setOnClickListener(null);
        lockElement.getDestView().setOnClickListener(null);
    }

    /**
     * The selection is refreshed only when the side really changes, so tapping the side already
     * being edited does nothing.
     */
    protected void selectPrimary()
    {
        if(!isPrimary)
        {
            isPrimary = true;
            refreshSelection();
        }
    }

    protected void selectSecondary()
    {
        if(isPrimary)
        {
            isPrimary = false;
            refreshSelection();
        }
    }

    /**
     * Only one of the two views is selected at a time, matching isPrimary.
     */
    protected void refreshSelection()
    {
        lockElement.getSourceView().setSelected(isPrimary);
        lockElement.getDestView().setSelected(!isPrimary);
    }

    /**
     * Sets the bitmap on the side being edited; the boolean passed with it is true only when i is
     * 0, so for example i = 2 passes false.
     */
    public void applyBitmap(Bitmap bitmap, int i)
    {
        boolean flag = true;
        if(isPrimary)
        {
            DragLockElement draglockelement1 = lockElement;
            if(i != 0)
                flag = false;
            draglockelement1.setSourceImage(bitmap, flag);
        } else
        {
            DragLockElement draglockelement = lockElement;
            if(i != 0)
                flag = false;
            draglockelement.setDestImage(bitmap, flag);
        }
    }

    protected void shapePhoto(Uri uri)
    {
        DiyLaunchUtils.shapePhoto(host.getActivity(), uri, outputPath);
    }

    /**
     * Handles request codes 3 and 5, returning true for them and false for any other code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request 3 is a gallery pick that goes on to the shape screen. A missing result intent is
        // ignored.
        if(requestCode == 3)
        {
            // A missing result intent or data URI is ignored; a cancelled pick sets the fullscreen
            // system UI flags again.
            if(resultCode == Activity.RESULT_OK)
            {
                Uri uri = intent != null ? intent.getData() : null;
                if(uri != null)
                    shapePhoto(uri);
            } else
            {
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            return true;
        }
        if(requestCode == 5)
        {
            if(resultCode == Activity.RESULT_OK && intent != null)
            {
                // The bitmap comes through BitmapCache under KEY_IMAGE_ID and is removed after the
                // lookup; the mask path string comes in the intent itself.
                String s = intent.getExtras().getString("KEY_IMAGE_ID");
                Bitmap bitmap = BitmapCache.getInstance().get(s);
                BitmapCache.getInstance().remove(s);
                applyMaskedBitmap(bitmap, intent.getStringExtra("EXTRA_MASK_PATH_STRING"));
            }
            // The fullscreen flags are set again whether or not the result was OK.
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            return true;
        } else
        {
            return false;
        }
    }

    protected void applyMaskedBitmap(Bitmap bitmap, String s)
    {
        // The bitmap is fitted to the element's layout size before it is stored as the selected
        // side's mask.
        Bitmap bitmap1 = scaleBitmap(bitmap, lockElement.getLayoutSize());
        if(isPrimary)
            lockElement.setSourceMask(bitmap1, s);
        else
            lockElement.setDestMask(bitmap1, s);
    }

    /**
     * Shrinks the bitmap so both sides fit within i pixels while keeping the aspect ratio; a
     * bitmap already small enough is returned unchanged, and null stays null. Example: 800x400
     * with i = 400 scales by min(0.5, 1.0) = 0.5 to about 400x200.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int i)
    {
        if(bitmap == null)
            return null;
        float f = bitmap.getWidth();
        float f1 = bitmap.getHeight();
        if(f > (float)i || f1 > (float)i)
            return BitmapUtils.scale(bitmap, Math.min((float)i / f, (float)i / f1));
        else
            return bitmap;
    }
}
