/*
 * Runs a multi-step wizard for publishing a shop or office listing for rent, sale or transfer,
 * with building and deal type read from the launching intent. It hosts one step fragment,
 * PushShopsFragment for type 1 and PushOfficeFragment otherwise, and gives it a PushStepsEvent.
 * Through that callback the fragment reports its step, total and hint, gets the shared
 * PushHouseBody and signals success. The activity mirrors each report in the step counter, the
 * hint, four step indicator views and the bottom button, which is shown only on the first and last
 * steps and forwards to the fragment's nextStep. Back goes through exit dialogs that may save the
 * body as a draft in the config cache, and a successful post clears that draft and returns
 * RESULT_OK.
 */
package com.velsania.wangpan.activity.resource;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.fragment.PushMediaFileFragment;
import com.velsania.wangpan.fragment.pushoffice.PushOfficeFragment;
import com.velsania.wangpan.fragment.pushshops.PushShopsFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.presenter.contract.PushHouseContract;
import com.velsania.wangpan.presenter.resource.PushHousePresenterImpl;
import com.velsania.wangpan.widget.dialog.ConfirmBaseDialog;
import com.velsania.wangpan.widget.dialog.FinishDialog;
import com.velsania.wangpan.widget.dialog.FinishDialog2;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.Toast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_push_house)
public class PushHouseActivity extends BaseActivity {
    @ViewInject(R.id.incHeader_title_TV)
    protected TextView titleTV;
    @ViewInject(R.id.actPushHouse_steps_TV)
    private TextView stepsTV;
    @ViewInject(R.id.actPushHouse_operatingHints_TV)
    private TextView operatingHintsTV;
    @ViewInject(R.id.buzou2)
    public View buzou2V;
    @ViewInject(R.id.buzou3)
    public View buzou3V;
    @ViewInject(R.id.buzou4)
    public View buzou4V;
    @ViewInject(R.id.actPushHouse_steps1_V)
    public View steps1V;
    @ViewInject(R.id.actPushHouse_push_TV)
    public TextView pushTV;

    protected PushHousePresenterImpl presenter;

    private FragmentManager fragmentManager;
    public PushShopsFragment pushShopsFRA;
    public PushOfficeFragment pushOfficeFRA;

    protected int buildingType;// 1 商铺 2 写字楼
    protected int dealType;// 1 出租 2 出售 3 转让
    public XialAEntityShangPu xialAEntityShangPu;
    public XiaLaEntityXieZiLou xiaLaEntityXieZiLou;
    protected boolean isEdit;//是否是编辑
    /**
     * Total and current step as last reported by the fragment through pushSteps; nextStep and
     * switchNextStep act only when tab is 1 or equals totalTab.
     */
    private int totalTab;
    private byte tab;

    /**
     * Null until the fragment first calls getPushBody, which creates it with initBody; the
     * fragment and the activity then share this one instance.
     */
    protected PushHouseBody body;// 发布内容

    /**
     * Built on the first press at step 1 and reused on later presses.
     */
    private ConfirmBaseDialog pushImagDialog;

