/*
 * Shared setup for a framework Toolbar used as the activity's ActionBar.
 */
package com.CalleTro.ui.help;

import android.app.Activity;
import android.view.View;
import android.widget.Toolbar;

public class ToolbarHelper {

    /**
     * 把Toolbar设为ActionBar，返回箭头关闭页面
     */
    public static void initToolbar(final Activity activity, int toolbarId, boolean showHomeAsUp, String title) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        // setActionBar throws if the window already has its own action bar, so the activity's
        // theme must have none.
        activity.setActionBar(toolbar);
        activity.getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        activity.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes the screen rather than navigating to a parent activity.
                activity.finish();
            }
        });
    }
}
