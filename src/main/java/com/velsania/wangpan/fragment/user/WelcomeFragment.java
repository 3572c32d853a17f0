/*
 * Role picker: tapping one of two images passes 0 or 1 to the RoleEvent listener registered with
 * addEvent, and taps are ignored when no listener is set.
 */
package com.velsania.wangpan.fragment.user;

import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.fragment.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.fra_welcome)
public class WelcomeFragment extends BaseFragment
{
    /**
     * Holds a single listener; a later addEvent call replaces the earlier one.
     */
    private RoleEvent event;

    public void addEvent(RoleEvent event)
    {
        this.event = event;
    }

    @Override protected void initLayout() { }

    @Override protected void initVariable() { }

    @Event({R.id.fraWelcome_user_IV, R.id.fraWelcome_staff_IV})
    private void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.fraWelcome_user_IV:
                if (event != null)
                    event.ontRole(0);
                break;

            case R.id.fraWelcome_staff_IV:
                if (event != null)
                    event.ontRole(1);
                break;
        }
    }

    public interface RoleEvent
    {
        //0：用户 : 1：回收员
        void ontRole(int role);
    }
}
