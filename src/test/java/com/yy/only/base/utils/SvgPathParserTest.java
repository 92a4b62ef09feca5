package com.yy.only.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The shapes: the raw SVGs, as the shape picker reads them, become paths inside their view box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathParserTest {

    @Test
    public void theRawSvgsBecomePaths() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int id : SvgTestResources.svgResourceIds) {
            RectF viewBox = new RectF();
            Path path = SvgPathParser.parse(SvgParser.parseResource(res, id).getDescription(), viewBox);
            assertEquals(new RectF(0, 0, 100, 100), viewBox);
            RectF shape = new RectF();
            path.computeBounds(shape, true);
            String name = res.getResourceEntryName(id);
            assertTrue(name, shape.width() >= 45 && shape.height() >= 45);
            assertTrue(name, new RectF(0, -10, 100, 110).contains(shape));
        }
    }

    @Test
    public void aRawSvgMasksItsShapeAtTheGivenSize() {
        // the circle of svg_for_test00, stretched over 200 by 100
        Bitmap mask = SvgImageView.createSvgBitmap(RuntimeEnvironment.getApplication(), 200, 100,
                SvgTestResources.svgResourceIds[0]);
        assertEquals(Color.BLACK, mask.getPixel(100, 50));
        assertEquals(Color.BLACK, mask.getPixel(180, 50));
        assertEquals(Color.TRANSPARENT, mask.getPixel(5, 5));

        // the view draws its image through that mask
        SvgImageView view = new SvgImageView(RuntimeEnvironment.getApplication());
        view.setSvgResId(SvgTestResources.svgResourceIds[0]);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 200, 100);
        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(100, 50));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 5));
    }

    @Test
    public void relativeAndSmoothCommandsFollowThePen() {
        RectF bounds = new RectF();
        SvgPathParser.parse("m10 10 h20 v20 h-20z m5-5 q5-5 10 0 t10 0", bounds);
        assertEquals(new RectF(10, 0, 35, 30), bounds);
        assertThrows(SVGParseException.class, () -> SvgPathParser.parse("0 0 100\nM5 5", new RectF()));
        assertThrows(SVGParseException.class, () -> SvgPathParser.parse("L 5", new RectF()));
    }
}
