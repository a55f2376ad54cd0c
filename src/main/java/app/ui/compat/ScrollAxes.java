/*
 * Tracks horizontal and vertical scroll axis values separately, so either can be cleared on its
 * own.
 */
package app.ui.compat;

public class ScrollAxes {
    public int horizontal;

    public int vertical;

    public ScrollAxes() {
    }

    public ScrollAxes(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public int combinedAxes() {
        // Bitwise OR of both values; for example, horizontal 1 and vertical 2 give 3.
        return horizontal | vertical;
    }

    public void resetAxis(int axis) {
        // 1 clears the vertical value, anything else the horizontal one
        if (axis == 1) {
            vertical = 0;
        } else {
            horizontal = 0;
        }
    }
}
