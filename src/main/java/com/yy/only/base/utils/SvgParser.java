/*
 * Parses an SVG stream with SAX into an SvgData holding a combined Path, its bounds and a text
 * description, and can also record a Picture. The three public entry points all funnel into
 * parseStream, which builds a fresh SvgHandler per call. The handler reads bounds from the viewBox
 * of the svg element or from a rect. It also appends every path element's d data, turned into a
 * Path by SvgPathParser, to one shared Path. After parsing, parseStream copies the handler's
 * fields into the result and draws the picture only when both sizes are positive.
 */
package com.yy.only.base.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SvgParser {

    /**
     * parse and parseResource both pass a size of 0, so their result carries path, view box and
     * description but no picture.
     */
    public static SvgData parse(InputStream svgData) {
        return parseInternal(svgData, 0, 0, false);
    }

    public static SvgData parseWithSize(InputStream svgData, int width, int height) {
        // color, strokeWidth and searchColor are accepted but not read by parseStream; width and
        // height size the picture.
        return parseStream(svgData, 0, 0, false, width, height);
    }

    public static SvgData parseResource(Resources res, int resId) {
        return parseInternal(res.openRawResource(resId), 0, 0, false);
    }

    /**
     * A fresh SvgHandler per call holds all parse state, so calls share nothing. The description
     * is the raw viewBox text, a newline, then every path's d text run together: viewBox "0 0 24
     * 24" with paths "M0 0H4" and "M1 1Z" gives "0 0 24 24\nM0 0H4M1 1Z". Any failure, from XML
     * errors to a malformed viewBox or number, is rethrown as SVGParseException.
     */
    private static SvgData parseStream(InputStream svgData, Integer color, Integer strokeWidth, boolean searchColor, int width, int height) {
        try {
            long startTime = System.currentTimeMillis();
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            final SAXParser sp = spf.newSAXParser();
            final XMLReader xr = sp.getXMLReader();
            // Do not resolve external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SvgHandler handler = new SvgHandler();
            xr.setContentHandler(handler);
            xr.parse(new InputSource(svgData));

            SvgData res = new SvgData();
            StringBuffer sb = new StringBuffer(handler.viewBoxAttr)
                    .append("\n").append(handler.pathData);
            res.setDescription(sb.toString());
            res.setPath(handler.path);
            res.setViewBox(handler.bounds);
            if (width > 0 && height > 0) {
                // The path is drawn in opaque black, its view box stretched over width by height.
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(width, height);
                Matrix matrix = new Matrix();
                // FILL scales each axis on its own, so aspect ratio is not kept: view box 0 0 24
                // 24 drawn into 48 by 96 scales x by 2 and y by 4.
                matrix.setRectToRect(handler.bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
                canvas.concat(matrix);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                canvas.drawPath(handler.path, paint);
                picture.endRecording();
                res.setPicture(picture);
            }
            return res;
        } catch (Exception e) {
            throw new SVGParseException(e);
        }
    }

    private static SvgData parseInternal(InputStream svgData, Integer color, Integer strokeWidth,
            boolean searchColorOnly) {
        return parseStream(svgData, color, strokeWidth, searchColorOnly, 0, 0);
    }

    private static Path parsePath(String value) {
        return SvgPathParser.parsePath(value);
    }

    /**
     * Matches on local name because the parser is namespace aware; the first attribute with that
     * name wins, and null means the attribute is absent.
     */
    private static String getAttributeValue(String attribute, Attributes attrs) {
        int l = attrs.getLength();
        for (int i = 0; i < l; ++i) {
            if (attrs.getLocalName(i).equals(attribute)) {
                return attrs.getValue(i);
            }
        }

        return null;
    }

    private static Float getFloatAttribute(String attribute, Attributes attrs) {
        return getFloatAttributeOrDefault(attribute, attrs, null);
    }

    /**
     * A trailing "px" is dropped before parsing, so "12px" gives 12f. Other units such as "em"
     * make Float.parseFloat throw, and that NumberFormatException propagates up to parseStream's
     * catch.
     */
    private static Float getFloatAttributeOrDefault(String attribute, Attributes attrs, Float defaultValue) {
        String stringValue = getAttributeValue(attribute, attrs);
        if (stringValue == null) {
            return defaultValue;
        }
        stringValue = stringValue.endsWith("px") ? stringValue.substring(0, stringValue.length() - 2) : stringValue;
        try {
            float value = Float.parseFloat(stringValue);
            return value;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * The fields are filled during SAX callbacks and read by parseStream only after
     * XMLReader.parse returns. Each svg or rect element replaces bounds, so the last one in
     * document order wins.
     */
    protected static class SvgHandler extends DefaultHandler {
        public String viewBoxAttr;
        public Path path;
        public RectF bounds;
        public String pathData;

        public SvgHandler() {
            path = new Path();
            pathData = "";
        }

        @Override
        public void startDocument() {
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startElement(String namespaceURI, String localName,
                String qName, Attributes atts) {
            if ("svg".equals(localName)) {
                viewBoxAttr = SvgParser.getAttributeValue("viewBox", atts);
                // viewBox must exist and hold four numbers separated by single whitespace
                // characters (min-x, min-y, width, height), so "0 0 24 24" gives bounds (0, 0, 24,
                // 24). Commas or runs of spaces make parsing fail.
                String[] bsplits = viewBoxAttr.split("\\s");
                float left = Float.parseFloat(bsplits[0]), top = Float.parseFloat(bsplits[1]);
                bounds = new RectF(left, top, left + Float.parseFloat(bsplits[2]),
                        top + Float.parseFloat(bsplits[3]));
            } else if ("rect".equals(localName)) {
                // A missing x or y defaults to 0 and a missing height reuses width, so x=2, y=3,
                // width=10 gives (2, 3, 12, 13). Width itself is required, since unboxing a null
                // width throws.
                Float x = SvgParser.getFloatAttribute("x", atts);
                x = (x == null) ? 0f : x;
                Float y = SvgParser.getFloatAttribute("y", atts);
                y = (y == null) ? 0f : y;
                Float width = SvgParser.getFloatAttribute("width", atts);
                Float height = SvgParser.getFloatAttribute("height", atts);
                bounds = new RectF(x, y, x + width, y + (height != null ? height : width));
            } else if ("path".equals(localName)) {
                // pathData accumulates every d string; each path element adds only its own
                // shape to path.
                String d = SvgParser.getAttributeValue("d", atts);
                if (d != null) {
                    pathData += d;

                    path.addPath(SvgParser.parsePath(d));
                }
            }
        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) {
        }
    }
}
