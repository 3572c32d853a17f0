/*
 * SearchListJobTest drives SearchListActivity in two ways: with a search group's ids in the "data"
 * extra, and with a numeric "type" extra. open builds the activity and keeps its list in rv, which
 * rows() reads after every step, so each test calls open (directly or through openRentals) before
 * anything else. The tests read the activity's jsonObject and page fields directly to check the
 * filter that each popup choice builds. They wait on the adapter's row count, or on the content of
 * the first row, before asserting, because rows arrive after setup returns.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.model.entity.SearchEntity;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.velsania.wangpan.FindViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SearchListActivity: a search group's ids, or the home tab's type with the ALL_EXTRA filter and paging. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchListJobTest extends StandInTest {
    /**
     * Replaced on each open call and read by every helper below, so helpers give the state of the
     * latest opened activity only.
     */
    SearchListActivity list;
    RecyclerView rv;

    private void open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so requests begun then are
        // under way when the awaits that follow start checking.
        list = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        rv = list.findViewById(R.id.fraFind_RV);
    }

    /** As the home tab's 出租 button opens it. */
    private void openRentals() throws InterruptedException {
        open(new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("type", 1));
        // Ten rows is the first page here; the paging test gets two more on scroll, for 12 in all.
        await(() -> rows().size() == 10);
    }

    private List<SalesmanFindResourceBean> rows() {
        // The cast assumes the list's adapter is a SalesmanFindAdapter; getDatas gives whatever
        // rows the adapter holds at that moment, which changes as pages load or a refresh replaces
        // them.
        return ((SalesmanFindAdapter) rv.getAdapter()).getDatas();
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void searchGroupIsListedByIdsAndOpensDetailOrSearch() throws Exception {
        // Gson builds the group from JSON in which the ids sit inside a nested "ids" object: three
        // ids, 19, 25 and 31.
        SearchEntity.DataValueBean.ArrayListBean group = new Gson().fromJson(
                "{\"area\":\"福田区\",\"buildingName\":\"深南国际大厦\",\"ids\":{\"ids\":[19,25,31]}}",
                SearchEntity.DataValueBean.ArrayListBean.class);
        // With a "data" extra the list holds only the group's ids, and the "title" extra becomes
        // the search button's text, as the asserts below check.
        open(new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class)
                .putExtra("data", group).putExtra("title", "大厦"));
        await(() -> rows().size() == 3);
        assertEquals("大厦", text(R.id.search_bt));
        for (SalesmanFindResourceBean b : rows()) assertTrue(b.id == 19 || b.id == 25 || b.id == 31);

        // The row is captured before the click so that the URL check can use its id: for id 25 the
        // WebUrl extra must end in "25&isApp=1".
        SalesmanFindResourceBean tapped = rows().get(1);
        row(rv, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("WebUrl").endsWith(tapped.id + "&isApp=1"));

        // The search button starts SearchActivity and finishes this screen, hence the isFinishing
        // check.
        tap(list.findViewById(R.id.search_bt));
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void typeFilterPagesToTheEndRefreshesAndRefiltersFromThePopups() throws Exception {
        openRentals();
        // A type extra of 1 becomes the filter {"type":[1]}.
        assertEquals("{\"type\":[1]}", list.jsonObject.toString());
        // The first scroll to the end adds a second page, 10 + 2 = 12; the second scroll finds
        // nothing more, so list_more shows 数据已加载完 and the count stays 12.
        scrollToEnd(rv);
        await(() -> rows().size() == 12);
        scrollToEnd(rv);
        await(() -> text(R.id.list_more).equals("数据已加载完"));
        assertEquals(12, rows().size());

        // The list is scrolled back to the top before the pull; the refresh replaces the rows with
        // the first page again, 10 rows, and puts page back to 0.
        rv.scrollToPosition(0);
        pull(list.findViewById(R.id.swipe_refresh_layout));
        await(() -> rows().size() == 10);
        assertEquals(0, list.page);

        tap(list.findViewById(R.id.fraFind_type_TV));
        popup().findViewById(R.id.cushou).performClick();
        assertEquals("出售", text(R.id.fraFind_type_TV));
        // Choosing cushou replaces the whole filter rather than adding to it: jsonObject is
        // {"type":[2]}, with no trace of type 1.
        assertEquals("{\"type\":[2]}", list.jsonObject.toString());
        // Waiting on the first row's type as well as the count keeps the old ten type-1 rows from
        // satisfying the condition.
        await(() -> rows().size() == 10 && rows().get(0).type == 2);
        for (SalesmanFindResourceBean b : rows()) assertEquals(2, b.type);

        tap(list.findViewById(R.id.fraFind_sort_TV));
        popup().findViewById(R.id.gaodaodi).performClick();
        assertEquals("价格由高到低", text(R.id.fraFind_sort_TV));
        // The sort choice also replaces the filter: only order 3 remains, so the rows are no
        // longer limited to type 2.
        assertEquals("{\"order\":3}", list.jsonObject.toString());
        // A first row priced 48000000 marks the re-sorted page; the loop then checks that prices
        // never rise across all ten rows.
        await(() -> rows().size() == 10 && rows().get(0).salePrice == 48000000);
        for (int i = 1; i < 10; i++) assertTrue(rows().get(i - 1).salePrice >= rows().get(i).salePrice);
    }

    @Test
    public void expertFilterSendsTheTypedNameAndTheMode() throws Exception {
        openRentals();
        tap(list.findViewById(R.id.fraFind_expert_TV));
        View pop = popup();
        // The popup's area list fills after it opens, so the test waits for its nine items before
        // typing.
        await(() -> ((RecyclerView) pop.findViewById(R.id.quyulist)).getAdapter().getItemCount() == 9);
        ((EditText) pop.findViewById(R.id.xiaoquming)).setText("前海");
        pop.findViewById(R.id.chuzu).performClick();
        pop.findViewById(R.id.ok_tb).performClick();
        // The typed text goes into "name", and the chuzu choice becomes sourceType [2].
        assertEquals("前海", list.jsonObject.getString("name"));
        assertEquals("[2]", list.jsonObject.get("sourceType").toString());
        // Only listing 21 matches this filter.
        await(() -> rows().size() == 1 && rows().get(0).id == 21);
        // With one row, scrolling to the end shows the end text; the pull then hides list_more,
        // keeps that single row and keeps "name" in the filter.
        scrollToEnd(rv);
        await(() -> text(R.id.list_more).equals("数据已加载完"));
        pull(list.findViewById(R.id.swipe_refresh_layout));
        await(() -> list.findViewById(R.id.list_more).getVisibility() == View.GONE);
        assertEquals(1, rows().size());
        assertEquals("前海", list.jsonObject.getString("name"));

        // the panel closed without OK keeps the filter that pages
        tap(list.findViewById(R.id.fraFind_expert_TV));
        // The popup is dismissed without OK, so jsonObject must keep the 前海 filter; scrolling to
        // the end then fetches nothing new.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        scrollToEnd(rv);
        // A fixed wait is used because no visible change is expected here; the count checked
        // afterwards stays at 1.
        settle(300);
        assertEquals(1, rows().size());
        assertEquals("前海", list.jsonObject.getString("name"));

        tap(list.findViewById(R.id.fraFind_expert_TV));
        View shop = popup();
        // Choosing shangpu shows the kejingyinglistll list, and zhuangrang in it gives sourceType
        // [1].
        shop.findViewById(R.id.shangpu).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.kejingyinglistll).getVisibility());
        shop.findViewById(R.id.zhuangrang).performClick();
        ((EditText) shop.findViewById(R.id.xiaoquming)).setText("东门");
        shop.findViewById(R.id.ok_tb).performClick();
        assertEquals("东门", list.jsonObject.getString("name"));
        assertEquals("[1]", list.jsonObject.get("sourceType").toString());
        // Only listing 13 matches this filter.
        await(() -> rows().size() == 1 && rows().get(0).id == 13);
    }
}
