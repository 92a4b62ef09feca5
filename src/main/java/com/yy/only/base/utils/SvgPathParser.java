package com.yy.only.base.utils;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Turns SVG path data into a Path. A shape string, as SvgParser describes a shape, is the view
 * box ("x y w h") on its first line and the path data after it; parsing one also fills the given
 * bounds with the view box, or with the path's own bounds when there is none.
 */
public class SvgPathParser {

    public static Path parse(String shape, RectF bounds) {
        if (shape == null) {
            throw new SVGParseException("no shape");
        }
        int newline = shape.indexOf('\n');
        // The path is read before the bounds, so bad path data throws with the bounds left
        // untouched.
        Path path = parsePath(newline < 0 ? shape : shape.substring(newline + 1));
        if (newline < 0) {
            path.computeBounds(bounds, true);
        } else {
            // The view box needs exactly four numbers, separated by spaces or commas.
            String[] box = shape.substring(0, newline).trim().split("[\\s,]+");
            if (box.length != 4) {
                throw new SVGParseException("bad view box: " + shape.substring(0, newline));
            }
            float left = Float.parseFloat(box[0]), top = Float.parseFloat(box[1]);
            // Width and height become right and bottom: "10 20 24 24" gives (10, 20, 34, 44).
            bounds.set(left, top, left + Float.parseFloat(box[2]), top + Float.parseFloat(box[3]));
        }
        return path;
    }

    public static Path parsePath(String shape, RectF bounds) {
        return parse(shape, bounds);
    }

    public static Path parseBounded(String shape, RectF bounds) {
        return parse(shape, bounds);
    }

    public static Path toPath(String shape, RectF bounds) {
        return parse(shape, bounds);
    }

    /**
     * Reads the commands M, L, H, V, C, S, Q, T, Z and R (a circle), absolute (upper case) and
     * relative (lower case), with numbers apart by spaces, commas or signs.
     */
    public static Path parsePath(String data) {
        Path path = new Path();
        Tokens t = new Tokens(data);
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 0;
        char prev = 0;
        while (t.skipSeparators()) {
            char c = data.charAt(t.pos);
            // Exponent letters never reach here because number() consumes them, so any letter here
            // starts a new command.
            if (Character.isLetter(c)) {
                cmd = c;
                t.pos++;
            } else if (cmd == 0) {
                throw new SVGParseException("path data must start with a command: " + data);
            } else if (cmd == 'M') {
                cmd = 'L';
            } else if (cmd == 'm') {
                cmd = 'l';
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative coordinates are offsets from the current point as it was before this
            // command.
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + t.number();
                    y = oy + t.number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + t.number();
                    y = oy + t.number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + t.number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + t.number();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + t.number(), y1 = oy + t.number();
                    // The second control point is kept so that a following S can reflect it.
                    ctrlX = ox + t.number();
                    ctrlY = oy + t.number();
                    x = ox + t.number();
                    y = oy + t.number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    // Only after C or S is the previous control point mirrored. Otherwise the
                    // first control point is the current point.
                    boolean smooth = "CcSs".indexOf(prev) >= 0;
                    // For example, current x 10 and previous control x 6 give a first control x of
                    // 14.
                    float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
                    ctrlX = ox + t.number();
                    ctrlY = oy + t.number();
                    x = ox + t.number();
                    y = oy + t.number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + t.number();
                    ctrlY = oy + t.number();
                    x = ox + t.number();
                    y = oy + t.number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    boolean smooth = "QqTt".indexOf(prev) >= 0;
                    // The same mirroring applies to quadratics, but only after Q or T.
                    ctrlX = smooth ? 2 * x - ctrlX : x;
                    ctrlY = smooth ? 2 * y - ctrlY : y;
                    x = ox + t.number();
                    y = oy + t.number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'R': // a circle: centre x, centre y, radius
                    // The centre becomes the current point, and the radius is never offset: "r 5 0
                    // 2" from (10,10) gives a circle at (15,10) with radius 2.
                    x = ox + t.number();
                    y = oy + t.number();
                    path.addCircle(x, y, t.number(), Path.Direction.CW);
                    break;
                case 'Z':
                    path.close();
                    // Later relative commands start from the beginning of the subpath.
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new SVGParseException("unsupported path command " + cmd);
            }
            // This stores the converted command, so a repeated M counts as L.
            prev = cmd;
        }
        return path;
    }

    private static class Tokens {
        final String s;
        int pos;

        Tokens(String s) {
            this.s = s;
        }

        /**
         * Moves past blanks and commas; false at the end.
         */
        boolean skipSeparators() {
            while (pos < s.length() && (Character.isWhitespace(s.charAt(pos)) || s.charAt(pos) == ',')) {
                pos++;
            }
            return pos < s.length();
        }

        float number() {
            if (!skipSeparators()) {
                throw new SVGParseException("number expected at the end of " + s);
            }
            int start = pos;
            // Only a leading sign is taken here, so a sign can also end a number: "10-5" reads as
            // 10 then -5.
            if (s.charAt(pos) == '-' || s.charAt(pos) == '+') {
                pos++;
            }
            boolean dot = false;
            while (pos < s.length()) {
                char c = s.charAt(pos);
                // A second dot ends the number: "0.5.5" reads as 0.5 then .5.
                if (c == '.' && !dot) {
                    dot = true;
                } else if (c == 'e' || c == 'E') {
                    // The exponent may carry its own sign, as in "1e-3".
                    pos++;
                    if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) {
                        pos++;
                    }
                    continue;
                } else if (!Character.isDigit(c)) {
                    break;
                }
                pos++;
            }
            try {
                // A letter or lone sign where a number belongs leaves an empty or bare-sign
                // string. That fails here, so too few arguments raise SVGParseException.
                return Float.parseFloat(s.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new SVGParseException(e);
            }
        }
    }
}
