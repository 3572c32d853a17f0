/*
 * Drives the shop-for-rent publish flow end to end through the PublishSteps helpers. From the find
 * tab's publish entry it opens the wizard, fills its four steps and publishes, then reopens my
 * listings and the find tab to check that the new listing is stored and shown first. A second test
 * builds the wizard straight from its intent extras and recreates it after one picture. It then
 * checks that the recreated instance still starts at step 1 and can upload. Each step relies on
 * the previous one having advanced the wizard, so the calls must run in this order.
 */
package com.velsania.wangpan.activity.resource;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.adapter.BaseRecyclerViewAdapter;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.fragment.FindFragment;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publishing a shop for rent from the find tab, through all four steps. */
public class PublishShopJobTest extends PublishSteps {

    @Test
    public void shopRentalIsPublishedAndListed() throws Exception {
        login(STAFF, true);
        HomeActivity home = home();
        // The two ids choose the shop kind in the first dialog and the rent deal in the second;
        // openWizard asserts that the wizard was the screen started.
        PushHouseActivity a = openWizard(home, R.id.diaPush_shops_RB, R.id.diaPush_rent_TV);
        assertEquals("商铺出租", text(a, R.id.incHeader_title_TV));
        assertEquals("步骤1/4", text(a, R.id.actPushHouse_steps_TV));

        // step 1: two pictures, the confirm dialog, a new id, the uploads
        pickPicture(a);
        pickPicture(a);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        // Publishing step 1 asks for confirmation first; dialog() returns the most recently shown
        // dialog, which is this one.
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        // Uploads finish asynchronously, so the test waits for the success toast before it reads
        // the step counter.
        await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast is the assertion message, so if the wizard refuses to advance, the
        // failure shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤2/4", text(a, R.id.actPushHouse_steps_TV));

        // step 2
        type(a, R.id.fraPushShops1_title_ET, "临街旺铺出租");
        type(a, R.id.fraPushShops1_name_ET, "测试广场");
        type(a, R.id.fraPushShops1_address_ET, "深南大道1号");
        // pickArea and pick each open a dialog and take its first row, so the saved values depend
        // on the order of the loaded lists.
        pickArea(a);
        type(a, R.id.fraPushShops1_storeyTotal_ET, "3");
        pick(a, R.id.fraPushShops1_state_TV);
        type(a, R.id.fraPushShops1_space_ET, "120");
        pick(a, R.id.fraPushShops1_operateType_TV);
        pick(a, R.id.fraPushShops1_type_TV);
        tap(a.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤3/4", text(a, R.id.actPushHouse_steps_TV));

        // step 3: rent, minimum lease, commission, entry fee, owner phones
        type(a, R.id.zujin, "8000");
        type(a, R.id.qizhu, "12");
        type(a, R.id.yongjin, "1");
        type(a, R.id.rucanfei, "5000");
        // The owner-phone field starts AddTelephoneActivity; addPhone answers that started intent
        // and hands the result back to the wizard.
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_owner_RB, "王先生", "13700000001");
        tap(a.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤4/4", text(a, R.id.actPushHouse_steps_TV));
        // On the last step the push button's text changes to the publish label.
        assertEquals("发布", text(a, R.id.actPushHouse_push_TV));

        // step 4: description, one business type, one surrounding
        type(a, R.id.fraPushShops2_describe_ET, "人流量大，适合餐饮");
        tapRow((RecyclerView) a.findViewById(R.id.fraPushShops2_typeBusiness_RV), 0);
        tapRow((RecyclerView) a.findViewById(R.id.fraPushShops2_peripheral_RV), 0);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        // Publishing is asynchronous; the wizard finishing marks the end of the request.
        await(a::isFinishing);
        assertEquals("发布成功 谢谢！", ShadowToast.getTextOfLatestToast());
        // After publishing, house_draft must hold an empty string; a missing entry would return
        // the null default and fail.
        assertEquals("", CacheUtils.getConfig().getString("house_draft", null));

        // my listings show it, with the minimum lease and both pictures
        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        final BaseRecyclerViewAdapter<?, ?> list = (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter();
        // Listings load asynchronously; the wait ends once the single expected row is there.
        await(() -> list.getItemCount() == 1);
        SalesmanFindResourceBean listed = (SalesmanFindResourceBean) list.getItem(0);
        assertEquals("临街旺铺出租", listed.title);
        assertEquals(1, listed.sourceType);
        assertEquals(1, listed.type);
        // 12 is the value typed into the qizhu field on step 3, carried through to shopLessTime.
        assertEquals(12, listed.shopLessTime);
        // One photo for each of the two pickPicture calls on step 1.
        assertEquals(2, listed.photos.size());

        // and the find tab shows it first
        HomeActivity again = home();
        // The list is read from the find tab of a fresh HomeActivity, not from the first home
        // screen.
        final BaseRecyclerViewAdapter<?, ?> found = (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) tab(again, FindFragment.class).findViewById(R.id.fraFind_RV)).getAdapter();
        await(() -> found.getItemCount() > 0);
        // Matching by id shows that the new listing sorts ahead of any existing ones.
        assertEquals(listed.id, ((SalesmanFindResourceBean) found.getItem(0)).id);
        assertTrue(listed.id > 36);
    }

    @Test
    public void aRecreatedWizardStartsAgainAndUploads() throws Exception {
        login(STAFF, true);
        // Builds the wizard from its extras directly, skipping the two dialogs that openWizard
        // goes through.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushHouseActivity.class)
                .putExtra("BuildingType", 1).putExtra("DealType", 1);
        ActivityController<PushHouseActivity> c = Robolectric.buildActivity(PushHouseActivity.class, start).setup();
        settle(300);
        pickPicture(c.get());
        // a rotation, or a restore after the process was killed
        PushHouseActivity a = c.recreate().get();
        settle(300);
        assertEquals("步骤1/4", text(a, R.id.actPushHouse_steps_TV));
        // pickPicture checks that the count grows by one from what the new instance shows,
        // whatever became of the earlier picture.
        pickPicture(a);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reaching step 2 shows that the recreated instance can still upload and advance.
        assertEquals("步骤2/4", text(a, R.id.actPushHouse_steps_TV));
    }
}
