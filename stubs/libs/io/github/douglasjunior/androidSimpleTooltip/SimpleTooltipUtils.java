// Stand-in for android-simple-tooltip's SimpleTooltipUtils
// (io.github.douglasjunior.androidSimpleTooltip), which no registry serves. It is a stand-in, not
// the library: only the member the app's code calls.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    /** Density-independent pixels to pixels, by the screen's density. */
    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
