package com.dradavo.instashop.models.pojo_models.adaptiveLayoutHelpers;

/**
 * Grid sizes of a shop's category list, built by Utility.getAdaptiveLayoutSpecs: the grid's span
 * count, the most category tiles in a row, and the side of a square tile in px, rounded up.
 */
public class AdaptiveLayoutSpecs {
    private final int spanCount;
    private final int maxColumns;
    private final int squareCeilSide;

    public AdaptiveLayoutSpecs(int spanCount, int maxColumns, int squareCeilSide) {
        this.spanCount = spanCount;
        this.maxColumns = maxColumns;
        this.squareCeilSide = squareCeilSide;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public int getSquareCeilSide() {
        return squareCeilSide;
    }
}
