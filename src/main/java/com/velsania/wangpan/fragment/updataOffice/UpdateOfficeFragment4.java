/*
 * Fills the office-edit step that shows a listing's description and a five-column grid of feature
 * elements the user can switch on and off. Tapping a grid cell flips that element's isselecter
 * flag and redraws only that cell. setdata reads the housing source from the host activity's
 * houseinfo, puts its description in the text field, then asks the server for the listing's
 * detailAmbitus entries. On success it loads the local group-6 elements, marks each whose number
 * appears in the reply, and gives the list to the adapter. initVariable must run before setdata,
 * since setdata uses activity and ambitusAdapter.
 */
package com.velsania.wangpan.fragment.updataOffice;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.adapter.ElementsAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.PeizhiModel;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.database.DatabaseUtil;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_shops_fragment4)
public class UpdateOfficeFragment4 extends BaseFragment {

	List<ElementsChildrenBean> elements;

	HouseOfficeUpdataActivity activity;
	@ViewInject(R.id.fraPushShops2_peripheral_RV)
	private RecyclerView ambitusRV;
	public ElementsAdapter ambitusAdapter;


	@Override
	protected void initLayout() {

	}

	@Override
	protected void initVariable() {
		// The host must be a HouseOfficeUpdataActivity or this cast throws; setdata later reads
		// houseinfo from it.
		activity = (HouseOfficeUpdataActivity) getActivity();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
		ambitusAdapter = new ElementsAdapter();
		ambitusRV.setLayoutManager(new GridLayoutManager(context, 5));
		// Spacing is 10 dp converted to pixels, and the span count is read from a second manager
		// built with 5, so it must stay equal to the 5 columns set on the line above.
		ambitusRV.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context), gridLayoutManager.getSpanCount(), true));
		ambitusRV.setAdapter(ambitusAdapter);

		ambitusAdapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
			@Override
			public void onClick(int position, ElementsChildrenBean bean) {
				if (bean.isselecter) {
					bean.isselecter = false;
				} else {
					bean.isselecter = true;
				}
				// The bean is passed as a change payload so only the tapped cell is rebound.
				ambitusAdapter.notifyItemChanged(position,bean);
			}
		});
	}

	@ViewInject(R.id.fraPushShops2_describe_ET)
	public EditText fraPushShops2_describe_ETV;

	public void setdata() {
		// With no data value or no housing source, nothing is shown and no request is sent, so the
		// grid stays empty.
		if (activity.houseinfo.getDataValue() != null) {
			final HouseInfo housingSource = activity.houseinfo.getDataValue().getHousingSource();
			if (housingSource != null) {



				fraPushShops2_describe_ETV.setText(housingSource.getDescribe()); //备注
				// The URL is the house-info base, the listing id, then "/detailAmbitus"; the
				// callback's getToken supplies the current session token.
				OkHttpUtils.get(Constant.ApiUrl.getHouseInfo + housingSource.getId() + "/detailAmbitus", new OkHttpUtils.ResultCallback<PeizhiModel>() {
					@Override
					public String getToken() {
						return DataCenter.getInstance().getToken();
					}

					@Override
					public void onSuccess(PeizhiModel model) {
						List<PeizhiModel.DataValueBean.ArrayListBean> arrayList = model.getDataValue().getArrayList();
						// A fresh list is read from the local database on each success and marked
						// below; the flags are only ever set to true here, never cleared.
						elements = DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 6);
						Log.e("dataaaaaa",elements.toString());
						for (int i = 0; i < elements.size(); i++) {
							for (PeizhiModel.DataValueBean.ArrayListBean bean : arrayList) {
								// An element is selected when any returned entry has the same
								// number; for example, stored numbers 1, 2, 3 and a reply holding
								// 2 select only the second element.
								if (elements.get(i).number == bean.getNumber()) {
									elements.get(i).isselecter = true;
								}
							}
						}

						ambitusAdapter.setDatas(elements);

					}

					// On failure the adapter never receives data, so the grid stays as it was.
					@Override
					public void onFailure(Exception e) {

					}
				});
			}
		}

	}






}
