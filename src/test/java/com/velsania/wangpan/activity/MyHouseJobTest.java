/*
 * Exercises MyHouseActivity, a logged-in user's list of listings, end to end under Robolectric
 * against the server the tests talk to. openMyListings logs in with the seed phone, opens the
 * screen and waits for all 36 seeded rows; the tests then tap rows and row buttons, check the
 * intents MyHouseActivity starts, walk the edit wizards through steps 2 to 4, and hand the
 * wizard's result back with receiveResult so the list reloads. Sharing goes to a dynamic proxy
 * placed in the WechatShareManager singleton by reflection, and forgetWechat clears that singleton
 * after each test. The photo tests host ImageFileFragment alone and follow its loading dialog and
 * upload state per picture.
 */
package com.velsania.wangpan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.activity.resource.PublishSteps;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.adapter.BaseRecyclerViewAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.common.utils.WechatShareManager;
import com.velsania.wangpan.fragment.updataOffice.ImageFileFragment;
import com.velsania.wangpan.fragment.updataOffice.UpdateOfficeFragment2;
import com.velsania.wangpan.fragment.updataShops.UpdateShopsFragment2;
import com.velsania.wangpan.fragment.updataShops.UpdateShopsFragment3;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.entity.PictureInfo;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.widget.dialog.ShareDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My listings: the list, the detail, taking down and putting up, sharing, editing. */
public class MyHouseJobTest extends PublishSteps {

    /**
     * Set only by openMyListings, so every helper that reads the list needs it called first.
     */
    private MyHouseActivity mine;
    private RecyclerView rv;
    private BaseRecyclerViewAdapter<?, ?> list;

    private void openMyListings() throws InterruptedException {
        login(SEED_PHONE, true);
        mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        rv = mine.findViewById(R.id.recyclerView);
        list = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        // 36 is the full seeded set for this user; later waits check the same count so a partly
        // reloaded list is not mistaken for a finished one.
        await(() -> list.getItemCount() == 36);
    }

    /**
     * The adapter is typed with wildcards, so each item is cast to the listing bean here.
     */
    private SalesmanFindResourceBean item(int i) {
        return (SalesmanFindResourceBean) list.getItem(i);
    }

    /**
     * Row views are fetched again on every use, because the list is rebound on reloads.
     */
    private View row(int i) throws InterruptedException {
        return row(rv, i);
    }

    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout swipe = mine.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener has no getter, so the private mListener is read by reflection and
        // onRefresh is called directly, the call a finished pull would make.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void myListingsOpenTakeDownPutUpAndShare() throws Exception {
        openMyListings();
        SalesmanFindResourceBean first = item(0);

        tap(row(0));
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The detail URL ends with the listing id and isApp=1; the title goes under the extra key
        // "tille", spelled as the activity reads it.
        assertTrue(web.getStringExtra("WebUrl").endsWith("/house/detail?id=" + first.id + "&isApp=1"));
        assertEquals(first.title, web.getStringExtra("tille"));

        TextView upDown = row(0).findViewById(R.id.xiajiashangjia);
        // The toggle label follows userDelete: "下架房源" while the listing is up (0), "上架房源" once it
        // is down (-1).
        assertEquals("下架房源", upDown.getText().toString());
        tap(upDown);
        await(() -> item(0).userDelete == -1);
        assertEquals("上架房源", ((TextView) row(0).findViewById(R.id.xiajiashangjia)).getText().toString());

        // the stand-in kept it: a pull to refresh shows it down still
        list.clearDatas();
        // The adapter was emptied just before, so the count wait below only passes on rows that
        // were actually reloaded.
        pullToRefresh();
        await(() -> list.getItemCount() == 36);
        assertEquals(-1, item(0).userDelete);
        tap(row(0).findViewById(R.id.xiajiashangjia));
        await(() -> item(0).userDelete == 0);
        assertEquals("下架房源", ((TextView) row(0).findViewById(R.id.xiajiashangjia)).getText().toString());

