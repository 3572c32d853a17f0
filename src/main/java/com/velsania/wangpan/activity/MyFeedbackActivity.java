/*
 * Shows the feedback screen from the my_feedback_activity layout and sets the header title to
 * 意见反馈; it loads no data and binds no events.
 */
package com.velsania.wangpan.activity;

import android.widget.TextView;

import com.velsania.wangpan.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @des 意见反馈
 */

@ContentView(R.layout.my_feedback_activity)
public class MyFeedbackActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @Override
    protected void initLayout() {
        titleTV.setText("意见反馈");
    }

    @Override
    protected int getLayoutResId() {
        // Returns 0; the layout is named by @ContentView.
        return 0;
    }

    @Override
    protected void initVariable() {

    }
}
