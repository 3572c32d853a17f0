/*
 * Checks the rectangles UploadProgressView draws and the height TagsLayout measures, without a
 * window, by calling layout, draw and measure directly.
 */
package kelvin.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kelvin.widget.progress.UploadProgressView;
import kelvin.widget.tag.TagsLayout;

import static org.junit.Assert.assertEquals;

/** Drawing of the upload progress shade and measuring of the tag layout. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void horizontalShadeCoversWhatIsLeftToUpload() {
        UploadProgressView view = new UploadProgressView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 50);
        // Progress 30 on a width of 200 gives 60, so the first rectangle ends at x 60 and the
        // second covers 60 to 200.
        view.setProgress(30);
        final List<RectF> rects = new ArrayList<>();
        // The Canvas subclass only records each drawRect call, in order, instead of drawing.
        view.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add(new RectF(left, top, right, bottom));
            }
        });
        assertEquals(new RectF(0, 0, 60, 50), rects.get(0));
        assertEquals(new RectF(60, 0, 200, 50), rects.get(1));
    }

    @Test
    public void exactHeightIsKeptWithPadding() {
        TagsLayout tags = new TagsLayout(RuntimeEnvironment.getApplication(), null);
        // Vertical padding totals 20 and there are no children; an EXACTLY height of 100 must stay
        // 100.
        tags.setPadding(0, 10, 0, 10);
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, tags.getMeasuredHeight());
    }
}
