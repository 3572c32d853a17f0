/*
 * Hosts a four-step office-listing wizard in one child container, keeping one lazily created page
 * per step and showing the step held in tabId while hiding the others. Step 1 is the photo/video
 * picker and steps 2–4 are form pages; each one validates and writes into a shared PushHouseBody
 * that refreshData takes from the PushStepsEvent host. Leaving step 1 first asks the presenter for
 * a house id when none is known and then uploads images under it, while finishing step 4 posts the
 * body as JSON with that id. Step changes and hint text go back to the host through pushSteps, and
 * success through pushSuccess.
 */
package com.velsania.wangpan.fragment.pushoffice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushStepsEvent;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.activity.resource.StepsMediaEvent;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.fragment.PushMediaFileFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.presenter.contract.PushShopsContract;
import com.velsania.wangpan.presenter.resource.PushShopsPresenterImpl;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_office)
public class PushOfficeFragment extends BaseFragment implements StepsEvent {

        /**
         * Page currently shown; switchConent sets it and then hands it to the transaction.
         */
        Fragment showFragment = null;
        private PushMediaFileFragment fragment1;
        private PushOffice2Fragment fragment2;
        private PushOffice3Fragment fragment3;
        private PushOffice4Fragment fragment4;
        /**
         * Hint for the current step, sent to the host together with the step number.
         */
        private String operatingHints;
        /**
         * Current step from 1 to 4; switchConent shows step 1 for any value other than 2, 3 or 4.
         */
        public byte tabId = 1;
        /**
         * When false, refreshUi only reloads data and leaves the pages as the user left them.
         */
        public boolean isEdit;
        public FragmentManager fragmentManager;
        @ViewInject(R.id.fraPushShops_next_TV)
        private TextView nextTV;
        @ViewInject(R.id.fraPushShops_previous_TV)
        private TextView previousTV;
        @ViewInject(R.id.fraPushOff_shangxiall_LL)
        private View shangxiallV;

        private PushStepsEvent event;

        /**
         * Shared request body; refreshData replaces it with the host's copy, and it stays null
         * when no event was given.
         */
        private PushHouseBody body;
        /**
         * Id from getPushingId or from the body; 0 means none yet, which nextStep uses to decide
         * whether to request one.
         */
        private int houseId;
        /**
         * Copied to each page when it is shown; refreshData takes it from body.type only when that
         * is non-zero.
         */
        private int dealType;

        public PushOfficeFragment() {
        }

        public PushOfficeFragment(PushStepsEvent event) {
               addEvent(event);
        }

        public void addEvent(PushStepsEvent event){
                this.event = event;
        }


        @Override
        protected void initVariable() {

                // Presenter callbacks: pushingIdSuccess carries step 1 on once the server hands
                // out an id, and loading drives the progress dialog.
                pushShopsPresenter = new PushShopsPresenterImpl(new PushShopsContract.View() {
                        @Override
                        public void pushHouseSuccess(int houseId) {
                                if(event!=null)event.pushSuccess();
                        }

                        @Override
                        public void pushingIdSuccess(int houseId) {
                                PushOfficeFragment.this.houseId = houseId;
                                // Stored in the body as well, so the final post and later reloads
                                // see the same id.
                                body.id = PushOfficeFragment.this.houseId;
                                // The step only advances when uploadImg, given the new id, returns
                                // true.
                                if(fragment1.uploadImg(PushOfficeFragment.this.houseId)){
                                        switchConent(++tabId);
                                }
                        }

                        @Override
                        public void loading(boolean loading) {
                               if(loading){
                                       showLoading();
                               }else {
                                       dismissLoading();
                               }
                        }
                });

                // Step pages live in this fragment's own layout, and switchConent uses this
                // manager, so it must be set before the first switch.
                fragmentManager = getChildFragmentManager();
                // Pulls the body, id and deal type from the host before the first page is shown.
                refreshData();
        }
        private PushShopsPresenterImpl pushShopsPresenter ;

        @Override
        protected void initLayout() {
                // Opens on tabId, which is 1 unless something changed it before layout.
                switchConent(tabId);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
                super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
                Log.i("显示："+hidden);
        }

        @Override
        public void onAttachFragment(Fragment childFragment) {
                super.onAttachFragment(childFragment);
        }

