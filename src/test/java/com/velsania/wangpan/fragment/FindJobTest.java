/*
 * Drives the find tab of HomeActivity on a fixed 360x640dp screen against the seeded backend of 36
 * listings. openFindTab switches to the second fragment and waits for a first page of 10 rows.
 * rows reads the adapter's data, view looks ids up inside the find fragment only, choose picks a
 * row from a filter dropdown and assertCard checks one card's price and tags. The tests page to
 * the end and refresh, open detail and search, refilter through the dropdowns and the filter JSON,
 * gate publishing by login, use and clear the expert filter popup, survive an answer with no
 * dataValue, and page after an expert filter.
 */
package com.velsania.wangpan.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.SearchActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.widget.dialog.PushDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.velsania.wangpan.FindViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The find tab inside HomeActivity against the backend stand-in (36 listings: shop/office x rent/sale/transfer). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindJobTest extends StandInTest {
    /**
     * Set by openFindTab, which every test calls first.
     */
    HomeActivity home;
    FindFragment find;
    RecyclerView rv;

    private void openFindTab() throws InterruptedException {
        // Stored before HomeActivity is built, as the other home tests do.
        CacheUtils.getConfig().putString("Privacyvison", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_faxian).performClick();
        // Index 1 assumes the find fragment is the second one added once its menu item is clicked.
        find = (FindFragment) home.getSupportFragmentManager().getFragments().get(1);
        rv = view(R.id.fraFind_RV);
        // The first page holds 10 rows.
        await(() -> rows().size() == 10);
    }

    private List<SalesmanFindResourceBean> rows() {
        // The adapter's own data list, so each call sees later pages and refreshes.
        return ((SalesmanFindAdapter) rv.getAdapter()).getDatas();
    }

    /** A view of the find tab (the home tab has views with the same ids). */
    private <T extends View> T view(int id) {
        // Searching from the fragment's root avoids picking up the home tab's views that share
        // these ids.
        return find.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Picks a row of the SpinnerPopupWindow that a filter label opens. */
    private void choose(int label, int position) throws InterruptedException {
        tap(view(label));
        RecyclerView list = popup().findViewById(R.id.popupSpinner_RV);
        // The holder must exist; a row that is not laid out returns null and the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Gives the popup time to close and the request it starts time to run.
        settle(300);
    }

    /** The seed listing's card on page 0 shows this price and these tags. */
    private void assertCard(int id, String price, String tags) throws InterruptedException {
        int at = 0;
        while (rows().get(at).id != id) at++;
        View card = row(rv, at);
        assertEquals(price, ((TextView) card.findViewById(R.id.itemFind_Price_TV)).getText().toString());
        ViewGroup tagViews = card.findViewById(R.id.itemFind_tags_TL);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tagViews.getChildCount(); i++)
            shown.append(i > 0 ? "," : "").append(((TextView) tagViews.getChildAt(i)).getText());
        assertEquals(tags, shown.toString());
    }

    @Test
    public void listsPagesToTheEndRefreshesAndOpensDetailAndSearch() throws Exception {
        openFindTab();
        View first = row(rv, 0);
        SalesmanFindResourceBean bean = rows().get(0);
        // The title joins the building name and the area with a full-width bar, followed by ㎡.
        assertEquals(bean.buildingName + "｜" + bean.builtUpArea + "㎡", ((TextView) first.findViewById(R.id.itemFind_title_TV)).getText().toString());
        assertEquals(bean.detailed, ((TextView) first.findViewById(R.id.itemFind_addr_TV)).getText().toString());
        // Two price formats: a monthly one for listing 36 and a total one for listing 28.
        assertCard(36, "2.08万元/月", "公交,商场,学校");
        assertCard(28, "4800.00万元", "公交,餐厅,学校");
        for (int i = 0; i < 10; i++) {
            int badge = row(rv, i).findViewById(R.id.hongbaov).getVisibility();
            // The badge shows only for rows whose haveRedBag is true.
            assertEquals(rows().get(i).haveRedBag ? View.VISIBLE : View.GONE, badge);
        }

        // Each pass scrolls to the end and waits for more rows or the end label; at 10 a page, 36
        // listings load as 10, 20, 30 and then 36.
        while (!text(R.id.list_more).equals("数据已加载完")) {
            int before = rows().size();
            scrollToEnd(rv);
            await(() -> rows().size() > before || text(R.id.list_more).equals("数据已加载完"));
        }
        assertEquals(36, rows().size());
        assertEquals(View.VISIBLE, view(R.id.list_more).getVisibility());

        // The pull starts from the top of the list, since a SwipeRefreshLayout only refreshes when
        // its child cannot scroll up.
        rv.scrollToPosition(0);
        settle(200);
        pull(view(R.id.swipe_refresh_layout));
        // The refresh drops back to the first page of 10.
        await(() -> rows().size() == 10);

        SalesmanFindResourceBean tapped = rows().get(0);
        row(rv, 0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL ends with the id followed by "&isApp=1", and the same id goes in the
        // sourceId extra.
        assertTrue(detail.getStringExtra("WebUrl").endsWith(tapped.id + "&isApp=1"));
        assertEquals(tapped.id, detail.getIntExtra("sourceId", 0));

        tap(view(R.id.fraFind_search_V));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropdownsRefilterFromPageZeroAndLabelThemselves() throws Exception {
        openFindTab();
        // Page 2 is loaded first, so the drop back to 10 rows shows that a filter change reloads
        // from page 0.
        scrollToEnd(rv);
        await(() -> rows().size() == 20);

        choose(R.id.fraFind_houseType_TV, 1);
        assertEquals("写字楼", text(R.id.fraFind_houseType_TV));
        // Dropdown position 1 is 写字楼 and sets sourceType to [2].
        assertEquals("[2]", find.jsonObjectall.get("sourceType").toString());
        await(() -> rows().size() == 10);
        for (SalesmanFindResourceBean b : rows()) assertEquals(2, b.sourceType);

        choose(R.id.fraFind_type_TV, 2);
        assertEquals("出售", text(R.id.fraFind_type_TV));
        choose(R.id.fraFind_sort_TV, 2);
        assertEquals("价格由低到高", text(R.id.fraFind_sort_TV));
        // After three choices the filter JSON must match exactly, key order included.
        assertEquals("{\"order\":2,\"type\":[2],\"sourceType\":[2]}", find.jsonObjectall.toString());
        // Six office sale listings, sorted by ascending salePrice.
        await(() -> rows().size() == 6 && rows().get(0).salePrice <= rows().get(5).salePrice);
        for (int i = 0; i < 6; i++) {
            assertEquals(2, rows().get(i).type);
            assertEquals(2, rows().get(i).sourceType);
            if (i > 0) assertTrue(rows().get(i - 1).salePrice <= rows().get(i).salePrice);
        }

        choose(R.id.fraFind_houseType_TV, 0);
        assertEquals("所有房源", text(R.id.fraFind_houseType_TV));
        // Position 0 puts every source type back while type stays 2, so the wait needs both shops
        // and offices in the first page.
        assertEquals("[0,1,2]", find.jsonObjectall.get("sourceType").toString());
        await(() -> rows().size() == 10 && rows().get(0).sourceType == 1 && rows().get(5).sourceType == 2);
        for (SalesmanFindResourceBean b : rows()) assertEquals(2, b.type);
    }

    @Test
    public void publishOpensLoginToastOrPushDialog() throws Exception {
        openFindTab();
        View add = view(R.id.fraFind_add_IV);
        // Logged out, publishing opens the login screen; after logging in with false it shows a
        // toast, and after logging in the seeded account with true it shows PushDialog.
        tap(add);
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login("13912345678", false);
        tap(add);
        assertEquals("普通用户暂不支持发布房源", ShadowToast.getTextOfLatestToast());

        login(SEED_PHONE, true);
        tap(add);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expertFilterShowsItsResultAndClearResetsTheChoices() throws Exception {
        openFindTab();
        tap(view(R.id.fraFind_expert_TV));
        View pop = popup();
        RecyclerView areas = pop.findViewById(R.id.quyulist);
        // The popup's lists fill asynchronously: nine areas and three more adapters.
        await(() -> areas.getAdapter().getItemCount() == 9 && find.caoxiangadapter.getItemCount() > 0
                && find.zhoubianadapter.getItemCount() > 0 && find.kejingyingadapter.getItemCount() > 0);
        int nanshan = 0;
        while (!find.adreesAreaShaixunAdapter.getDatas().get(nanshan).area.equals("南山区")) nanshan++;
        row(areas, nanshan).performClick();
        pop.findViewById(R.id.chuzu).performClick();
        pop.findViewById(R.id.jiadeng).performClick();
        ((SeekBar) pop.findViewById(R.id.jiageseekb)).setProgress(3);
        assertEquals("(0-3)万", ((TextView) pop.findViewById(R.id.jiageseekbtext)).getText().toString());
        pop.findViewById(R.id.ok_tb).performClick();
        // OK closes the popup and sends the filtered request; the seed has one match, listing 21.
        assertFalse(find.popupWindow.isShowing());
        await(() -> rows().size() == 1);
        assertEquals(21, rows().get(0).id);

        tap(view(R.id.fraFind_expert_TV));
        pop = popup();
        await(() -> find.adreesAreaShaixunAdapter.getItemCount() == 9);
        row((RecyclerView) pop.findViewById(R.id.quyulist), 0).performClick();
        pop.findViewById(R.id.chuzu).performClick();
        pop.findViewById(R.id.maopei).performClick();
        ((EditText) pop.findViewById(R.id.xiaoquming)).setText("大厦");
        ((SeekBar) pop.findViewById(R.id.mianjiseekb)).setProgress(100);
        // Clear resets the flags and the area selection, the button colour 0xFFF6F5FB, the name
        // text, and the area bar to 5000 with the label "(0-5000)㎡".
        pop.findViewById(R.id.qingchubt).performClick();
        assertFalse(find.chuzu || find.maopeib || find.adreesAreaShaixunAdapter.getDatas().get(0).isclick);
        assertEquals(0xFFF6F5FB, ((ColorDrawable) pop.findViewById(R.id.chuzu).getBackground()).getColor());
        assertEquals("", ((EditText) pop.findViewById(R.id.xiaoquming)).getText().toString());
        assertEquals(5000, ((SeekBar) pop.findViewById(R.id.mianjiseekb)).getProgress());
        assertEquals("(0-5000)㎡", ((TextView) pop.findViewById(R.id.mianjiseekbtext)).getText().toString());

        // Choosing shop shows the kejingying list and hides the dengji section; with no other
        // choices OK gives 16 shop rows.
        pop.findViewById(R.id.shangpu).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.kejingyinglistll).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.dengjill).getVisibility());
        pop.findViewById(R.id.ok_tb).performClick();
        await(() -> rows().size() == 16);
        for (SalesmanFindResourceBean b : rows()) assertEquals(1, b.sourceType);
    }

    /** An expert filter (office or shop) answered with no dataValue empties the list instead of crashing. */
    @Test
    public void expertFilterWithNoDataValueEmptiesTheList() throws Exception {
        openFindTab();
        // A separate server answers the list URL without dataValue; ALL_EXTRA points there until
        // the finally block puts it back.
        com.velsania.wangpan.LoopbackServer none = new com.velsania.wangpan.LoopbackServer();
        none.answerJson("/list", "{\"status\":200,\"message\":\"ok\"}");
        com.velsania.wangpan.common.constant.Constant.ApiUrl.ALL_EXTRA = none.url("/list");
        try {
            // Office, the default, comes first and shop second; each pass sends one more request,
            // so the wait counts 1 and then 2.
            for (boolean shop : new boolean[]{false, true}) {
                tap(view(R.id.fraFind_expert_TV));
                View pop = popup();
                if (shop) pop.findViewById(R.id.shangpu).performClick();
                pop.findViewById(R.id.ok_tb).performClick();
                await(() -> none.requests.size() == (shop ? 2 : 1));
                // Settling after the answer lets any crash or list change happen before the check.
                settle(500);
                assertTrue(rows().isEmpty());
            }
        } finally {
            com.velsania.wangpan.common.constant.Constant.ApiUrl.replaceUrl();
            none.stop();
        }
    }

    private List<Integer> ids() {
        List<Integer> ids = new java.util.ArrayList<>();
        for (SalesmanFindResourceBean b : rows()) ids.add(b.id);
        // Sorted, so the checks ignore row order.
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void expertFilterAfterAScrollPagesAndRefreshesItself() throws Exception {
        openFindTab();
        scrollToEnd(rv);
        // Page 2 is loaded before filtering to show that the expert filter starts again from page
        // 0.
        await(() -> rows().size() == 20);
        tap(view(R.id.fraFind_expert_TV));
        View pop = popup();
        await(() -> find.adreesAreaShaixunAdapter.getItemCount() == 9);
        pop.findViewById(R.id.shangpu).performClick();
        int futian = 0;
        while (!find.adreesAreaShaixunAdapter.getDatas().get(futian).area.equals("福田区")) futian++;
        row((RecyclerView) pop.findViewById(R.id.quyulist), futian).performClick();
        pop.findViewById(R.id.ok_tb).performClick();
        // Shops in 福田区 are listings 3, 9 and 15.
        await(() -> rows().size() == 3);
        assertEquals(java.util.Arrays.asList(3, 9, 15), ids());

        scrollToEnd(rv);
        // Three rows reach the end at once; the refresh keeps the expert filter, so the same three
        // ids return and the footer hides.
        await(() -> text(R.id.list_more).equals("数据已加载完"));
        pull(view(R.id.swipe_refresh_layout));
        await(() -> view(R.id.list_more).getVisibility() == View.GONE);
        assertEquals(java.util.Arrays.asList(3, 9, 15), ids());

        // A dropdown choice after the expert filter returns to the first page of 10.
        choose(R.id.fraFind_houseType_TV, 0);
        await(() -> rows().size() == 10);
    }
}
