/*
 * Checks, field by field, what each office publishing step refuses first for each deal type, and
 * what checkField writes into a PushHouseBody once a step passes. Each test starts logged in as
 * staff, opens the wizard with wizard, and hosts a PushOffice2Fragment or PushOffice3Fragment with
 * hostStep. It then fills fields through the PublishSteps helpers and reads the refusal text, null
 * once every field passes. TipsStandIn replaces AMap's Inputtips so the place search answers at
 * once with the list set by tips(), and the shop tests reuse both.
 */
package com.velsania.wangpan.fragment.pushoffice;

import android.content.Context;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PublishSteps;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.model.entity.request.PushHouseBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the office steps ask for per deal type (1 rent, 2 sale, 3 transfer). */
public class PublishOfficeStepsTest extends PublishSteps {
    /**
     * Set by each test when it opens the wizard, and read by the step helpers below.
     */
    private PushHouseActivity a;
    /**
     * checkField writes the entered values into this body, which the tests read after a step
     * passes.
     */
    private final PushHouseBody body = new PushHouseBody();

    @Before
    public void staff() throws InterruptedException {
        login(STAFF, true);
    }

    @Test
    public void step2AsksForCapacityExceptForASale() throws Exception {
        a = wizard(2, 1);
        final PushOffice2Fragment f = new PushOffice2Fragment(null);
        // The deal type is set before the step is hosted; 1 is a rental, which asks for capacity.
        f.dealType = 1;
        hostStep(a, f);
        assertEquals("请选择所在地区", refusal(() -> f.checkField(body)));
        pickArea(a);
        assertEquals("请输入大厦(小区)名称", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_name_ET, "测试中心");
        assertEquals("请输入详细地址", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_address_ET, "福华路2号");
        assertEquals("请输入楼层总数", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushOffice2_storeyTotal_ET, "30");
        assertEquals("请选择当前状态", refusal(() -> f.checkField(body)));
        pick(a, R.id.fraPushShops1_state_TV);
        assertEquals("请输入建筑面积", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_space_ET, "500");
        // A usable ratio of 501 against an area of 500 is refused; 80 is then accepted.
        type(a, R.id.fraPushShops1_proportion_ET, "501");
        assertEquals("实用率不能大于500", refusal(() -> f.checkField(body)));
        type(a, R.id.fraPushShops1_proportion_ET, "80");
        assertEquals("请选择写字楼类型", refusal(() -> f.checkField(body)));
        pick(a, R.id.fraPushShops1_type_TV);
        assertEquals("请输入可容纳人数", refusal(() -> f.checkField(body)));
        // Switching the same fragment to a sale (2) drops the capacity question, so the step
        // passes with capacity still empty.
        f.dealType = 2;
        assertNull(refusal(() -> f.checkField(body)));
        assertEquals(41, body.shopStat);
    }

    /**
     * Hosts step 3 for the given deal type with nothing filled in.
     */
    private PushOffice3Fragment emptyStep3(int dealType) throws Exception {
        a = wizard(2, dealType);
        PushOffice3Fragment f = new PushOffice3Fragment(null);
        f.dealType = dealType;
        return hostStep(a, f);
    }

