/*
 * Checks shop publishing steps 2 to 4: what each refuses first for a rental, sale or transfer,
 * which rows it shows, and what checkField writes into the PushHouseBody. The step-3 tests share
 * two helpers. step3 hosts PushShops3Fragment with rent, minimum lease and commission filled.
 * ownerPhone adds one owner phone through the phone screen. Phone lists and promotion rewards are
 * entered on their own screens and come back to the step as activity results. Step 2's place
 * search reuses the office test's TipsStandIn and tips.
 */
package com.velsania.wangpan.fragment.pushshops;

import android.content.Intent;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.TuiGuangActivity;
import com.velsania.wangpan.activity.resource.PublishSteps;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.fragment.pushoffice.PublishOfficeStepsTest;
import com.velsania.wangpan.model.entity.request.PushHouseBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What each shop step asks for, per deal type (1 rent, 2 sale, 3 transfer), and the phone and reward results. */
public class PublishShopStepsTest extends PublishSteps {
    private PushHouseActivity a;
    private final PushHouseBody body = new PushHouseBody();

    @Before
    public void staff() throws InterruptedException {
        login(STAFF, true);
    }

    /**
     * Fills rent 8000, minimum lease 12 and commission 1, leaving phones and deal-specific fields
     * to each test.
     */
    private PushShops3Fragment step3(int dealType) throws InterruptedException {
        a = wizard(1, dealType);
        PushShops3Fragment f = new PushShops3Fragment(null);
        f.dealType = dealType;
        hostStep(a, f);
        type(a, R.id.zujin, "8000");
        type(a, R.id.qizhu, "12");
        type(a, R.id.yongjin, "1");
        return f;
    }

