/*
 * DraftJobTest uses the PublishSteps helpers to check the draft kept under "house_draft" in the
 * CacheUtils config. A draft is saved from the wizard's back dialog and offered by
 * UpfangyuanDialog from both the find tab's add button and row 1 of the mine tab. It is continued
 * in HouseShopUpdataActivity or HouseOfficeUpdataActivity according to its sourceType, or deleted.
 * draft() reads the raw JSON string, which is empty when there is no draft. The continued, grid
 * and upload helpers build an edit screen from a PushHouseBody and check which pictures the upload
 * reports.
 */
package com.velsania.wangpan.activity.resource;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.adapter.PushMediaFileAdapter;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.fragment.FindFragment;
import com.velsania.wangpan.fragment.MineFragment;
import com.velsania.wangpan.model.entity.PictureInfo;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.FinishDialog2;
import com.velsania.wangpan.widget.dialog.PushDialog;
import com.velsania.wangpan.widget.dialog.UpfangyuanDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kelvin.framework.net.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drafts: saved when leaving the wizard, offered again by the publish entry on the find and mine tabs. */
public class DraftJobTest extends PublishSteps {

    /**
     * An empty default means no draft is stored; the tests compare with "" to check that none was
     * kept.
     */
    private static String draft() {
        return CacheUtils.getConfig().getString("house_draft", "");
    }

    /** A rental wizard of that kind on step 2, its picture uploaded. */
    private PushHouseActivity onStep2(HomeActivity home, int kindId) throws Exception {
        // Step 1 needs one uploaded picture: the picture is picked, pushed and confirmed, and the
        // success toast shows the wizard has reached step 2.
        PushHouseActivity a = openWizard(home, kindId, R.id.diaPush_rent_TV);
        pickPicture(a);
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /** A shop rental wizard left on step 2 with its title typed. */
    private PushHouseActivity wizardOnStep2(HomeActivity home) throws Exception {
        PushHouseActivity a = onStep2(home, R.id.diaPush_shops_RB);
        // The title and floor count are typed on step 2, so the saved draft must carry them.
        type(a, R.id.fraPushShops1_title_ET, "草稿里的旺铺");
        type(a, R.id.fraPushShops1_storeyTotal_ET, "5");
        return a;
    }

    @Test
    public void draftIsSavedAndContinuedFromTheFindTab() throws Exception {
        login(STAFF, true);
        HomeActivity home = home();
        PushHouseActivity a = wizardOnStep2(home);

        assertEquals(View.VISIBLE, a.findViewById(R.id.incHeader_back_IB).getVisibility());
        tap(a.findViewById(R.id.incHeader_back_IB));
        // The baocuncaogao choice in the back dialog saves the draft and finishes the wizard with
        // the 保存草稿 toast.
        tap(dialog().findViewById(R.id.baocuncaogao));
        assertTrue(a.isFinishing());
        assertEquals("保存草稿", ShadowToast.getTextOfLatestToast());
        PushHouseBody saved = JsonUtils.getInstance().fromJson(draft(), PushHouseBody.class);
        assertEquals("草稿里的旺铺", saved.title);
        assertEquals(1, saved.sourceType);
        // The shop kind is saved as sourceType 1, and the draft keeps an id greater than 36 and
        // one entry in its picture order.
        assertTrue(saved.id > 36);
        assertEquals(1, saved.photosOrder.size());

        tap(tab(home, FindFragment.class).findViewById(R.id.fraFind_add_IV));
        assertTrue(dialog() instanceof UpfangyuanDialog);
        // For a shop draft, jixu starts HouseShopUpdataActivity, whose header and push button read
        // as an edit.
        tap(dialog().findViewById(R.id.jixu));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseShopUpdataActivity.class.getName(), edit.getComponent().getClassName());
        HouseShopUpdataActivity e = Robolectric.buildActivity(HouseShopUpdataActivity.class, edit).setup().get();
        settle(300);
        assertEquals("编辑商铺-出租", text(e, R.id.incHeader_title_TV));
        assertEquals("更新到下一步", text(e, R.id.actPushHouse_push_TV));
        RecyclerView photos = e.findViewById(R.id.fraPushMediaFile_RV);
        assertEquals(2, photos.getAdapter().getItemCount());

        // the kept picture is not sent again; step 2 shows what was typed
        tap(e.findViewById(R.id.actPushHouse_push_TV));
        // Confirming goes straight to step 2 without waiting for an upload toast, and step 2 shows
        // the saved title and floor count.
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        assertEquals("步骤2/4", text(e, R.id.actPushHouse_steps_TV));
        assertEquals("草稿里的旺铺", text(e, R.id.fraPushShops1_title_ET));
        assertEquals("5", text(e, R.id.fraPushShops1_storeyTotal_ET));
    }

