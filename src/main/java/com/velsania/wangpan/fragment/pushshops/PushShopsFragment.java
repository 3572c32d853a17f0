/*
 * Hosts a four-step wizard for posting a shop: a media step followed by three form steps, shown
 * one at a time in fraPushShops_FL through the child FragmentManager. tabId tracks the current
 * step. A shared PushHouseBody is fetched from the PushStepsEvent by refreshData; each step writes
 * into it through getField or checkField and, in edit mode, reads it back through refreshUi. Step
 * 1 needs a house id from the presenter before the media can be uploaded, and step 4 submits the
 * body through the presenter, whose success is forwarded to the event.
 */
package com.velsania.wangpan.fragment.pushshops;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.activity.resource.PushStepsEvent;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.activity.resource.StepsMediaEvent;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.fragment.PushMediaFileFragment;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.presenter.contract.PushShopsContract;
import com.velsania.wangpan.presenter.resource.PushShopsPresenterImpl;

import java.util.List;

import kelvin.framework.utils.Log;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布商铺
 *
 */

@ContentView(R.layout.fra_push_shops)
public class PushShopsFragment extends BaseFragment  implements View.OnClickListener,StepsEvent{
	/**
	 * Created lazily in switchConent and kept, so a step keeps its inputs when the user moves back
	 * and forth.
	 */
	public PushMediaFileFragment fragment1;
	public PushShops2Fragment fragment2;
	public PushShops3Fragment fragment3;
	public PushShops4Fragment fragment4;
	private PushShopsPresenterImpl pushShopsPresenter;
	public FragmentManager fragmentManager ;
	public boolean isEdit;
	@ViewInject(R.id.fraPushShops_bottom_CL)
	private View bottomCL;
	@ViewInject(R.id.fraPushShops_previous_TV)
	private TextView previousTV;
	@ViewInject(R.id.fraPushShops_next_TV)
	private TextView nextTV;
	/**
	 * Current step, 1 to 4; it starts at 1 so initLayout opens the media step.
	 */
	private byte tabId = 1;

	private PushStepsEvent event;
	/**
	 * 0 means no id has been assigned yet.
	 */
	private int houseId;
	private int dealType;
    private PushHouseBody  body;

	PushHouseActivity activity;
	public PushShopsFragment() {
	}

	public PushShopsFragment(PushStepsEvent event) {
		addEvent(event);
	}

	public void addEvent(PushStepsEvent event) {
		this.event = event;
	}

	@Override
	protected void initVariable() {
		pushShopsPresenter=new PushShopsPresenterImpl(new PushShopsContract.View() {
			@Override
			public void pushHouseSuccess(int houseId) {//发布成功
				if (event!=null){
					event.pushSuccess();
				}
			}

			@Override
			public void pushingIdSuccess(int houseId) {//获取发布id
				// The id goes into both the field and the body, so a later nextStep uploads
				// directly and the final submission carries it.
				PushShopsFragment.this.houseId = houseId;
				body.id = PushShopsFragment.this.houseId;
				// Advances only when uploadImg returns true.
				if(fragment1.uploadImg(houseId)){
					switchConent(++tabId);
				}
			}

			@Override
			public void loading(boolean isShow) {
				if (isShow) {
					showLoading();
				} else {
					dismissLoading();
				}
			}
		});
		fragmentManager = getChildFragmentManager();
		// Loads the body, id and deal type before initLayout shows the first step.
		refreshData();
	}
	@Override
	protected void initLayout() {
		activity= (PushHouseActivity) getActivity();
		nextTV.setOnClickListener(this);
		previousTV.setOnClickListener(this);
		switchConent(tabId);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
	}