        // no WeChat here: a stand-in OpenSDK api takes what the share manager sends
        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        // sendReq records the request and returns List.add's boolean; every other method answers
        // true, so boolean checks the manager makes before sending pass.
        IWXAPI wx = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, args) -> m.getName().equals("sendReq") ? sent.add((SendMessageToWX.Req) args[0]) : true);
        // Replaces the singleton's private api field, so the share manager sends into the proxy
        // and not the real OpenSDK.
        field(WechatShareManager.class, "api").set(WechatShareManager.getInstance(mine), wx);
        // Arrays are indexed by value minus one, so sourceType and type must be 1-based; e.g.
        // sourceType 2, type 1, area 120 gives "name 写字楼 120㎡ 出租", and the third deal label keeps
        // its trailing space.
        String title = first.buildingName + " " + new String[]{"商铺", "写字楼"}[first.sourceType - 1] + " "
                + first.builtUpArea + "㎡ " + new String[]{"出租", "出售", "转让 "}[first.type - 1];
        // Rent and transfer both use the "租金：" prefix, sale uses "售价："; the price is followed by
        // "元/㎡ " with a trailing space.
        String text = new String[]{"租金：", "售价：", "租金："}[first.type - 1] + first.salePrice + "元/㎡ ";
        // The first pass expects WXSceneSession, the second WXSceneTimeline, as asserted below.
        int[] choices = {R.id.weixin, R.id.weixinquan};
        for (int i = 0; i < 2; i++) {
            tap(row(0).findViewById(R.id.fenxiang));
            ShareDialog share = (ShareDialog) dialog();
            // The dialog's private imgUrl must be the picture URL of the listing's first photo.
            assertEquals(Constant.ApiUrl.PICTURE_ + "/" + first.photos.get(0).id, field(ShareDialog.class, "imgUrl").get(share));
            tap(share.findViewById(choices[i]));
            assertFalse(share.isShowing());
            final int n = i + 1;
            // The request reaches the proxy after the tap returns, so the count is awaited rather
            // than checked at once.
            await(() -> sent.size() == n);
            SendMessageToWX.Req req = sent.get(i);
            assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals(Constant.Url.DETAIL + first.id, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(title, req.message.title);
            assertEquals(text, req.message.description);
        }
    }

    @After
    public void forgetWechat() throws Exception {
        // The static instance is set to null through a null receiver; otherwise the next test's
        // getInstance would return the manager still holding this proxy.
        field(WechatShareManager.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void editingUpdatesTheListingAndReloads() throws Exception {
        openMyListings();
        int i = 0;
        while (item(i).sourceType != 1 || item(i).type != 1) i++;
        final int at = i;
        SalesmanFindResourceBean shop = item(at);

        tap(row(at).findViewById(R.id.bianji));
        // The edit button starts HouseShopUpdataActivity; the intent is replayed into a built
        // activity to run the wizard.
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(HouseShopUpdataActivity.class.getName(), edit.getComponent().getClassName());
        HouseShopUpdataActivity e = Robolectric.buildActivity(HouseShopUpdataActivity.class, edit).setup().get();
        // The header title is set once the record has loaded, so waiting on it makes sure the form
        // is filled.
        await(() -> "编辑商铺-出租".equals(text(e, R.id.incHeader_title_TV)));
        RecyclerView photos = e.findViewById(R.id.fraPushMediaFile_RV);
        // The photo grid holds one cell per existing photo plus one more.
        assertEquals(shop.photos.size() + 1, photos.getAdapter().getItemCount());

        tap(e.findViewById(R.id.actPushHouse_push_TV));
        // The publish button on the first step opens a confirm dialog; confirming moves on to step
        // 2.
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        assertEquals("步骤2/4", text(e, R.id.actPushHouse_steps_TV));
        assertEquals(shop.title, text(e, R.id.fraPushShops1_title_ET));
        type(e, R.id.fraPushShops1_title_ET, "改过的标题");
        pick(e, R.id.fraPushShops1_state_TV);
        pick(e, R.id.fraPushShops1_operateType_TV);
        pick(e, R.id.fraPushShops1_type_TV);
        tap(e.findViewById(R.id.fraPushShops_next_TV));
        // The latest toast is the assert message, so a step that refuses to advance reports its
        // reason.
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤3/4", text(e, R.id.actPushHouse_steps_TV));

        type(e, R.id.zujin, "9000");
        type(e, R.id.qizhu, "6");
        type(e, R.id.yongjin, "1");
        type(e, R.id.rucanfei, "3000");
        tap(e.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤4/4", text(e, R.id.actPushHouse_steps_TV));
        type(e, R.id.fraPushShops2_describe_ET, "重新装修");
        // Selects the row at position 1 in both the business-type list and the surroundings list.
        tapRow((RecyclerView) e.findViewById(R.id.fraPushShops2_typeBusiness_RV), 1);
        tapRow((RecyclerView) e.findViewById(R.id.fraPushShops2_peripheral_RV), 1);
        tap(e.findViewById(R.id.actPushHouse_push_TV));
        await(e::isFinishing);
        assertEquals("发布成功 谢谢！", ShadowToast.getTextOfLatestToast());

        // Hands the wizard's result code and intent to MyHouseActivity as if it had returned,
        // which starts the reload awaited next.
        shadowOf(mine).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // Needs both the full count and the new title; the id check below then shows the edit
        // changed the same listing in place.
        await(() -> list.getItemCount() == 36 && "改过的标题".equals(item(at).title));
        assertEquals(shop.id, item(at).id);
        // The 9000 typed into the zujin field comes back as salePrice.
        assertEquals(9000, item(at).salePrice);
    }

    @Test
    public void editingAnOfficeOpensItsRecordInTheOfficeWizard() throws Exception {
        openMyListings();
        int i = 0;
        while (item(i).sourceType != 2) i++;
        SalesmanFindResourceBean office = item(i);
        tap(row(i).findViewById(R.id.bianji));
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(HouseOfficeUpdataActivity.class.getName(), edit.getComponent().getClassName());
        HouseOfficeUpdataActivity e = Robolectric.buildActivity(HouseOfficeUpdataActivity.class, edit).setup().get();
        // The header follows the deal type: type 2 gives "编辑写字楼-出售".
        String title = "编辑写字楼-" + new String[]{"出租", "出售", "转让"}[office.type - 1];
        await(() -> title.equals(text(e, R.id.incHeader_title_TV)));
        tap(e.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        assertEquals(office.buildingName, text(e, R.id.fraPushShops1_name_ET));

        // only step 2 changes; steps 3 and 4 show the record and publish it as it was
        type(e, R.id.fraPushOffice1_title_ET, "改过的写字楼");
        pick(e, R.id.fraPushShops1_state_TV);
        pick(e, R.id.fraPushShops1_type_TV);
        type(e, R.id.fraPushShops1_rongnaren, "60");
        // Steps 3 and 4 are left untouched, so the values asserted below must be the record's own.
        SalesmanFindResourceBean kept = publishUntouched(e, edit, i, "改过的写字楼");
        assertEquals(150000, kept.shopTransfer);
        assertEquals(2, kept.shopContract);
        assertEquals("押二付一", kept.deposit);
        assertEquals(office.propertyManagement, kept.propertyManagement);
        assertEquals(300, kept.rewardExtension);
        assertEquals("刘经理", kept.phonesEmp.get(0).ownerName);
        assertEquals(office.officeLevel + " " + office.officeTrim + " " + office.officeDirection,
                kept.officeLevel + " " + kept.officeTrim + " " + kept.officeDirection);
    }

    @Test
    public void editingAShopTransferKeepsWhatSteps3And4Hold() throws Exception {
        openMyListings();
        int i = 0;
        while (item(i).id != 18) i++;
        tap(row(i).findViewById(R.id.bianji));
        Intent edit = shadowOf(mine).getNextStartedActivity();
        HouseShopUpdataActivity e = Robolectric.buildActivity(HouseShopUpdataActivity.class, edit).setup().get();
        // The header confirms that listing 18 opens as a shop transfer.
        await(() -> "编辑商铺-转让".equals(text(e, R.id.incHeader_title_TV)));
        tap(e.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        type(e, R.id.fraPushShops1_title_ET, "改过的转让铺");
        pick(e, R.id.fraPushShops1_state_TV);
        pick(e, R.id.fraPushShops1_operateType_TV);
        pick(e, R.id.fraPushShops1_type_TV);
        SalesmanFindResourceBean kept = publishUntouched(e, edit, i, "改过的转让铺");
        assertEquals(80000, kept.shopTransfer);
        assertEquals("押二付一", kept.deposit);
        assertEquals("9", kept.propertyManagement);
        assertEquals(12, kept.shopLessTime);
        assertEquals(3, kept.shopContract);
        assertEquals("2", kept.rewardShare);
        assertEquals(500, kept.rewardTakeCustom);
        assertEquals("黄先生", kept.phonesOwner.get(0).ownerName);
        assertEquals("周女士", kept.phonesSublet.get(0).ownerName);
        // The business tags are compared by their numbers, in list order.
        assertEquals("[4, 5]", kept.business.stream().map(b -> b.number).collect(Collectors.toList()).toString());
    }

    /**
     * The edit screens' own steps, each shown in its screen: a picked type shows on the step, a
     * failed tip lookup is taken, and the owner phones stay with the owner button after the sublet
     * phones are edited. The steps read the options from the screen's own field, which the office
     * options fill here.
     */
    @Test
    public void editStepsShowThePickedTypeAndKeepTheOwnerPhones() throws Exception {
        login(SEED_PHONE, true);
        HouseOfficeUpdataActivity o = Robolectric.buildActivity(HouseOfficeUpdataActivity.class).setup().get();
        // The cast reads the field declared on PushHouseActivity, which the screen fills; the
        // uncast access below reaches a separate field of the same name, so the value is copied
        // across.
        await(() -> ((PushHouseActivity) o).xiaLaEntityXieZiLou != null);
        o.xiaLaEntityXieZiLou = ((PushHouseActivity) o).xiaLaEntityXieZiLou;
        // pickIn picks the dialog's row 0, so the type field should show the first child of entry
        // 5 in the option list.
        String first = o.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5).children.get(0).chineseName;
        UpdateOfficeFragment2 office = hostStep(o, new UpdateOfficeFragment2());
        pickIn(office.getView(), R.id.fraPushShops1_type_TV);
        assertEquals(first, office.typeTV.getText().toString());
        // the building name asks the map service for tips; with no network here its answer has no list
        ((TextView) office.getView().findViewById(R.id.fraPushShops1_name_ET)).setText("科技园");
        // Gives the tip lookup time to fail and have its empty answer taken without error.
        settle(3000);

        HouseShopUpdataActivity s = Robolectric.buildActivity(HouseShopUpdataActivity.class).setup().get();
        // The shop screen is given the office options, so both steps pick from the same list.
        s.xiaLaEntityXieZiLou = o.xiaLaEntityXieZiLou;
        UpdateShopsFragment2 shop = hostStep(s, new UpdateShopsFragment2());
        pickIn(shop.getView(), R.id.fraPushShops1_type_TV);
        assertEquals(first, shop.typeTV.getText().toString());

        View step3 = hostStep(s, new UpdateShopsFragment3()).getView();
        tap(step3.findViewById(R.id.yezhudianhua));
        addPhone(s, R.id.actAddTel_owner_RB, "王先生", "13700000001");
        tap(step3.findViewById(R.id.zhuangzukell));
        addPhone(s, R.id.actAddTel_owner_RB, "周女士", "13700000002");
        tap(step3.findViewById(R.id.yezhudianhua));
        Intent owner = shadowOf(s).getNextStartedActivity();
        // The intent from the second tap on the owner button carries type 2 and lists 王先生 first,
        // so the phone added after the sublet button did not replace the owner's.
        assertEquals(2, owner.getIntExtra("type", 0));
        assertEquals("王先生", owner.<LocationBean>getParcelableArrayListExtra("list").get(0).name);
    }

    /**
     * Opens the field's choice dialog and picks its first row.
     */
    private static void pickIn(View step, int id) throws InterruptedException {
        tap(step.findViewById(id));
        tapRow((RecyclerView) dialog().findViewById(R.id.diaXuanZhuang_RV), 0);
    }

    /** The edit screen's photo step for listing 1, in a shop edit screen. */
    private ImageFileFragment photos(ActivityController<HouseShopUpdataActivity> c) throws InterruptedException {
        // Login comes before setup; fangyuanId "1" ties the uploads to listing 1.
        login(SEED_PHONE, true);
        ImageFileFragment f = hostStep(c.setup().get(), new ImageFileFragment());
        f.fangyuanId = "1";
        return f;
    }

    /** The picker answers with one new picture; the step uploads what is not uploaded yet. */
    private static void pickPicture(ImageFileFragment f, String name) throws Exception {
        File png = new File(f.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 16x16 PNG to the cache dir so a file URI can be passed back.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly with RESULT_OK and the file URI, as the picker would
        // return it.
        f.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void editPhotosUploadEachPictureOnceAndEndTheLoadingWhenOneFails() throws Exception {
        ImageFileFragment f = photos(Robolectric.buildActivity(HouseShopUpdataActivity.class));
        List<PictureInfo> grid = f.uploadImgAdapter.getDatas();
        pickPicture(f, "a.png");
        // The same loading dialog is reused: it shows again for each later pick and must close
        // after each.
        Dialog loading = dialog();
        await(() -> !loading.isShowing());
        int first = grid.get(0).imgeId;
        assertTrue(first > 0);
        pickPicture(f, "b.png");
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertTrue(grid.get(1).imgeId > first);
        // The second picture gets a larger id and the first keeps its own, so the first was not
        // uploaded a second time.
        assertEquals(first, grid.get(0).imgeId);

        server.stop(); // no network: the next upload fails
        pickPicture(f, "c.png");
        assertTrue(loading.isShowing());
        // After the failed upload the entry gets status 3, and loading must close soon after.
        await(() -> grid.get(2).uploadStatus == 3);
        settle(100);
        assertFalse(loading.isShowing());

        LoopbackServer errorPage = new LoopbackServer(); // answers 404 with no body
        // Points the app at the new server by saving its port in the config and the loopback
        // address in DataCenter.
        CacheUtils.getConfig().putString("port", String.valueOf(errorPage.port()));
        DataCenter.getInstance().saveIp("127.0.0.1");
        pickPicture(f, "d.png");
        // Waits until the server has seen two requests before checking that loading has closed.
        await(() -> errorPage.requests.size() == 2);
        await(() -> !loading.isShowing());
        assertTrue(grid.get(3).progress < 100); // not taken as uploaded with id 0
        // Stops the server so its port is released for later tests.
        errorPage.stop();
    }

    /** The user leaves the edit screen while a picture uploads; its answer still marks it. */
    @Test
    public void leavingTheEditPhotosWhileTheyUploadKeepsTheUpload() throws Exception {
        ActivityController<HouseShopUpdataActivity> c = Robolectric.buildActivity(HouseShopUpdataActivity.class);
        ImageFileFragment f = photos(c);
        pickPicture(f, "a.png");
        // Destroys the screen while the upload is still running; the wait below shows the answer
        // still gives the picture an id.
        c.pause().stop().destroy();
        await(() -> f.uploadImgAdapter.getDatas().get(0).imgeId > 0);
    }

    /**
     * From step 2 on through steps 3 and 4 without touching them, 发布; the listing as my listings
     * then show it, with the record's commission and the step-4 text and surroundings.
     */
    private SalesmanFindResourceBean publishUntouched(PushHouseActivity e, Intent edit, int at, String title) throws Exception {
        // Snapshot of the row before publishing, kept to compare with the reloaded one.
        SalesmanFindResourceBean before = item(at);
        tap(e.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤3/4", text(e, R.id.actPushHouse_steps_TV));
        tap(e.findViewById(R.id.fraPushShops_next_TV));
        assertEquals(ShadowToast.getTextOfLatestToast(), "步骤4/4", text(e, R.id.actPushHouse_steps_TV));
        tap(e.findViewById(R.id.actPushHouse_push_TV));
        await(e::isFinishing);
        shadowOf(mine).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        await(() -> list.getItemCount() == 36 && title.equals(item(at).title));
        SalesmanFindResourceBean kept = item(at);
        assertEquals(before.salePrice + before.saleUnit, kept.salePrice + kept.saleUnit);
        // The charge and its unit join to "1个月" for the records used here.
        assertEquals("1个月", kept.charge + kept.chargeUnit);
        assertEquals(before.describe, kept.describe);
        // Surroundings are compared by number lists, since the objects come from a fresh reload.
        assertEquals(before.ambitus.stream().map(b -> b.number).collect(Collectors.toList()),
                kept.ambitus.stream().map(b -> b.number).collect(Collectors.toList()));
        return kept;
    }
}
