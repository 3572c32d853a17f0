/*
 * Edits a list of phone entries handed in by the caller and returns it together with a phone type.
 * The incoming list, or a new empty one, is shared with the adapter. The add dialog, the
 * long-press edit dialog and the delete action all work on that one list, and save() puts the same
 * list into the result. The type starts from the extra and is changed by the radio group. save()
 * refuses any type other than 1, 2 or 3, so a caller passing 4 or 5 needs the user to pick a radio
 * button first.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.AddTelePhoneAdapter;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.widget.dialog.AddPhoneDialog;
import com.velsania.wangpan.widget.dialog.LongClickeDialog;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加电话. extra "type": 1 业务运营, 2 业主, 3 现场招商, 其他值(4/5 转租客或未选择);
 * extra "list": 已有电话. 类型不是 1 时由用户选业主(2)或现场招商(3).
 * 保存时返回 RESULT_OK, "list"(不为 null) 和 "type".
 */
@ContentView(R.layout.act_add_telephone)
public class AddTelephoneActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.actAddTel_type_RG)
    private RadioGroup typeRG;

    @ViewInject(R.id.actAddTel_owner_RB)
    private RadioButton ownerRB;

    @ViewInject(R.id.actAddTel_scene_RB)
    private RadioButton sceneRB;

    @ViewInject(R.id.actAddTel_RV)
    private RecyclerView recyclerView;

    private int type;
    private ArrayList<LocationBean> list;
    private AddTelePhoneAdapter adapter;

    @Override
    protected int getLayoutResId() {
        // Returning 0 makes BaseActivity take the layout from the @ContentView annotation instead.
        return 0;
    }

    @Override
    protected void initVariable() {
        // With no extra the type defaults to 5, which is not 1, 2 or 3. The radio group then shows
        // with nothing checked, and save() is blocked until the user picks one.
        type = getIntent().getIntExtra("type", 5);
        list = getIntent().getParcelableArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    protected void initLayout() {
        titleTV.setText(type == 1 ? "业务运营电话" : "添加电话");

        // For type 1 the radio group is hidden, so type cannot change and save() always passes its
        // check.
        if (type == 1) {
            typeRG.setVisibility(View.GONE);
        } else {
            typeRG.setVisibility(View.VISIBLE);
            if (type == 2) {
                ownerRB.setChecked(true);
            } else if (type == 3) {
                sceneRB.setChecked(true);
            }
            // The listener is attached after the initial setChecked, so presetting the button does
            // not fire it; the preset type already matches the checked button.
            typeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.actAddTel_owner_RB) {
                        type = 2;
                    } else if (checkedId == R.id.actAddTel_scene_RB) {
                        type = 3;
                    }
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, so adding or removing rows here changes what is
        // returned.
        adapter = new AddTelePhoneAdapter(list) {
            @Override
            public void OnLongClickListener(int pos, LocationBean itemData) {
                showEditDialog(pos, itemData);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 长按: 修改或删除
     */
    private void showEditDialog(int pos, final LocationBean itemData) {
        // The dialog gets the row's current name, phone and position, but both callbacks act on
        // the captured itemData object rather than looking the row up by position.
        new LongClickeDialog(this, itemData.name, itemData.phoneNumber, pos) {
            @Override
            public void xiugai(String name, String phone, int position) {
                new AddPhoneDialog(AddTelephoneActivity.this, name, phone) {
                    @Override
                    public void baocunOk(String name, String phone) {
                        // The bean is changed in place, so the same object held in the list
                        // carries the new values into the result. notifyDataSetChanged only
                        // redraws the rows.
                        itemData.name = name;
                        itemData.phoneNumber = phone;
                        adapter.notifyDataSetChanged();
                    }
                }.show();
            }

            @Override
            public void shangchu(int position) {
                // The row is removed by the bean object itself, not by its position.
                adapter.remove(itemData);
            }
        }.show();
    }

    @Event({R.id.incHeader_return_IV, R.id.actAddTel_add_BT, R.id.actAddTel_save_BT})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                // Finishing without setResult gives the caller RESULT_CANCELED, so edits made on
                // this screen are not returned.
                finish();
                break;
            case R.id.actAddTel_add_BT:
                // Each confirmed name and phone becomes a new LocationBean that is handed to the
                // adapter with setData.
                new AddPhoneDialog(this) {
                    @Override
                    public void baocunOk(String name, String phone) {
                        LocationBean bean = new LocationBean();
                        bean.name = name;
                        bean.phoneNumber = phone;
                        adapter.setData(bean);
                    }
                }.show();
                break;
            case R.id.actAddTel_save_BT:
                save();
                break;
        }
    }

    private void save() {
        // Example: the screen is opened with type 5 and no radio button is clicked; save() shows
        // the toast and the screen stays open.
        if (type != 1 && type != 2 && type != 3) {
            Toast.showShort(this, "请选择业主电话或现场招商电话");
            return;
        }
        Intent data = new Intent();
        // list is never null here, because initVariable replaced a missing extra with an empty
        // list.
        data.putParcelableArrayListExtra("list", list);
        data.putExtra("type", type);
        setResult(RESULT_OK, data);
        finish();
    }
}
