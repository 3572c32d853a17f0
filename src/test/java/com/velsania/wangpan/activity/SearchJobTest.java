/*
 * Tests SearchActivity under Robolectric on a fixed 360x640 dp screen against the server the tests
 * talk to. A search is typed into the box and sent with the keyboard's search action; results come
 * back as groups in searchAdapter, each holding the listing ids it covers. The history lives as
 * SearchText rows in the local database, read directly through DatabaseUtil, and is emptied before
 * every test. The popup test compares the ids each filter returns with seedIds, which rebuilds the
 * expected ids from the seed layout.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.model.SearchText;
import com.velsania.wangpan.model.entity.SearchEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kelvin.framework.utils.database.DatabaseUtil;

import static com.velsania.wangpan.FindViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity: keyword search against the stand-in, with the history kept in the local database. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobTest extends StandInTest {
    /**
     * Set by open(); the helpers read its adapter, so open must run first.
     */
    SearchActivity search;

    /** The database outlives a test here, so each starts with no history. */
    @Before
    public void noHistory() {
        // findAll can return null, so an empty table is skipped rather than looped over.
        List<SearchText> rows = DatabaseUtil.findAll(SearchText.class);
        if (rows != null) for (SearchText t : rows) DatabaseUtil.delete(t);
    }

    private void open() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types the text and presses the keyboard's search key. */
    private void searchFor(String text) {
        EditText box = search.findViewById(R.id.name_TV);
        box.setText(text);
        // Sends IME_ACTION_SEARCH through onEditorAction, the same route the keyboard's search key
        // takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<SearchEntity.DataValueBean.ArrayListBean> groups() {
        return search.searchAdapter.getDatas();
    }

    /**
     * Counts ids across all groups, not groups; 36 means every seed listing matched.
     */
    private int listed() {
        int n = 0;
        for (SearchEntity.DataValueBean.ArrayListBean g : groups()) n += g.getIds().getIds().size();
        return n;
    }

    private String historyNames() {
        StringBuilder b = new StringBuilder();
        List<SearchText> rows = DatabaseUtil.findAll(SearchText.class);
        // Names are joined with ';' in the order the database returns them, e.g. "南山;前海;".
        if (rows != null) for (SearchText t : rows) b.append(t.Name).append(';');
        return b.toString();
    }

    @Test
    public void typedNameIsStoredAndItsGroupsOpenTheList() throws Exception {
        open();
        searchFor("大厦");
        await(() -> groups().size() == 3);
        assertEquals("大厦;", historyNames());
        RecyclerView results = search.findViewById(R.id.recyclerViewdata);
        assertEquals(View.VISIBLE, results.getVisibility());
        View first = row(results, 0);
        SearchEntity.DataValueBean.ArrayListBean group = groups().get(0);
        // A group row shows its area followed by its building name, and "3套" as the count of
        // listings in it.
        assertEquals(group.getArea() + group.getBuildingName(), ((TextView) first.findViewById(R.id.text)).getText().toString());
        assertEquals("3套", ((TextView) first.findViewById(R.id.textnumber)).getText().toString());

        first.performClick();
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("大厦", list.getStringExtra("title"));
        assertEquals(group.getIds().getIds(), ((SearchEntity.DataValueBean.ArrayListBean) list.getSerializableExtra("data")).getIds().getIds());

        // The header's right button closes the screen.
        search.findViewById(R.id.incHeader_right_TV).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyIsKeptOnceSearchesWhenTappedAndEmptiesOnClear() throws Exception {
        open();
        searchFor("南山");
        await(() -> groups().size() > 0);
        searchFor("前海");
        await(() -> groups().size() == 1);
        searchFor("南山");
        await(() -> groups().size() > 1);
        // Searching 南山 a second time adds no new row; the history keeps each name once.
        assertEquals("南山;前海;", historyNames());

        // Reopening the screen shows the history loaded from the database.
        open();
        RecyclerView history = search.findViewById(R.id.recyclerView_lishi);
        assertEquals(View.VISIBLE, search.findViewById(R.id.lishill).getVisibility());
        assertEquals(2, history.getAdapter().getItemCount());
        // The second history row shows 前海 with 全部 after it; tapping it refills the box and
        // searches again.
        assertEquals("前海全部", ((TextView) row(history, 1).findViewById(R.id.text)).getText().toString());
        row(history, 1).performClick();
        assertEquals("前海", ((EditText) search.findViewById(R.id.name_TV)).getText().toString());
        await(() -> groups().size() == 1 && groups().get(0).getBuildingName().equals("前海金融中心"));

        search.findViewById(R.id.qingkong).performClick();
        // Clearing empties both the database and the history adapter.
        assertEquals("", historyNames());
        assertEquals(0, history.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.name_TV)).setText("");
        tap(search.findViewById(R.id.fraFind_sort_TV));
        // With an empty box, choosing 全部 must only show a toast: no search, no history row, no
        // loading dialog.
        popup().findViewById(R.id.all).performClick();
        assertEquals("请输入小区或名称", ShadowToast.getTextOfLatestToast());
        settle(1000);
        // The toast is checked again after a second, so no later toast has replaced it.
        assertEquals("请输入小区或名称", ShadowToast.getTextOfLatestToast());
        assertEquals("", historyNames());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The ids listed in all groups, sorted. */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (SearchEntity.DataValueBean.ArrayListBean g : groups()) ids.addAll(g.getIds().getIds());
        Collections.sort(ids);
        return ids;
    }

    /** Seed ids of a deal type (1 rent, 2 sale, 3 transfer; 0 all) and kind (1 shop 1-18, 2 office 19-36; 0 both). */
    private static List<Integer> seedIds(int type, int sourceType) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 1; id <= 36; id++) {
            // Example: id 20 gives (19 % 18) / 6 + 1 = 1, rent, and 19 / 18 + 1 = 2, office; id 13
            // gives 12 / 6 + 1 = 3, transfer, and kind 1, shop.
            if ((type == 0 || (id - 1) % 18 / 6 + 1 == type) && (sourceType == 0 || (id - 1) / 18 + 1 == sourceType)) ids.add(id);
        }
        return ids;
    }

    @Test
    public void popupChoicesSearchWithTheirType() throws Exception {
        open();
        searchFor("区");
        await(() -> listed() == 36);
        // each choice sends its deal type and its kind, 写字楼 or 商铺
        int[][] choices = {{R.id.xiezilouchuzu, 1, 2}, {R.id.xieziloucushou, 2, 2}, {R.id.xiezilouzhuangrang, 3, 2},
                {R.id.shangpuchuzu, 1, 1}, {R.id.shangpucushou, 2, 1}, {R.id.shangpuzhuangrang, 3, 1}, {R.id.all, 0, 0}};
        for (int[] choice : choices) {
            tap(search.findViewById(R.id.fraFind_sort_TV));
            View pop = popup();
            String label = ((TextView) pop.findViewById(choice[0])).getText().toString();
            // Clearing the groups first makes the wait below pass only on results from this
            // choice.
            groups().clear();
            pop.findViewById(choice[0]).performClick();
            assertEquals(label, ((TextView) search.findViewById(R.id.fraFind_sort_TV)).getText().toString());
            await(() -> groups().size() > 0);
            // The choice label is the assert message, so a mismatch names the filter.
            assertEquals(label, seedIds(choice[1], choice[2]), ids());
        }
    }

    @Test
    public void failedSearchClosesLoadingWithAMessage() throws Exception {
        open();
        // Stopping the server before searching makes the request fail; the toast 获取失败 must show
        // and loading must close.
        server.stop();
        searchFor("大厦");
        await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
