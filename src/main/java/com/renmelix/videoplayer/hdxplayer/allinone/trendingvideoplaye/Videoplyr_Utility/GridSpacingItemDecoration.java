/*
 * Spreads spacing across grid columns by each item's adapter position so gaps stay even; with
 * edges included, outer borders and the first row's top get full spacing.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int s_cnt;
    private boolean incl_edges;
    private int spc;

    public GridSpacingItemDecoration(int spns, int dp, boolean edge) {
        this.s_cnt = spns;
        this.spc = dp;
        this.incl_edges = edge;
    }

    @Override
    public void getItemOffsets(Rect rect, View v, RecyclerView parents, RecyclerView.State rstate) {
        int posn = parents.getChildAdapterPosition(v);
        // The span count must be above zero, as the modulo divides by it.
        int column = posn % s_cnt;
        if (incl_edges) {
            // For 3 columns and 30 px, left/right are 30/10, 20/20, 10/30, so each inner gap sums
            // to 30.
            rect.left = spc - ((spc * column) / s_cnt);
            rect.right = ((column + 1) * spc) / s_cnt;
            if (posn < s_cnt) {
                rect.top = spc;

            }

        } else {
            // The same grid gives 0/20, 10/10, 20/0: outer borders get nothing, inner gaps still
            // total 30.
            rect.left = (spc * column) / s_cnt;
            rect.right = spc - (((column + 1) * spc) / s_cnt);


            if (posn >= s_cnt){
                rect.top = spc;}
        }
    }
}