	@Override
	public void nextStep() {
		// Step 1 uploads at once if an id is known. Otherwise, once checkImg passes, it requests
		// an id, and pushingIdSuccess uploads and advances. Step 4 submits. Steps 2 and 3 advance
		// with no validation on this path.
		switch (tabId){
			case 1:
				if(houseId!=0 && fragment1.uploadImg(houseId)){
					switchConent(++tabId);
				}else if (fragment1.checkImg()){
					if (houseId==0){
					pushShopsPresenter.getPushingId();
					}
				}
				break;
			case 4:
				if (fragment4.checkField(body)){
					// A sourceType or type of 0 counts as unset and becomes 1 before submission.
					if (body.sourceType==0)
						body.sourceType=1;
					if (body.type==0)
						body.type=1;
					pushShopsPresenter.pushHouse(body);
				}
				break;
			default:
				switchConent(++tabId);
				break;
		}
	}
	@Override
	public void onInitLayout() {
		refreshUi();
	}
	public boolean isAddInfo(){
		return fragment1.isAddImg();
	}
	private void switchConent(byte tabId) {
		this.tabId = tabId;
		Log.d("tabId="+tabId);
		Fragment to;
		String toast;
		// The default branch covers step 1 and any value other than 2 to 4, so such a value shows
		// the media step.
		switch (tabId){
			default:
				if (fragment1 == null) {
					fragment1 = new PushMediaFileFragment(new StepsMediaEvent() {
						@Override
						public void nextStep() {

						}

						@Override
						public void houseId(int houseId) {

						}

						@Override
						public void onInitLayout() {
							refreshUi();
						}

                        @Override
                        public void photosOrder(List<Integer> photosOrder) {
                            body.photosOrder=photosOrder;
                        }
                    });
					}
				fragment1.dealType = dealType;
				to = fragment1;
				toast = "请给您的商铺添加照片/视频";
				break;
			case 2:
				if (fragment2 == null) {
					fragment2 = new PushShops2Fragment(this);
				}
				fragment2.dealType = dealType;
				to = fragment2;
				toast = "请开始完善相关信息";
				break;
			case 3:
				if (fragment3 == null) {
					fragment3 = new PushShops3Fragment(this);
				}
				fragment3.dealType = dealType;
				to = fragment3;
				toast = "请填写您商铺的期望租金";
				break;
			case 4:
				if (fragment4 == null) {
					fragment4 = new PushShops4Fragment(this);
				}
				fragment4.dealType = dealType;
				to = fragment4;
				toast = "请给您的商铺添加相应标签";
				break;
		}
		// Previous is hidden on steps 1 and 2, next on step 4, and the whole bottom bar on step 1;
		// for example, step 3 shows both buttons.
		previousTV.setVisibility(tabId<3 ? View.INVISIBLE : View.VISIBLE);
		nextTV.setVisibility(tabId==4 ? View.INVISIBLE: View.VISIBLE);
		bottomCL.setVisibility(tabId==1 ? View.INVISIBLE : View.VISIBLE);
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The step number serves as the tag, and a fragment is added only if neither the instance
		// nor that tag is already present, so no step is added twice.
		if(!to.isAdded() && fragmentManager.findFragmentByTag(String.valueOf(tabId)) == null){
			transaction.add(R.id.fraPushShops_FL,to,String.valueOf(tabId));
		}
		// Every child is hidden before the target is shown, so only the target stays visible.
		if(fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0){
			for (Fragment fragment : fragmentManager.getFragments()){
				transaction.hide(fragment);
			}
		}
		transaction.show(to).commit();
		// Reports the current step out of 4, with that step's prompt.
		if (event != null) event.pushSteps(tabId,4,toast);
	}

	/**
	 * Button path: the current step is validated while its inputs are written into the body, and
	 * the wizard advances only if that succeeds.
	 */
	private void superNextStep(){
		switch (tabId){
			case 1:
				if (!fragment1.checkImg()) {
					return;
				}
				break;
			case 2:
				if (!fragment2.checkField(body)) {
					return;
				}
				break;
			case 3:
				if (!fragment3.checkField(body)) {
					return;
				}
				break;
			case 4:
				if (!fragment4.checkField(body)) {
					return;
				}
				break;
		}
		switchConent(++tabId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.fraPushShops_previous_TV:
				switchConent(--tabId);
				break;
			case R.id.fraPushShops_next_TV:
				superNextStep();
				break;
		}
	}
	/**
	 * Reloads the body first; only in edit mode, and only the current step is filled.
	 */
	public void refreshUi(){
		refreshData();
		if (isEdit)
			switch (tabId){
				case 1:
					if (fragment1!=null){
						fragment1.refreshUi(body);
					}
					break;
				case 2:
					if (fragment2!=null){
						fragment2.refreshUi(body);
					}
					break;
				case 3:
					if (fragment3!=null){
						fragment3.refreshUi(body);
					}
					break;
				case 4:
					if (fragment4!=null){
						fragment4.refreshUi(body);
					}
					break;
			}
	}
	/**
	 * Copies the current step's inputs into the body without validating them; step 1 copies
	 * nothing.
	 */
	public void getField(){
		refreshData();
		switch (tabId){
			case 1:
				if (!fragment1.isAddImg()){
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
	 * The body is replaced by the event's copy, and a nonzero id or type overrides the local
	 * values, so an existing house keeps its id and deal type.
	 */
	public void refreshData() {
		if (event!=null){
			body=event.getPushBody();
			if (body.id!=0)
				houseId=body.id;
			if (body.type!=0)
				dealType=body.type;
		}
	}
}
