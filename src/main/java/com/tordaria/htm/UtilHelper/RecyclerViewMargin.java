/*
 * Spaces grid items: each gets a right and bottom margin, and first-row and first-column items
 * also get top and left ones.
 */
package com.tordaria.htm.UtilHelper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {
    private final int columns;
    private int margin;

    public RecyclerViewMargin(@IntRange(from = 0) int margin, @IntRange(from = 0) int columns) {
        this.margin = margin;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildLayoutPosition(view);
        outRect.right = margin;
        outRect.bottom = margin;
        if (position < columns) {
            outRect.top = margin;
        }
        // With 3 columns, positions 0, 3 and 6 get a left margin; position 4 gets neither top nor
        // left.
        if (position % columns == 0) {
            outRect.left = margin;
        }
    }
}
