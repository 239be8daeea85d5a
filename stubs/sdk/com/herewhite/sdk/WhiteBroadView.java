// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
// A plain android.view.View that the room draws nothing into.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WhiteBroadView extends View {

    public WhiteBroadView(Context context) {
        super(context);
    }

    public WhiteBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
