/*
 * Drives VerifyIdentityActivity through Robolectric against the seeded backend of the StandInTest
 * base, always opening it with a "certification" extra. Tests fill or read the name and ID fields,
 * answer the image pickers with freshly written PNG files and tap submit. pick taps an upload
 * frame, checks that it started an ACTION_GET_CONTENT intent, and sends a file Uri back as that
 * intent's result. The tests cover a new submission followed by the locked view of the stored
 * record, a rejected record that stays editable, a record load that fails, and the form's
 * validation toasts in turn.
 */
package com.velsania.wangpan.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification (VerifyIdentityActivity): form, picker stand-in, SHiMing upload, getShiming. */
public class VerifyIdentityJobTest extends StandInTest {

    /**
     * The valid number used both for the successful submission and in the validation table, where
     * it gets past every text check and stops only at the missing-image check.
     */
    static final String ID = "11010519491231002X";

    /**
     * setup() runs create, start and resume, so the form has already reacted to the certification
     * value when this returns; the tests use 0 for an empty form and 1, 2 and 3 for accounts that
     * already have a record.
     */
    private static Activity open(int certification) {
        return Robolectric.buildActivity(VerifyIdentityActivity.class,
                new Intent().putExtra("certification", certification)).setup().get();
    }

    /**
     * setText puts the text straight in, with no key events, which is all the submit checks read.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Casting to TextView covers both the EditText fields and the title label.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a frame, and answers the picker it opened with a picture file. */
    private static void pick(Activity a, int frame, int colour) throws Exception {
        // The tap must start an activity for result; if it starts none,
        // getNextStartedActivityForResult returns null and .intent throws.
        tap(a.findViewById(frame));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Each call writes a new temp file in the app cache dir, so the front and back pictures
        // are separate files that the activity can open through a file Uri.
        File png = File.createTempFile("card", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // A 40x30 solid bitmap; the colour argument keeps the front and back pictures apart.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // try-with-resources closes the stream before the result is sent, so the PNG is fully
        // written when the activity decodes it.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering with the same intent that was started lets Robolectric deliver the result
        // under the activity's original request code.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static void submit(Activity a) throws InterruptedException {
        tap(a.findViewById(R.id.actVerifyIdentity_register_BT));
    }

    @Test
    public void newUserSubmitsAndThenSeesTheRecordLocked() throws Exception {
        login("13955556666", true);
        Activity a = open(0);
        assertEquals("", text(a, R.id.actVerifyIdentity_name_ET));
        assertEquals(View.VISIBLE, a.findViewById(R.id.actVerifyIdentity_register_BT).getVisibility());

        // After each pick the frame's background must be the decoded bitmap, for the front first
        // and then the back.
        pick(a, R.id.actVerifyIdentity_z_UPV, 0xFF42A5F5);
        pick(a, R.id.actVerifyIdentity_f_UPV, 0xFFFF7043);
        assertTrue(a.findViewById(R.id.actVerifyIdentity_z_UPV).getBackground() instanceof BitmapDrawable);
        assertTrue(a.findViewById(R.id.actVerifyIdentity_f_UPV).getBackground() instanceof BitmapDrawable);

        type(a, R.id.actVerifyIdentity_name_ET, "李四");
        type(a, R.id.actVerifyIdentity_idCard_ET, ID);
        submit(a);
        // Submitting is asynchronous; the activity finishing is the success signal, and only then
        // is the toast "提交成功" checked.
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Reopening with certification 1 loads the record just stored: the fields come back
        // filled, disabled and titled "验证中".
        Activity shown = open(1);
        await(() -> text(shown, R.id.actVerifyIdentity_name_ET).equals("李四"));
        assertEquals(ID, text(shown, R.id.actVerifyIdentity_idCard_ET));
        assertEquals("验证中", text(shown, R.id.actVerifyIdentity_titleBase_TV));
        assertFalse(shown.findViewById(R.id.actVerifyIdentity_name_ET).isEnabled());
        ImageView front = shown.findViewById(R.id.zhengmingsfz);
        ImageView back = shown.findViewById(R.id.fangmiansfz);
        // Both pictures come from the server asynchronously, and the loading dialog must be closed
        // by the time they are shown.
        await(() -> front.getDrawable() != null && back.getDrawable() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the record locked, tapping the upload frame must start no picker at all.
        tap(shown.findViewById(R.id.actVerifyIdentity_z_UPV));
        assertNull(shadowOf(shown).getNextStartedActivityForResult());
    }

    @Test
    public void rejectedRecordRefillsTextAndLetsPickAgain() throws Exception {
        // The seeded account's record holds the name 张三; with certification 3 the title reads
        // "验证未通过", the fields stay editable and the stored front picture is hidden.
        login(SEED_PHONE, true);
        Activity a = open(3);
        await(() -> text(a, R.id.actVerifyIdentity_name_ET).equals("张三"));
        assertEquals("验证未通过", text(a, R.id.actVerifyIdentity_titleBase_TV));
        assertTrue(a.findViewById(R.id.actVerifyIdentity_idCard_ET).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.zhengmingsfz).getVisibility());
        // pick asserts on its own that the frame still opens a picker.
        pick(a, R.id.actVerifyIdentity_z_UPV, 0xFF42A5F5);
    }

    @Test
    public void failedRecordLoadClosesLoadingWithAMessage() throws Exception {
        login(SEED_PHONE, true);
        // With the server stopped the record request fails, so the "获取失败" toast must appear and
        // the loading dialog must be closed.
        server.stop();
        open(2);
        await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitRefusesEmptyNameBadIdAndMissingImages() throws Exception {
        login("13955557777", true);
        Activity a = open(0);
        // Each row holds a name, an ID text and the toast expected for them; each row passes the
        // checks that the rows before it failed.
        String[][] cases = {
                {"", ID, "请输入姓名！"},
                {"李四", "", "请输入身份证号码"},
                {"李四", "11010519491231002", "身份证号码应为18位"},
                {"李四", "11010519491231002A", "身份证号码格式错误"},
                {"李四", "110105194902310026", "身份证号码出生日期无效"},
                {"李四", "110105209901010020", "身份证号码出生日期无效"},
                {"李四", "110105194912310021", "身份证号码无效"},
                {"李四", ID, "请上传身份证"},
        };
        for (String[] c : cases) {
            type(a, R.id.actVerifyIdentity_name_ET, c[0]);
            type(a, R.id.actVerifyIdentity_idCard_ET, c[1]);
            submit(a);
            // The ID text is the assertion message, so a failing row names itself.
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // With only the front picture picked the same toast comes back and the activity stays
        // open, so both pictures are required.
        pick(a, R.id.actVerifyIdentity_z_UPV, 0xFF42A5F5);
        submit(a);
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