    private void ownerPhone() throws InterruptedException {
        // Opens the owner phone screen and answers it with one owner-type phone.
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_owner_RB, "王先生", "13700000001");
    }

    @Test
    public void rentNeedsTheEntryFeeAndKeepsTheMinimumLease() throws Exception {
        PushShops3Fragment f = step3(1);
        ownerPhone();
        assertEquals("请输入入场费", refusal(() -> f.checkField(body)));
        type(a, R.id.rucanfei, "5000");
        assertNull(refusal(() -> f.checkField(body)));
        // The minimum lease of 12 from step3 and the entry fee of 5000 both land in body.
        assertEquals(12, body.shopLessTime);
        assertEquals(5000, body.shopIntoMoney);
        assertEquals("13700000001", body.phonesOwner.get(0).ownerPhone);
    }

    @Test
    public void step3AsksForRentAndCommission() throws Exception {
        final PushShops3Fragment f = step3(1);
        // Clearing rent and commission after step3 filled them, with the entry fee and a phone in
        // place, leaves those two as the only refusals.
        type(a, R.id.zujin, "");
        type(a, R.id.yongjin, "");
        type(a, R.id.rucanfei, "5000");
        ownerPhone();
        assertEquals("请输入租金", refusal(() -> f.checkField(body)));
        type(a, R.id.zujin, "8000");
        assertEquals("请输入佣金", refusal(() -> f.checkField(body)));
        type(a, R.id.yongjin, "1");
        assertNull(refusal(() -> f.checkField(body)));
    }

    @Test
    public void saleNeedsTheSourceCode() throws Exception {
        PushShops3Fragment f = step3(2);
        // A sale shows the source-code row and hides the entry-fee row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fangyuanbianmall).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rucanfeill).getVisibility());
        ownerPhone();
        assertEquals("请输入房屋编码", refusal(() -> f.checkField(body)));
        type(a, R.id.fangyuanbianma, "SZ-001");
        assertNull(refusal(() -> f.checkField(body)));
        // The minimum lease of 12 is still written for a sale.
        assertEquals(12, body.shopLessTime);
    }

    @Test
    public void transferNeedsSubletPhonesAndContractTimes() throws Exception {
        PushShops3Fragment f = step3(3);
        // A transfer shows the sublet-phone row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhuangzukell).getVisibility());
        ownerPhone();
        assertEquals("请添加转租客电话", refusal(() -> f.checkField(body)));
        tap(a.findViewById(R.id.zhuangzhuke));
        addPhone(a, R.id.actAddTel_owner_RB, "赵先生", "13700000003");
        // the owner phones reopen as they were
        tap(a.findViewById(R.id.yezhudianhua));
        Intent owners = shadowOf(a).getNextStartedActivity();
        assertEquals(2, owners.getIntExtra("type", 0));
        assertEquals(1, owners.getParcelableArrayListExtra("list").size());
        // With both phone lists filled, the contract times come next: remaining time before
        // renewable time.
        assertEquals("请输入合同剩余时间", refusal(() -> f.checkField(body)));
        type(a, R.id.hetongshengyu, "18");
        assertEquals("请输入可续签合同时间", refusal(() -> f.checkField(body)));
        type(a, R.id.kexuqianhetong, "24");
        assertNull(refusal(() -> f.checkField(body)));
        // For a transfer, the remaining contract time of 18 replaces the minimum lease of 12 in
        // shopLessTime.
        assertEquals(18, body.shopLessTime);
        assertEquals(24, body.shopContract);
        assertEquals("赵先生", body.phonesSublet.get(0).ownerName);
    }

    @Test
    public void phoneListsAndRewardsComeBackFromTheirScreens() throws Exception {
        PushShops3Fragment f = step3(1);
        type(a, R.id.rucanfei, "5000");
        // With no phone in either list, the step asks for an owner or on-site phone.
        assertEquals("请添加业主或现场招商电话", refusal(() -> f.checkField(body)));
        ownerPhone();
        // reopening the owner list and choosing on-site moves the list to the on-site phones
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_scene_RB, "李小姐", "13700000002");
        tap(a.findViewById(R.id.yewuyundianhua));
        addPhone(a, 0, "张经理", "13700000004");
        tap(a.findViewById(R.id.tuiguanfeiyongs));
        Intent ask = shadowOf(a).getNextStartedActivity();
        // The rewards screen is built from the Intent the step started, then filled and saved.
        // receiveResult hands its result back to the step, and settle lets the step update its
        // label.
        TuiGuangActivity rewards = Robolectric.buildActivity(TuiGuangActivity.class, ask).setup().get();
        type(rewards, R.id.actTuiguang_tuiguangjiang_ET, "100");
        type(rewards, R.id.actTuiguang_fenxiangjiang_ET, "5");
        type(rewards, R.id.actTuiguang_chengjiaojiang_ET, "2000");
        tap(rewards.findViewById(R.id.actTuiguang_save_BT));
        shadowOf(a).receiveResult(ask, shadowOf(rewards).getResultCode(), shadowOf(rewards).getResultIntent());
        settle(100);
        assertEquals("已添加，可修改", text(a, R.id.tuiguanfeiyongs));

        assertNull(refusal(() -> f.checkField(body)));
        // The earlier owner phone moved to the on-site list along with the new one, so phonesOwner
        // is null and phonesScene holds two entries with 李小姐 second.
        assertNull(body.phonesOwner);
        assertEquals(2, body.phonesScene.size());
        assertEquals("李小姐", body.phonesScene.get(1).ownerName);
        // phonesEmp also holds two entries, with the added number second.
        assertEquals(2, body.phonesEmp.size());
        assertEquals("13700000004", body.phonesEmp.get(1).ownerPhone);
        assertEquals(100, body.rewardExtension);
        // rewardShare is compared as the string 5, while the other two rewards are numbers.
        assertEquals("5", body.rewardShare);
        assertEquals(2000, body.rewardMakeDeal);
    }

    @Test
    public void saleAsksForPropertyYearsOnStep2() throws Exception {
        a = wizard(1, 2);
        final PushShops2Fragment f = new PushShops2Fragment(null);
        f.dealType = 2;
        hostStep(a, f);
        // Sale step 2 asks first for the building name, then the area, floors, state, floor area,
        // current business and business type.
        assertEquals("请输入大厦(小区)名称", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_name_ET, "测试广场");
        type(a, R.id.fraPushShops1_address_ET, "深南大道1号");
        assertEquals("请选择所在地区", refusal(() -> f.checkField(body)));
        pickArea(a);
        assertEquals("请输入楼层总数", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_storeyTotal_ET, "3");
        assertEquals("请选择当前状态", refusal(() -> f.checkField(body)));
        pick(a, R.id.fraPushShops1_state_TV);
        assertEquals("请输入建筑面积", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_space_ET, "120");
        assertEquals("请选择当前经营", refusal(() -> f.checkField(body)));
        pick(a, R.id.fraPushShops1_operateType_TV);
        assertEquals("请选择商业类型", refusal(() -> f.checkField(body)));
        pick(a, R.id.fraPushShops1_type_TV);
        // Picking the business type for a sale shows the property-years row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fraPushShops1_changquan).getVisibility());
        assertEquals("请输入产权年限", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_chanquan_TV, "40");
        assertNull(refusal(() -> f.checkField(body)));
        // The 40 years entered go to shopYears.
        assertEquals(40, body.shopYears);

        // a rental does not ask for the years
        f.dealType = 1;
        // Changing the same fragment to a rental and clearing the years still passes, since only a
        // sale asks for them.
        type(a, R.id.fraPushShops1_chanquan_TV, "");
        assertNull(refusal(() -> f.checkField(body)));
    }

    @Test
    public void step4AsksForADescriptionAndABusinessType() throws Exception {
        a = wizard(1, 1);
        final PushShops4Fragment f = hostStep(a, new PushShops4Fragment(null));
        // Step 4 asks for the description before the business type.
        assertEquals("请输入铺源描述", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops2_describe_ET, "人流量大");
        assertEquals("请选择商业类型", refusal(() -> f.checkField(body)));
    }

    @Test
    @Config(shadows = PublishOfficeStepsTest.TipsStandIn.class, instrumentedPackages = "com.amap.api.services.help")
    public void step2ListsOnlyTipsWithAPoint() throws Exception {
        a = wizard(1, 1);
        final PushShops2Fragment f = hostStep(a, new PushShops2Fragment(null));
        // Reuses the office test's tip list: a keyword with no point and one place with a point.
        PublishOfficeStepsTest.tips();
        type(a, R.id.fraPushShops1_name_ET, "测试");
        // Only the place with a point is listed.
        assertEquals(1, f.recyclerViewV.getAdapter().getItemCount());
        tapRow(f.recyclerViewV, 0);
        assertEquals("福华路2号", text(a, R.id.fraPushShops1_address_ET));
    }
}
