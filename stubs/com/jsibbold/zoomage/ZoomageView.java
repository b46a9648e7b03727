// Stand-in for the zoomage library's ZoomageView: a plain ImageView without zoom (see README).
package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomageView extends ImageView {

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
