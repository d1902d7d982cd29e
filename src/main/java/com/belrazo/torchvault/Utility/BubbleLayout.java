/*
 * Plain FrameLayout subclass that gives the torch hint bubble its own view type; it adds no
 * behaviour.
 */
package com.belrazo.torchvault.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Hint bubble over the torch. Its text and look come from the layout XML, which keeps it hidden
 * until the torch screen shows it.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