    @Test
    public void continueOpensTheDraftStoredAtTheTap() throws Exception {
        login(STAFF, true);
        HomeActivity home = home();
        tap(wizardOnStep2(home).findViewById(R.id.incHeader_back_IB));
        tap(dialog().findViewById(R.id.baocuncaogao));
        View add = tab(home, FindFragment.class).findViewById(R.id.fraFind_add_IV);
        tap(add);
        // The shop draft is discarded here and an office wizard is left on step 2 and saved, so
        // the next jixu must open the office draft.
        tap(dialog().findViewById(R.id.shangchubuzai));
        tap(onStep2(home, R.id.diaPush_office_RB).findViewById(R.id.incHeader_back_IB));
        tap(dialog().findViewById(R.id.baocuncaogao));

        tap(add);
        tap(dialog().findViewById(R.id.jixu));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseOfficeUpdataActivity.class.getName(), edit.getComponent().getClassName());
        // The extra, turned back into JSON, equals the stored string, so continuing passes the
        // draft as it was stored at the tap.
        assertEquals(draft(), ((PushHouseBody) edit.getSerializableExtra("PushHouseBodyDraft")).fromJsonString());
    }

    @Test
    public void mineTabOffersTheDraftToKeepOrDelete() throws Exception {
        login(STAFF, true);
        // The draft is written into the config directly; sourceType 2 makes jixu open the office
        // edit screen.
        PushHouseBody body = new PushHouseBody();
        body.id = 7;
        body.sourceType = 2;
        body.type = 3;
        CacheUtils.getConfig().putString("house_draft", body.fromJsonString());
        HomeActivity home = home();
        tap(home.findViewById(R.id.menu_wode));
        RecyclerView rows = tab(home, MineFragment.class).findViewById(R.id.fraMine_RV);

        tapRow(rows, 1);
        assertTrue(dialog() instanceof UpfangyuanDialog);
        // shaohoufabu only closes the dialog; the draft string is unchanged.
        tap(dialog().findViewById(R.id.shaohoufabu));
        assertFalse(dialog().isShowing());
        assertEquals(body.fromJsonString(), draft());

        tapRow(rows, 1);
        tap(dialog().findViewById(R.id.jixu));
        assertEquals(HouseOfficeUpdataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // a shop draft stored since: 继续发布 opens it
        body.sourceType = 1;
        CacheUtils.getConfig().putString("house_draft", body.fromJsonString());
        // The draft is read again at each tap, so the changed sourceType 1 now opens the shop edit
        // screen.
        tapRow(rows, 1);
        tap(dialog().findViewById(R.id.jixu));
        assertEquals(HouseShopUpdataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tapRow(rows, 1);
        // shangchubuzai empties the draft, and with no draft stored the same row opens PushDialog
        // instead.
        tap(dialog().findViewById(R.id.shangchubuzai));
        assertEquals("", draft());
        tapRow(rows, 1);
        assertTrue(dialog() instanceof PushDialog);
    }

    @Test
    public void leavingWithoutPicturesOffersNoDraft() throws Exception {
        login(STAFF, true);
        // The wizard is started directly with BuildingType 2 and DealType 1 and no picture picked.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushHouseActivity.class)
                .putExtra("BuildingType", 2).putExtra("DealType", 1);
        PushHouseActivity a = Robolectric.buildActivity(PushHouseActivity.class, start).setup().get();
        settle(300);
        a.onBackPressed();
        // Without pictures the back press shows FinishDialog2, not the draft choice, and baocun
        // finishes the wizard without storing anything.
        assertTrue(dialog() instanceof FinishDialog2);
        tap(dialog().findViewById(R.id.baocun));
        assertTrue(a.isFinishing());
        assertEquals("", draft());
    }

    @Test
    public void leavingWithoutSavingKeepsNoDraft() throws Exception {
        login(STAFF, true);
        PushHouseActivity a = wizardOnStep2(home());
        a.onBackPressed();
        // zhijietuichu leaves the wizard without storing a draft.
        tap(dialog().findViewById(R.id.zhijietuichu));
        assertTrue(a.isFinishing());
        assertEquals("", draft());
    }

    /** A shop rental draft of that listing id continued, its grid holding those pictures. */
    private HouseShopUpdataActivity continued(int id, Integer... photos) throws InterruptedException {
        // sourceType 1 and type 1 make this a shop rental draft with the given listing id and
        // picture ids.
        PushHouseBody body = new PushHouseBody();
        body.id = id;
        body.sourceType = 1;
        body.type = 1;
        // Copied into an ArrayList because Arrays.asList gives a list of fixed size.
        body.photosOrder = new ArrayList<>(Arrays.asList(photos));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), HouseShopUpdataActivity.class).putExtra("PushHouseBodyDraft", body);
        HouseShopUpdataActivity e = Robolectric.buildActivity(HouseShopUpdataActivity.class, edit).setup().get();
        settle(300);
        return e;
    }

    private static List<PictureInfo> grid(PushHouseActivity a) {
        return ((PushMediaFileAdapter) ((RecyclerView) a.findViewById(R.id.fraPushMediaFile_RV)).getAdapter()).getDatas();
    }

    /**
     * Pushes, confirms, then waits for the given toast, which tells a successful upload from a
     * failed one.
     */
    private static void upload(PushHouseActivity a, String toast) throws InterruptedException {
        tap(a.findViewById(R.id.actPushHouse_push_TV));
        tap(dialog().findViewById(R.id.diaCofirm_confirm_TV));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theUploadReportsTheKeptPicturesAndTheDraggedOrder() throws Exception {
        login(STAFF, true);
        HouseShopUpdataActivity e = continued(900, 1, 2);
        RecyclerView rv = e.findViewById(R.id.fraPushMediaFile_RV);
        // picture 2 dragged before picture 1, then a new one added
        row(rv, 1);
        ((PushMediaFileAdapter) rv.getAdapter()).onItemMove(rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        pickPicture(e);
        upload(e, "图片上传成功");
        int added = grid(e).get(2).imgeId;
        assertTrue(added > 0);
        // The new picture's imgeId comes after the kept ones in the dragged order: [2, 1, added].
        assertEquals(Arrays.asList(2, 1, added), e.body.photosOrder);
    }

    @Test
    public void aRefusedOrFailedUploadIsNotShownAsDone() throws Exception {
        login(STAFF, true);
        // listing 1 is the seed user's: the stand-in refuses this user's pictures for it
        HouseShopUpdataActivity e = continued(1);
        pickPicture(e);
        pickPicture(e);
        // and the second picked file is gone before it is sent
        assertTrue(new File(grid(e).get(1).localPath).delete());
        upload(e, "图片上传失败");
        // After the failure both pictures show status 3, and photosOrder is empty, so nothing is
        // reported as uploaded.
        assertEquals(3, grid(e).get(0).uploadStatus);
        assertEquals(3, grid(e).get(1).uploadStatus);
        assertEquals(0, e.body.photosOrder.size());
    }
}
