/*
 * Binds single rows of two list adapters without a RecyclerView: bind creates a holder under a
 * throwaway FrameLayout and binds position 0, and text reads one TextView from it. withdrawalRow
 * builds a TixianiListAdapter row from JSON through Gson and checks its name, its amount and its
 * time. elementRowWithoutPictureShowsNone serves a PNG from a LoopbackServer, points
 * Constant.ApiUrl.PICTURE_ at it, waits for the picture to load, then rebinds the same holder to a
 * row with icon 0 and expects the picture to be gone.
 */
package com.velsania.wangpan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.TIxianBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A withdrawal row: its name, cents shown as yuan with a minus sign, time on the 24-hour clock (earnings rows: EarningsListJobTest); a surroundings row. */
@RunWith(RobolectricTestRunner.class)
public class EarningsAdapterRulesTest {

    /**
     * The FrameLayout is only a parent for inflation, and the view type is 0.
     */
    private static <D> RecyclerView.ViewHolder bind(BaseRecyclerViewAdapter<D, ?> adapter) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(h, 0);
        return h;
    }

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalRow() throws Exception {
        // Parsed in the JVM's default time zone, so the expected text matches the row only when
        // the row is formatted in that zone too.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-20 14:05").getTime();
        ArrayList<TIxianBean.DataValueBean.ArrayListBean> withdrawals = new ArrayList<>();
        // Gson fills the bean without setters; quotaMoney is 5000 and the timestamp is the
        // millisecond value parsed above.
        withdrawals.add(new Gson().fromJson("{\"quotaRealName\":\"张三\",\"quotaMoney\":5000,\"timestamp\":" + at + "}",
                TIxianBean.DataValueBean.ArrayListBean.class));
        RecyclerView.ViewHolder withdrawal = bind(new TixianiListAdapter(withdrawals));
        assertEquals("张三", text(withdrawal, R.id.name));
        // 5000 divided by 100 gives 50.0, shown with one decimal and a leading minus sign.
        assertEquals("-50.0", text(withdrawal, R.id.monynumber));
        assertEquals("2024-05-20 14:05", text(withdrawal, R.id.datav));
    }

    /** A surroundings row without a picture ("/0") drops the picture its recycled holder showed. */
    @Test
    public void elementRowWithoutPictureShowsNone() throws Exception {
        LoopbackServer pictures = new LoopbackServer();
        try {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF42A5F5);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Only /photo/5 is answered, because the icon id 5 of the first row is appended to the
            // picture base URL.
            pictures.answer("/photo/5", 200, "image/png", png.toByteArray());
            // PICTURE_ is a static field shared by the app; the finally block puts it back through
            // replaceUrl.
            Constant.ApiUrl.PICTURE_ = pictures.url("/photo");
            ElementsAdapter elements = new ElementsAdapter();
            elements.getDatas().add(new Gson().fromJson("{\"icon\":5,\"chineseName\":\"地铁\"}", ElementsChildrenBean.class));
            RecyclerView.ViewHolder h = bind(elements);
            ImageView picture = h.itemView.findViewById(R.id.itemElements_avatars_IV);
            // The picture loads asynchronously, so the wait proves the holder really showed one
            // before it is reused.
            LoopbackServer.await(() -> picture.getDrawable() != null);
            elements.getDatas().set(0, new Gson().fromJson("{\"icon\":0,\"chineseName\":\"公交\"}", ElementsChildrenBean.class));
            ((RecyclerView.Adapter) elements).onBindViewHolder(h, 0);
            assertNull(picture.getDrawable());
        } finally {
            pictures.stop();
            // Puts the static URLs back for the tests that run afterwards.
            Constant.ApiUrl.replaceUrl();
        }
    }
}
