/*
 * PublishOfficeJobTest first clears the cached ElementsChildrenBean rows, then checks that each of
 * the dialog's three deal buttons starts the wizard with its DealType and BuildingType 2. It then
 * fills the four steps of an office rental, checking the step label after each. Finally it finds
 * the listing on MyHouseActivity carrying the typed and picked values.
 */
package com.velsania.wangpan.activity.resource;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.adapter.BaseRecyclerViewAdapter;
import com.velsania.wangpan.fragment.FindFragment;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kelvin.framework.utils.database.DatabaseUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an office for rent; the office pickers are the views the numeric @Event ids name. */
public class PublishOfficeJobTest extends PublishSteps {

    @Test
    public void officeRentalIsPublishedAndListed() throws Exception {
        login(STAFF, true);
        // The element cache is emptied first, so any rows found after the wizard opens were
        // fetched by that open.
        DatabaseUtil.getDbManager().delete(ElementsChildrenBean.class);
        HomeActivity home = home();
        // PushDialog2's three deals start the wizard with that deal and the office kind
        int[] deals = {R.id.diaPush_rent_TV, R.id.diaPush_sell_TV, R.id.diaPush_transfer_TV};
        for (int d = 0; d < 3; d++) {
            tap(tab(home, FindFragment.class).findViewById(R.id.fraFind_add_IV));
            tap(dialog().findViewById(R.id.diaPush_office_RB));
            tap(dialog().findViewById(deals[d]));
            Intent next = shadowOf(home).getNextStartedActivity();
            // The deal at index d gives DealType d + 1: rent 1, sell 2, transfer 3.
            assertEquals(d + 1, next.getIntExtra("DealType", 0));
            assertEquals(2, next.getIntExtra("BuildingType", 0));
        }
        PushHouseActivity a = openWizard(home, R.id.diaPush_office_RB, R.id.diaPush_rent_TV);
        assertEquals("写字楼出租", text(a, R.id.incHeader_title_TV));
        // TYPE_ELEMENTS was asked for office elements: the shop-only business group is not cached
        List<ElementsChildrenBean> business = DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 3);
        // Either null or an empty list counts as group 3 not being cached, while office group 6
        // holds eight elements.
        assertTrue(business == null || business.isEmpty());
        assertEquals(8, DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 6).size());

        pickPicture(a);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast is the assertion message, so a step that fails to advance shows the
        // reason it gave.
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤2/4", text(a, R.id.actPushHouse_steps_TV));

        type(a, R.id.fraPushOffice1_title_ET, "甲级写字楼整层出租");
        type(a, R.id.fraPushShops1_name_ET, "测试中心");
        type(a, R.id.fraPushShops1_address_ET, "福华路2号");
        pickArea(a);
        type(a, R.id.fraPushOffice2_storeyTotal_ET, "30");
        pick(a, R.id.fraPushShops1_state_TV);
        type(a, R.id.fraPushShops1_space_ET, "500");
        pick(a, R.id.fraPushShops1_type_TV);
        type(a, R.id.fraPushShops1_rongnaren, "60");
        tap(a.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤3/4", text(a, R.id.actPushHouse_steps_TV));

        type(a, R.id.zujingE, "120");
        type(a, R.id.qizuqi, "24");
        pick(a, R.id.dengji);
        pick(a, R.id.zhuangxiu);
        pick(a, R.id.chaoxiang);
        type(a, R.id.yongjin, "1");
        // yezhudianhua opens the phone screen that addPhone fills with a scene contact; that
        // contact comes back as phonesScene on the listing.
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_scene_RB, "李小姐", "13700000002");
        tap(a.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤4/4", text(a, R.id.actPushHouse_steps_TV));

        type(a, R.id.fraPushShops2_describe_ET, "近地铁，可分租");
        // Tapping the first surrounding-facility row gives the listing one ambitus entry.
        tapRow((RecyclerView) a.findViewById(R.id.fraPushShops2_peripheral_RV), 0);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        await(a::isFinishing);
        assertEquals("发布成功 谢谢！", ShadowToast.getTextOfLatestToast());

        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        final BaseRecyclerViewAdapter<?, ?> list = (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter();
        // The user's list holds just the one listing published above.
        await(() -> list.getItemCount() == 1);
        SalesmanFindResourceBean listed = (SalesmanFindResourceBean) list.getItem(0);
        assertEquals(2, listed.sourceType);
        // The 24 typed into qizuqi comes back as shopLessTime, the 60 in rongnaren as holdPeople,
        // and the picked grade as officeLevel 26.
        assertEquals(24, listed.shopLessTime);
        assertEquals(60, listed.holdPeople);
        assertEquals(26, listed.officeLevel);
        assertEquals("李小姐", listed.phonesScene.get(0).ownerName);
        assertEquals(1, listed.ambitus.size());
    }
}
