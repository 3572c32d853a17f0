package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.widget.dialog.LongClickeDeleteDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.velsania.wangpan.FindViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MyCollectionActivity: the user's collected ids from WODESHOUCANG, listed through BYIDS. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionJobTest extends StandInTest {
    MyCollectionActivity collection;

    private List<SalesmanFindResourceBean> rows() {
        // Called anew in each await check, so it reads the adapter's current data every time.
        return collection.adapter.getDatas();
    }

    @Test
    public void collectionsListOpenDetailAndLongPressRemovesARow() throws Exception {
        login(SEED_PHONE, true);
        collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> rows().size() == 3);
        assertEquals("我的收藏", ((TextView) collection.findViewById(R.id.incHeader_title_TV)).getText().toString());
        RecyclerView rv = collection.findViewById(R.id.recyclerView);

        SalesmanFindResourceBean tapped = rows().get(2);
        row(rv, 2).performClick();
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("WebUrl").endsWith(tapped.id + "&isApp=1"));
        // the detail page gets the user's token, which its 收藏 needs
        WebActivity web = Robolectric.buildActivity(WebActivity.class, detail).setup().get();
        WebView page = web.findViewById(R.id.actWeb_WV);
        assertEquals(DataCenter.getInstance().getToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("token"));

        SalesmanFindResourceBean pressed = rows().get(0);
        longPress(row(rv, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LongClickeDeleteDialog);
        // No started activity shows the long press did not also count as a tap on the row.
        assertNull(shadowOf(collection).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.shangchu).performClick();
        await(() -> rows().size() == 2);
        assertFalse(rows().contains(pressed));

        // the removal reached the server: a refresh lists the other two
        rows().clear();
        pull(collection.findViewById(R.id.swipe_refresh_layout));
        await(() -> rows().size() == 2);
        for (SalesmanFindResourceBean b : rows()) assertNotEquals(pressed.id, b.id);
    }

    @Test
    public void failedLoadClosesLoadingWithAMessage() throws Exception {
        login(SEED_PHONE, true);
        // Stopped after login, so the login succeeds and only the collection request fails to
        // connect.
        server.stop();
        collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is taken to be the activity's loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noCollectionsGivesTheToast() throws Exception {
        login("13911112222", false);
        collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> "暂无收藏房源".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows().size());
    }
}