        @Override
        public void nextStep() {
               // Local copy so the last branch can step from it; switchConent still writes the new
               // value back into tabId.
               byte tab = tabId;
                if(tab ==1){//保存图片
                        // With an id already known, upload under it and move on when the upload
                        // returns true; with no id and images passing checkImg, request an id
                        // first and let pushingIdSuccess continue.
                        if(houseId!=0 && fragment1.uploadImg(houseId)){//添加房源后 点击 直接跳掉下一页
                                switchConent(++tabId);
                        }else if(fragment1.checkImg()&&houseId==0){//添加房源
                                pushShopsPresenter.getPushingId();
                        }
                }else if(tab==4){
                        if(fragment4.checkField(body)){
                                // Zero fields get defaults before posting: sourceType becomes 2
                                // and type becomes 1.
                                if(body.sourceType== 0)body.sourceType = 2;
                                if(body.type== 0)body.type = 1;
                                addFangYuan();
                        }
                }else {
                        // Steps 2 and 3 move on here without validation; superNextStep is the path
                        // that validates them.
                        switchConent(++tab);
                }
        }

        @Override
        public void onInitLayout() {
              // A page has finished its layout, so saved body values can now be applied to it.
              refreshUi();
        }

        /**
         * 是否添加信息
         *
         * @return
         */
        public boolean isAddInfo() {
                // fragment1 exists only after switchConent has shown step 1.
                return fragment1.isAddImg();
        }

        /**
         * 切换屏幕
         */
        public void switchConent(byte tab) {
                // Stored first so tabId always names the page this call shows.
                tabId = tab;
                Log.e("tabId="+tab);
                switch (tab) {
                        case 2:
                                // Created once and reused afterwards, so a page keeps what was
                                // entered when the user comes back to it.
                                if(fragment2==null){
                                        fragment2 = new  PushOffice2Fragment(this);
                                }
                                // Deal type is refreshed on every show, not only when the page is
                                // created.
                                fragment2.dealType = dealType;
                                showFragment = fragment2;
                                operatingHints = "请开始完善相关信息";
                                break;
                        case 3:
                                if(fragment3==null){
                                        fragment3 = new  PushOffice3Fragment(this);
                                }
                                fragment3.dealType = dealType;
                                showFragment = fragment3;
                                operatingHints = "请填写您写字楼的期望租金";
                                break;
                        case 4:
                                if(fragment4==null){
                                        fragment4 = new  PushOffice4Fragment(this);
                                }
                                fragment4.dealType = dealType;
                                showFragment = fragment4;
                                operatingHints = "请给您的写字楼添加相应标签";
                                break;
                        default:
                                if(fragment1==null){
                                        // Step 1's callback: when its layout is ready refreshUi
                                        // runs, and its photo order is written into the body.
                                        fragment1 = new PushMediaFileFragment(new StepsMediaEvent() {
                                                @Override
                                                public void nextStep() {

                                                }

                                                @Override
                                                public void onInitLayout() {
                                                        refreshUi();
                                                }

                                                @Override
                                                public void photosOrder(List<Integer> photosOrder) {
                                                        body.photosOrder = photosOrder;
                                                }

                                                @Override
                                                public void houseId(int houseId) {

                                                }
                                        });
                                }
                                fragment1.dealType = dealType;
                                showFragment = fragment1;
                                operatingHints = "请给您的写字楼添加照片/视频";
                                break;
                }
                // Previous shows from step 3 on, the shangxiall view from step 2 on, and next only
                // on steps 2 and 3; e.g. tab 4 shows previous but hides next.
                previousTV.setVisibility(tab < 3 ? View.INVISIBLE : View.VISIBLE);
                shangxiallV.setVisibility(tab==1?View.GONE:View.VISIBLE);
                nextTV.setVisibility(tab == 1||tab == 4 ? View.INVISIBLE:View.VISIBLE);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Adds a page only once, tagged with its step number, e.g. "3" for step 3; the tag
                // lookup also stops a second add while the fragment does not yet report itself as
                // added.
                if (!showFragment.isAdded() && fragmentManager.findFragmentByTag(tab + "") == null) {
                        ft.add(R.id.fraPushShops_FL, showFragment, tab + "");
                }
                if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
                        List<Fragment> fragments = fragmentManager.getFragments();
                        // Hides every child, including the one about to appear; the show that
                        // follows in the same transaction undoes this for the chosen page.
                        for (Fragment f : fragments) {
                                ft.hide(f);
                        }
                }

