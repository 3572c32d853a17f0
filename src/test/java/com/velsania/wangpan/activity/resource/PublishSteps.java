package com.velsania.wangpan.activity.resource;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.AddTelephoneActivity;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.fragment.FindFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the publish screens, for the publish, draft and my-listings tests. */
public abstract class PublishSteps extends StandInTest {
    /** A staff user with no listings yet. */
    public static final String STAFF = "13912340008";

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row index of a list, laid out (scrolled to) once the list has that many rows. */
    public static View row(final RecyclerView rv, final int index) throws InterruptedException {
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index);
        rv.scrollToPosition(index);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    public static void tapRow(RecyclerView rv, int index) throws InterruptedException {
        tap(row(rv, index));
    }

    /** Taps the picker opened by view id and picks its first entry. */
    public static void pick(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
        tapRow((RecyclerView) dialog().findViewById(R.id.diaXuanZhuang_RV), 0);
    }

    /** The district picker: the first district of Shenzhen. */
    public static void pickArea(Activity a) throws InterruptedException {
        tap(a.findViewById(R.id.fraPushShops1_area_TV));
        tapRow((RecyclerView) dialog().findViewById(R.id.area_rev), 0);
    }

    /** The find tab of a new HomeActivity, as staff start on it. */
    public static HomeActivity home() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(500);
        return home;
    }

    /** The view of the home screen's tab fragment of that class (the home tab holds look-alike ids). */
    public static View tab(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type);
    }

    /** PushDialog then PushDialog2 from the find tab's publish entry; returns the wizard. */
    public static PushHouseActivity openWizard(HomeActivity home, int kindId, int dealId) throws InterruptedException {
        tap(tab(home, FindFragment.class).findViewById(R.id.fraFind_add_IV));
        tap(dialog().findViewById(kindId));
        tap(dialog().findViewById(dealId));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PushHouseActivity.class.getName(), next.getComponent().getClassName());
        PushHouseActivity wizard = Robolectric.buildActivity(PushHouseActivity.class, next).setup().get();
        settle(300);
        return wizard;
    }

    /** The wizard opened with these extras, its dictionaries loaded. */
    public static PushHouseActivity wizard(int buildingType, int dealType) throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushHouseActivity.class)
                .putExtra("BuildingType", buildingType).putExtra("DealType", dealType);
        final PushHouseActivity a = Robolectric.buildActivity(PushHouseActivity.class, start).setup().get();
        await(() -> a.xialAEntityShangPu != null || a.xiaLaEntityXieZiLou != null);
        return a;
    }

    /** A step shown on its own in the wizard's container. */
    public static <T extends Fragment> T hostStep(PushHouseActivity a, T step) throws InterruptedException {
        a.getSupportFragmentManager().beginTransaction().add(R.id.actPushHouse_FL, step).commitNow();
        settle(100);
        return step;
    }

    /** Null when the step's check passes, else the toast it gave. */
    public static String refusal(BooleanSupplier check) throws InterruptedException {
        ShadowToast.reset();
        boolean passed = check.getAsBoolean();
        settle(50);
        return passed ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Step 1: the add tile opens the picker, which answers with one picture. */
    public static void pickPicture(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.fraPushMediaFile_RV);
        int before = rv.getAdapter().getItemCount();
        tap(row(rv, before - 1).findViewById(R.id.itemPushMediaFile_add_IV));
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(a.getCacheDir(), "pick" + before + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle(100);
        assertEquals(before + 1, rv.getAdapter().getItemCount());
    }

    /** A copy of the intent as another screen gets it: its lists are not the sender's. */
    public static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /**
     * The phone screen the host just started: optionally the owner (2) or on-site (3) kind, one
     * phone added, saved; its result goes back to the host.
     */
    public static void addPhone(Activity host, int kindId, String name, String phone) throws InterruptedException {
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(AddTelephoneActivity.class.getName(), request.getComponent().getClassName());
        AddTelephoneActivity tel = Robolectric.buildActivity(AddTelephoneActivity.class, parceled(request)).setup().get();
        if (kindId != 0) tel.findViewById(kindId).performClick();
        tap(tel.findViewById(R.id.actAddTel_add_BT));
        Dialog d = dialog();
        ((TextView) d.findViewById(R.id.name)).setText(name);
        ((TextView) d.findViewById(R.id.phone)).setText(phone);
        tap(d.findViewById(R.id.baocun));
        tap(tel.findViewById(R.id.actAddTel_save_BT));
        assertTrue(tel.isFinishing());
        Intent result = shadowOf(tel).getResultIntent();
        assertNotNull(result);
        shadowOf(host).receiveResult(request, shadowOf(tel).getResultCode(), parceled(result));
        settle(100);
    }
}