    /**
     * Fills the step-3 fields common to every deal type: an owner phone, grade, decoration,
     * orientation, a starting rent of 120 and a commission of 1. The lease field, which depends on
     * the deal type, is left empty.
     */
    private PushOffice3Fragment step3(int dealType) throws Exception {
        PushOffice3Fragment f = emptyStep3(dealType);
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_owner_RB, "王先生", "13700000001");
        pick(a, R.id.dengji);
        pick(a, R.id.zhuangxiu);
        pick(a, R.id.chaoxiang);
        type(a, R.id.zujingE, "120");
        type(a, R.id.yongjin, "1");
        return f;
    }

    @Test
    public void step3AsksForEachFieldInTurn() throws Exception {
        final PushOffice3Fragment f = emptyStep3(1);
        // The minimum lease is filled first, so for this rental the refusals that follow come from
        // the common fields in checkField's order.
        type(a, R.id.qizuqi, "24");
        assertEquals("请添加业主电话", refusal(() -> f.checkField(body)));
        tap(a.findViewById(R.id.yezhudianhua));
        addPhone(a, R.id.actAddTel_owner_RB, "王先生", "13700000001");
        assertEquals("请选择等级", refusal(() -> f.checkField(body)));
        pick(a, R.id.dengji);
        assertEquals("请选择装修情况", refusal(() -> f.checkField(body)));
        pick(a, R.id.zhuangxiu);
        assertEquals("请选择朝向", refusal(() -> f.checkField(body)));
        pick(a, R.id.chaoxiang);
        assertEquals("请输入起租金", refusal(() -> f.checkField(body)));
        type(a, R.id.zujingE, "120");
        assertEquals("请输入佣金", refusal(() -> f.checkField(body)));
        type(a, R.id.yongjin, "1");
        assertNull(refusal(() -> f.checkField(body)));
    }

    @Test
    public void rentAsksForTheMinimumLease() throws Exception {
        final PushOffice3Fragment f = step3(1);
        assertEquals("请输入起租起", refusal(() -> f.checkField(body)));
        type(a, R.id.qizuqi, "24");
        assertNull(refusal(() -> f.checkField(body)));
        // The minimum lease of 24 goes to shopLessTime, and the owner phone added in step3 is the
        // first entry of phonesOwner.
        assertEquals(24, body.shopLessTime);
        assertEquals("13700000001", body.phonesOwner.get(0).ownerPhone);
    }

    @Test
    public void transferTakesTheRemainingContractInstead() throws Exception {
        final PushOffice3Fragment f = step3(3);
        type(a, R.id.hetongshengyu, "10");
        assertNull(refusal(() -> f.checkField(body)));
        // For a transfer, the remaining contract time of 10 fills the same shopLessTime field that
        // a rental uses for its minimum lease.
        assertEquals(10, body.shopLessTime);
    }

    @Test
    public void subletPhonesLeaveTheOwnerPhonesAsTheyWere() throws Exception {
        step3(3);
        tap(a.findViewById(R.id.zhuangzhuke));
        // peek reads the Intent without removing it; the sublet phone screen opens with type 5.
        assertEquals(5, shadowOf(a).peekNextStartedActivity().getIntExtra("type", 0));
        addPhone(a, R.id.actAddTel_owner_RB, "赵先生", "13700000003");
        tap(a.findViewById(R.id.yezhudianhua));
        Intent owners = shadowOf(a).getNextStartedActivity();
        // Reopening the owner list gives type 2 with the single owner phone from step3, so the
        // sublet phone did not join it.
        assertEquals(2, owners.getIntExtra("type", 0));
        assertEquals(1, owners.getParcelableArrayListExtra("list").size());
    }

    /** AMap's tips service is not reachable here: the tips stand in for its answer. */
    @Implements(Inputtips.class)
    public static class TipsStandIn {
        /**
         * Static, so a test fills it through tips() before typing the search.
         */
        public static List<Tip> tips;
        private Inputtips.InputtipsListener listener;

        /**
         * An empty constructor, so none of the AMap setup runs.
         */
        @Implementation
        protected void __constructor__(Context context, InputtipsQuery query) {
        }

        @Implementation
        protected void setInputtipsListener(Inputtips.InputtipsListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void requestInputtipsAsyn() {
            // Answers at once on the calling thread with the tips set and code 1000, instead of
            // waiting on a network reply.
            listener.onGetInputtips(tips, 1000);
        }
    }

    /** A keyword tip with no point, and a place whose area code is empty. */
    public static void tips() {
        // A tip with a name but no point.
        Tip keyword = new Tip();
        keyword.setName("测试");
        Tip place = new Tip();
        place.setName("测试中心");
        place.setPostion(new LatLonPoint(22.54, 114.06));
        // The empty area code is what leaves the area unchosen after this tip is picked, as the
        // step-2 test checks.
        place.setAdcode("");
        place.setDistrict("福田区");
        place.setAddress("福华路2号");
        TipsStandIn.tips = Arrays.asList(keyword, place);
    }

    /**
     * instrumentedPackages lets Robolectric instrument the AMap help package so TipsStandIn can
     * replace Inputtips there.
     */
    @Test
    @Config(shadows = TipsStandIn.class, instrumentedPackages = "com.amap.api.services.help")
    public void step2ListsTipsWithAPointAndPicksOneWithoutAnAreaCode() throws Exception {
        a = wizard(2, 1);
        final PushOffice2Fragment f = hostStep(a, new PushOffice2Fragment(null));
        tips();
        type(a, R.id.fraPushShops1_name_ET, "测试");
        // Typing the name runs the search; of the two tips only the one with a point reaches the
        // list, giving one row.
        assertEquals(1, f.recyclerViewV.getAdapter().getItemCount());
        tapRow(f.recyclerViewV, 0);
        assertEquals("福华路2号", text(a, R.id.fraPushShops1_address_ET));
        // The address came from the tip, but its empty area code left the area unpicked, so the
        // step still refuses.
        assertEquals("请选择所在地区", refusal(() -> f.checkField(body)));
    }
}