    /**
     * The wizard keeps neither its body nor its step across a re-creation, so it starts again at
     * step 1 instead of the system restoring its step fragments, which would come back without
     * their events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {

        // Must run first: the presenter, the option fetch, the title and the fragment choice all
        // read buildingType and dealType.
        getIntentData();

        fragmentManager = getSupportFragmentManager();
        // The view callback ignores the loading flag, so no progress is shown for presenter work.
        presenter = new PushHousePresenterImpl(new PushHouseContract.View() {
            @Override
            public void loading(boolean isLoadding) {

            }
        });
        presenter.typeElements(buildingType);

        // Only types 1 and 2 fetch option data; it arrives asynchronously, and its field stays
        // null until onSuccess and after a failure.
        if (buildingType == 1)
            getXialaShangPu();
        else if (buildingType == 2)
            getXialaXieZiLou();
        // The push button goes through the onClick override to nextStep; the header back button
        // arrives through the @Event method.
        pushTV.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        String title = null;
        // Any buildingType other than 2 gets a shop title, and a dealType outside 1 to 3 leaves
        // the title null.
        if (buildingType != 2) {
            if (dealType == 1)
                title = "商铺出租";
            else if (dealType == 2)
                title = "商铺出售";
            else if (dealType == 3)
                title = "商铺转让";
        } else {
            if (dealType == 1)
                title = "写字楼出租";
            else if (dealType == 2)
                title = "写字楼出售";
            else if (dealType == 3)
                title = "写字楼转让";
        }

        titleTV.setText(title);
        // Placeholder until the fragment's first pushSteps call writes its real total.
        stepsTV.setText("步骤1/4");
        switchConent();
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        // Missing extras default to 1 and 1, that is, a shop for rent.
        buildingType = intent.getIntExtra("BuildingType", 1);
        dealType = intent.getIntExtra("DealType", 1);
    }

    /**
     * Picks up the wizard fragment as it attaches, so switchConent reuses it instead of building a
     * new one. Only the first instance of each type is kept. A re-created wizard does not restore
     * its fragments (see onCreate), so switchConent builds them anew.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (pushShopsFRA == null && fragment instanceof PushShopsFragment) {
            pushShopsFRA = (PushShopsFragment) fragment;
        } else if (pushOfficeFRA == null && fragment instanceof PushOfficeFragment) {
            pushOfficeFRA = (PushOfficeFragment) fragment;
        }
    }

    @Event({R.id.incHeader_back_IB})
    private void onClickEvent(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actPushHouse_push_TV:
                nextStep();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back only leaves the screen through the choices in exitDialog.
        exitDialog();
    }

    private void nextStep() {
        // Step 1 asks for confirmation first, since after the image upload starts the user cannot
        // return to edit. The last step advances straight away. Middle steps do nothing here, and
        // the button is hidden there anyway.
        if (1 == tab) {
            if (pushImagDialog == null) {
                pushImagDialog = new ConfirmBaseDialog(context) {
                    @Override
                    public boolean onConfirm() {
                        PushHouseActivity.this.switchNextStep();
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }

                    @Override
                    public String setTitleTV() {
                        return null;
                    }

                    @Override
                    public String setMesgTV() {
                        return "图片开始上传后，本次发布过程中不可再返回修改，是否现在上传？";
                    }

                    @Override
                    public String setConfirmTV() {
                        return null;
                    }

                    @Override
                    public String setCancelTV() {
                        return null;
                    }
                };
            }

            pushImagDialog.show();
        } else if (totalTab == tab) {
            switchNextStep();
        }
    }

    private void switchNextStep() {
        // Guards the same two steps again, so confirming the dialog cannot advance the fragment
        // from a middle step.
        if (1 == tab || totalTab == tab) {
            if (buildingType == 1)
                pushShopsFRA.nextStep();
            else if (buildingType == 2)
                pushOfficeFRA.nextStep();
        }
    }

    //切换fragment
    public void switchConent() {
        Fragment fragment;
        Log.d("buildingType=" + buildingType);
        // Type 1 gets the shop fragment and any other value the office fragment, unlike the
        // methods below, which do nothing for types other than 1 and 2.
        if (buildingType == 1) {
            if (pushShopsFRA == null) {
                pushShopsFRA = new PushShopsFragment(new PushStepsEvent() {
                    @Override
                    public void pushSteps(byte tab, int total, String hint) {
                        // Example: tab 1 of 4 shows "步骤1/4" and the button "上传到下一步", or "更新到下一步"
                        // when isEdit is set; tab 4 shows "发布"; tabs 2 and 3 hide the button.
                        totalTab = total;
                        stepsTV.setText(String.format("步骤%s/%s", tab, total));
                        operatingHintsTV.setText(hint);
                        if (tab == total || tab == 1) {
                            if (tab == 1)
                                pushTV.setText(String.format("%s到下一步", isEdit ? "更新" : "上传"));
                            else
                                pushTV.setText("发布");
                            pushTV.setVisibility(View.VISIBLE);
                        } else
                            pushTV.setVisibility(View.GONE);
                        switchTab(tab);
                    }

                    @Override
                    public PushHouseBody getPushBody() {
                        // Created lazily here so the fragment and exitDialog work on the same
                        // body.
                        if (body == null) {
                            initBody();
                        }

                        return body;
                    }

                    @Override
                    public void pushSuccess() {
                        resultPushSuccess();
                    }
                });
            }

            fragment = pushShopsFRA;
        } else {
            if (pushOfficeFRA == null) {
                // The office callback does the same work as the shop callback above.
                pushOfficeFRA = new PushOfficeFragment(new PushStepsEvent() {
                    @Override
                    public void pushSteps(byte tab, int total, String hint) {
                        totalTab = total;
                        stepsTV.setText(String.format("步骤%s/%s", tab, total));
                        operatingHintsTV.setText(hint);
                        if (tab == total || tab == 1) {
                            if (tab == 1)
                                pushTV.setText(String.format("%s到下一步", isEdit ? "更新" : "上传"));
                            else
                                pushTV.setText("发布");
                            pushTV.setVisibility(View.VISIBLE);
                        } else
                            pushTV.setVisibility(View.GONE);
                        switchTab(tab);
                    }

                    @Override
                    public PushHouseBody getPushBody() {
                        if (body == null) {
                            initBody();
                        }

                        return body;
                    }

                    @Override
                    public void pushSuccess() {
                        resultPushSuccess();
                    }
                });
            }

            fragment = pushOfficeFRA;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is tagged with the building type as a string, "1" or "2", and the tag check
        // avoids adding a second fragment of the same type.
        if (!fragment.isAdded()
                && fragmentManager.findFragmentByTag(buildingType + "") == null) {
            transaction.add(R.id.actPushHouse_FL, fragment, buildingType + "");
        }

        // On API 26 and up every fragment the manager knows is hidden. Below that only the target
        // itself is hidden. In both cases the show at the end of the same transaction makes the
        // target visible again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                transaction.hide(f);
            }
        } else {
            if (fragment instanceof PushShopsFragment) {
                if (pushShopsFRA != null && pushShopsFRA.isAdded()) {
                    transaction.hide(pushShopsFRA);
                }
            } else if (fragment instanceof PushOfficeFragment) {
                if (pushOfficeFRA != null && pushOfficeFRA.isAdded()) {
                    transaction.hide(pushOfficeFRA);
                }
            }
        }

        // commit schedules the transaction, so the fragment is not attached yet when this method
        // returns.
        transaction.show(fragment).commit();
    }

    private void initBody() {
        body = new PushHouseBody();
        // The body starts with only the building and deal type; the fragment fills in the rest.
        body.sourceType = buildingType;
        body.type = dealType;
    }

    private void switchTab(byte tab) {
        // Kept for nextStep, which decides whether the bottom button acts.
        this.tab = tab;

        // All four indicators are reset before one is highlighted, so only one stays highlighted.
        // Any tab other than 2 to 4 highlights the first, for example tab 3 lights buzou3V.
        steps1V.setBackgroundResource(R.mipmap.buzhou);
        buzou2V.setBackgroundResource(R.mipmap.buzhou);
        buzou3V.setBackgroundResource(R.mipmap.buzhou);
        buzou4V.setBackgroundResource(R.mipmap.buzhou);
        switch (tab) {
            case 2:
                buzou2V.setBackgroundResource(R.mipmap.buzhou_xuanzhong);
                break;
            case 3:
                buzou3V.setBackgroundResource(R.mipmap.buzhou_xuanzhong);
                break;
            case 4:
                buzou4V.setBackgroundResource(R.mipmap.buzhou_xuanzhong);
                break;
            default:
                steps1V.setBackgroundResource(R.mipmap.buzhou_xuanzhong);
        }
    }

    private void getXialaShangPu() {
        //获取下拉框数据
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang + "?trueOfficeFalseShop=false", new OkHttpUtils.ResultCallback<XialAEntityShangPu>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(XialAEntityShangPu response) {
                xialAEntityShangPu = response;
            }
        });

    }

    private void getXialaXieZiLou() {
        //获取下拉框数据
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang + "?trueOfficeFalseShop=true", new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou response) {
                xiaLaEntityXieZiLou = response;
            }
        });
    }

    /**
     * Does nothing until a body exists; otherwise it marks the current fragment as editing and
     * asks it to redraw.
     */
    protected void refreshUi() {
        if (body != null) {
            if (buildingType == 1) {
                pushShopsFRA.isEdit = true;
                pushShopsFRA.refreshUi();
            } else if (buildingType == 2) {
                pushOfficeFRA.isEdit = true;
                pushOfficeFRA.refreshUi();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. They go to every PushMediaFileFragment found in
        // each step fragment's own fragmentManager, since those nested fragments do not get the
        // activity's result.
        if (resultCode == RESULT_OK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof PushShopsFragment) {
                    List<Fragment> fragmentList = ((PushShopsFragment) fragment).fragmentManager.getFragments();
                    for (Fragment f : fragmentList) {
                        if (f instanceof PushMediaFileFragment)
                            f.onActivityResult(requestCode, resultCode, data);
                    }
                } else if (fragment instanceof PushOfficeFragment) {
                    List<Fragment> fragmentList = ((PushOfficeFragment) fragment).fragmentManager.getFragments();
                    for (Fragment f : fragmentList) {
                        if (f instanceof PushMediaFileFragment)
                            f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

    }

    /**
     * Reports the current fragment's isAddInfo, and false for building types other than 1 and 2.
     */
    protected boolean isAddInfo() {
        if (buildingType == 1) {
            return pushShopsFRA.isAddInfo();
        } else if (buildingType == 2) {
            return pushOfficeFRA.isAddInfo();
        }
        return false;
    }

    /**
     * Delegates to the current fragment's getField; exitDialog calls it before offering to save,
     * so the draft reflects the form.
     */
    protected void getField() {
        if (buildingType == 1) {
            pushShopsFRA.getField();
        } else if (buildingType == 2) {
            pushOfficeFRA.getField();
        }
    }

    private void exitDialog() {
        // When no info was added, or the body has id 0, only FinishDialog2 is shown, and
        // confirming finishes without saving. body.id is read only when isAddInfo is true.
        if (!isAddInfo() || body.id == 0) {
            new FinishDialog2(this) {
                @Override
                public void baocunOk() {
                    PushHouseActivity.super.finish();
                }
            }.show();
            return;
        }

        getField();
        new FinishDialog(this) {
            @Override
            public void baocunOk(int tag) {
                // A non-zero tag stores the body as JSON under "house_draft"; any tag then
                // finishes.
                if (tag != 0) {
                    CacheUtils.getConfig().putString("house_draft", PushHouseActivity.this.body.fromJsonString());
                    Toast.show(PushHouseActivity.this, "保存草稿");
                }

                PushHouseActivity.this.finish();
            }
        }.show();
    }

    private void resultPushSuccess() {
        Toast.show(context, "发布成功 谢谢！");
        // The draft is overwritten with an empty string so a finished post is not offered again as
        // a draft.
        CacheUtils.getConfig().putString("house_draft", "");
        setResult(RESULT_OK);
        finish();
    }
}