                ft.show(showFragment).commit();
                // Reports the step, the total of 4 steps and this step's hint to the host.
                if(event!=null)event.pushSteps(tab, 4, operatingHints);
        }

        @Event({R.id.fraPushShops_previous_TV, R.id.fraPushShops_next_TV, R.id.fraPushOff_shangxiall_LL})
        private void onClickEvent(View v) {
                switch (v.getId()) {
                        case R.id.fraPushShops_previous_TV:
                                // There is no lower bound here; the previous button is invisible
                                // below step 3, so it can only be tapped from step 3 or 4.
                                switchConent(--tabId);
                                break;
                        case R.id.fraPushShops_next_TV:
                                superNextStep();
                                break;
                }
        }

        private void superNextStep() {
                boolean canNext =false;
                // Validates the current page; each page's checkField also writes its values into
                // the body, so a step that passes leaves its data there.
                switch (tabId) {
                        case 1:
                                canNext = fragment1.checkImg();
                                break;
                        case 2:
                                canNext = fragment2.checkField(body);
                                break;
                        case 3:
                                canNext = fragment3.checkField(body);
                                break;
                        case 4:
                                canNext = fragment4.checkField(body);
                                break;
                        default:
                                canNext = true;
                                break;
                }
                if(canNext){
                        switchConent(++tabId);
                }
        }

        /**
         * Reloads the body from the host, then copies the current page's fields into it without
         * validation.
         */
        public void getField() {
               refreshData();
               switch (tabId){
                       case 1:
                               if(fragment1.isAddImg()){

                               }
                               break;
                       case 2:
                               fragment2.getField(body);
                               break;
                       case 3:
                               fragment3.getField(body);
                               break;
                       case 4:
                               fragment4.getField(body);
                               break;
               }

        }


        /**
         * Posts the body as JSON to PUSH_HOUSE followed by a slash and houseId, using the token
         * held by DataCenter.
         */
        public void addFangYuan() {
                showLoading();
                final String  json = body.fromJsonString();
                Log.w(json);
                OkHttpUtils.postJson(Constant.ApiUrl.PUSH_HOUSE+"/"+houseId, new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public String getToken() {
                                return DataCenter.getInstance().getToken();
                        }
                        @Override
                        public void onSuccess(String response) {
                                dismissLoading();
                                Log.e("jjjjjjjjjjsss",response);
                                JSONObject json = null;
                                try {
                                        json = new JSONObject(response);
                                        // A status of 200 in the response JSON counts as success;
                                        // any other status shows the server's message as a toast.
                                        int status = json.getInt("status");
                                        String msg = json.getString("message");
                                        if(200 == status){
                                                if(event!=null)event.pushSuccess();
                                        }else {
                                                Toast.show(getActivity(),msg);
                                        }
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(Exception e) {
                                // A network failure only closes the loading dialog.
                                dismissLoading();

                        }
                },json);
        }

        public void refreshUi() {
                refreshData();
                // Outside edit mode the pages keep what the user has typed.
                if(!isEdit)return;
                switch (tabId){
                        case 1:
                                // Each page exists only after its step has been shown once, hence
                                // the null checks.
                                if(fragment1!=null)
                                fragment1.refreshUi(body);
                                break;
                        case 2:
                                if(fragment2!=null)
                                        fragment2.refreshUi(body);
                                break;
                        case 3:
                                if(fragment3!=null)
                                fragment3.refreshUi(body);
                                break;
                        case 4:
                                if(fragment4!=null)
                                fragment4.refreshUi(body);
                                break;
                }
        }



        /**
         * Takes the host's body on each call and replaces the earlier reference. Id and deal type
         * keep their current values when the body holds 0; e.g. body.id 0 with houseId 57 leaves
         * houseId at 57.
         */
        public void refreshData(){
                if(event!=null){
                        body = event.getPushBody();
                        houseId = body.id!=0?body.id:houseId;
                        dealType = body.type!=0?body.type:dealType;
                }

        }

}
