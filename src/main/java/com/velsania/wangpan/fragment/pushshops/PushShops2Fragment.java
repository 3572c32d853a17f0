/*
 * Collects the second step of a shop listing form, including building name, address, area, floor
 * count, status, operation type, shop type, usable rate and property years, and copies it into a
 * PushHouseBody. Typing in the building-name field starts an asynchronous AMap input-tip search.
 * Picking a suggestion fills the name, address, area and coordinates, then hides the list. Choice
 * dialogs store ids taken from the option data held by the host PushHouseActivity. getField reads
 * the views and these ids into the body, and refreshUi writes a saved body back into the views.
 */
package com.velsania.wangpan.fragment.pushshops;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.adapter.AdreesAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.address.Area;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.AdreesAreaDialog;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.StringNumericUtils;
import kelvin.framework.utils.Toast;
import kelvin.framework.utils.database.DatabaseUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_shops2)
public class PushShops2Fragment extends BaseFragment {
	/**
	 * 建筑面积
	 */
	@ViewInject(R.id.fraPushShops1_space_ET)
	public EditText spaceET;
	/**
	 * 大厦名称
	 */
	@ViewInject(R.id.fraPushShops1_name_ET)
	public EditText fraPushShops1_name_ETV;
	/**
	 * 所在区域
	 */
	@ViewInject(R.id.fraPushShops1_area_TV)
	private TextView areaTV;
	/**
	 * 实用率
	 */
	@ViewInject(R.id.fraPushShops1_proportion_ET)
	public EditText proportionET;
	/**
	 * 经营类型
	 */
	@ViewInject(R.id.fraPushShops1_operateType_TV)
	private TextView operateTypeTV;
	/**
	 * 当前状态
	 */
	@ViewInject(R.id.fraPushShops1_state_TV)
	public TextView stateTV;
	/**
	 * 产权
	 */
	@ViewInject(R.id.fraPushShops1_changquan)
	public View changquanV;
	/**
	 * 产权年限
	 */
	@ViewInject(R.id.fraPushShops1_chanquan_TV)
	public EditText changquannianV;
	@ViewInject(R.id.fraPushShops1_title_ET)
	public TextView fraPushShops1_title_ET;
	/**
	 * 房间号
	 */
	@ViewInject(R.id.fraPushShops1_fangjianhao)
	public EditText fraPushShops1_fangjianhaoV;
	/**
	 * 看房密码
	 */
	@ViewInject(R.id.fraPushShops1_kangfangmima)
	public EditText fraPushShops1_kangfangmimaV;
	/**
	 * 详细地址
	 */
	@ViewInject(R.id.fraPushShops1_address_ET)
	public EditText addressaddressET;
	/**
	 * 楼层总数
	 */
	@ViewInject(R.id.fraPushShops1_storeyTotal_ET)
	public EditText totalET;
	/**
	 * 商铺格局
	 */
	@ViewInject(R.id.fraPushShops1_geju)
	public EditText fraPushShops1_gejuV;
	/**
	 * Set only when a suggestion is picked, so they stay 0.0 after manual entry; getField copies
	 * them without any check.
	 */
	public double Latitude;
	public double Longitude;
	/**
	 * An id of 0 means nothing has been chosen, and getField treats it as missing when checking.
	 */
	public int stateId;
	public int operateId;
	/**
	 * Read in initLayout to show or hide the property block, and in getField to require property
	 * years when it is 2. It must be set before initLayout runs for the visibility to take effect.
	 */
	public int dealType;
	public int areaId;
	public int typeId;
	public int provinceId;
	public int cityId;
	/**
	 * 商铺类型
	 */
	@ViewInject(R.id.fraPushShops1_type_TV)
	private TextView typeTV;
	AdreesAdapter adreesAdapter;
	/**
	 * 下面的搜索列表的列表
	 */
	@ViewInject(R.id.recyclerView)
	public RecyclerView recyclerViewV;
	/**
	 * Suppresses one search after a suggestion is picked. The setText in the item click fires
	 * onTextChanged; with this flag false, the else branch hides the list and resets the flag
	 * instead of querying again.
	 */
	boolean isshow = true;
	/**
	 * Backing list handed to the adapter; the tip callback replaces its contents through
	 * getDatas().
	 */
	ArrayList<LocationBean> arrayList = new ArrayList<>();
	/**
	 * Optional callback told when initLayout finishes; it stays null when the no-argument
	 * constructor is used.
	 */
	private StepsEvent event;
	public PushShops2Fragment() {
	}

	public PushShops2Fragment(StepsEvent event) {
		this.event=event;
	}
	private PushHouseBody body;
	@Override
	protected void initLayout() {
		recyclerViewV.setLayoutManager(new LinearLayoutManager(getActivity()));
		adreesAdapter = new AdreesAdapter(arrayList);
		recyclerViewV.setAdapter(adreesAdapter);
		adreesAdapter.addOnItemClickListener(new OnItemClickListener<LocationBean>() {
			@Override
			public void onClick(int position, LocationBean t) {
				// Copies the chosen tip into the form state; areaId comes from the tip's adcode
				// rather than from the area dialog.
				Latitude = t.Latitude;
				Longitude = t.Longitude;
				isshow = false;
				fraPushShops1_name_ETV.setText(t.name);
				addressaddressET.setText(t.address);
				areaId = StringNumericUtils.parseInt(t.adcode);
				areaTV.setText(t.district);
				recyclerViewV.setVisibility(View.GONE);
			}
		});
		fraPushShops1_name_ETV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("--" + start + "--" + before + "--" + count);
				String keyword = s.toString().trim();
				// A count above 0 means characters were inserted. Typing one letter gives before 0
				// and count 1, so a query runs. A backspace gives count 0, which hides the list
				// and re-arms isshow. Non-empty text set from code, such as in refreshUi, also
				// triggers a query while isshow is true.
				if (count > 0 && isshow) {
					InputtipsQuery query = new InputtipsQuery(keyword, "440309");
					// Keeps results inside the city given by the fixed code above instead of
					// searching nationwide.
					query.setCityLimit(true);
					Inputtips inputTips = new Inputtips(getActivity(), query);
					inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> tipList, int rCode) {
							Log.e(String.valueOf(tipList) + rCode);
							if (rCode == 1000) {// 正确返回
								if (tipList != null) {
									// Each successful response replaces the previous suggestions
									// instead of appending to them.
									adreesAdapter.getDatas().clear();
									for (int i = 0; i < tipList.size(); i++) {
										LocationBean bean = new LocationBean();
										Tip tip = tipList.get(i);
										// A tip without a point (a bus line or a bare keyword) has
										// no place to pick, so it is not listed.
										if (tip.getPoint() == null) continue;
										bean.Latitude = tip.getPoint().getLatitude();
										bean.Longitude = tip.getPoint().getLongitude();
										bean.name = tip.getName();
										bean.adcode = tip.getAdcode();
										bean.district = tip.getDistrict();
										bean.address = tip.getAddress();
										Log.e(tip.getName() + "----" + tip.getDistrict() + "----" + tip.getPoint().getLatitude() + "----" + tip.getPoint().getLongitude());
										adreesAdapter.getDatas().add(bean);
									}
									// The list is shown only if at least one tip had a point;
									// otherwise it stays hidden even with a non-empty response.
									if (adreesAdapter.getDatas().size() > 0) {
										recyclerViewV.setVisibility(View.VISIBLE);
										adreesAdapter.notifyDataSetChanged();
									} else {
										recyclerViewV.setVisibility(View.GONE);
									}
								}
							}
						}
					});
					inputTips.requestInputtipsAsyn();
				} else {
					recyclerViewV.setVisibility(View.GONE);
					isshow = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Values 1 and 3 hide the property-years block and 2 shows it; any other value leaves the
		// layout's default visibility.
		if (dealType == 1) {
			changquanV.setVisibility(View.GONE);
		} else if (dealType == 2) {
			changquanV.setVisibility(View.VISIBLE);
		} else if (dealType == 3) {
			changquanV.setVisibility(View.GONE);
		}
		if (event!=null){
			event.onInitLayout();
		}
	}

	@Event({R.id.fraPushShops1_type_TV,
			R.id.fraPushShops1_state_TV,
			R.id.fraPushShops1_area_TV,
			R.id.fraPushShops1_operateType_TV,
			R.id.fraPushShops1_geju,
			R.id.fraPushShops1_time_TV,
			R.id.fraPushShops1_loucengtype})
	private void onClickeEvent(View view) {
		// Seven ids are registered but only four have cases; clicks on the pattern, time and
		// floor-type views do nothing here.
		switch (view.getId()) {
			case R.id.fraPushShops1_type_TV:
				// Option groups are fetched by fixed index: 3 for shop type, 0 for state and 1 for
				// operation. The host must be a PushHouseActivity with xialAEntityShangPu loaded,
				// or the cast or lookup throws.
				XialAEntityShangPu.DataValueBean.ArrayListBean typeGroup = ((PushHouseActivity) context).xialAEntityShangPu.getDataValue().getArrayList().get(3);
				XuanZhuangDialog typeDialog = new XuanZhuangDialog(context, typeGroup) {
					// The ElementsChildrenBean overload is left empty; only the ChildrenBean
					// overload records the choice.
					@Override
					public void onItemClick(ElementsChildrenBean item) {
					}

					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item) {
						String name = item.getChineseName();
						typeId = item.getId();
						typeTV.setText(name);
					}
				};
				typeDialog.show();
				break;
			case R.id.fraPushShops1_state_TV://当前状态
				XialAEntityShangPu.DataValueBean.ArrayListBean stateGroup = ((PushHouseActivity) context).xialAEntityShangPu.getDataValue().getArrayList().get(0);
				XuanZhuangDialog stateDialog = new XuanZhuangDialog(context, stateGroup) {
					@Override
					public void onItemClick(ElementsChildrenBean item) {
					}

					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item) {
						String name = item.getChineseName();
						stateId = item.getId();
						stateTV.setText(name);
					}
				};
				stateDialog.show();
				break;
			case R.id.fraPushShops1_area_TV://所在区域
				AdreesAreaDialog dialog = new AdreesAreaDialog(getActivity()) {
					@Override
					public void onItemClick(AddressEntity.DataValueBean.ArrayListBean item) {
						// The label's province and city prefix is fixed; only the district part
						// and the id come from the chosen item.
						String text = "广东省/深圳市/" + item.area;
						areaId = item.getId();
						areaTV.setText(text);
					}
				};
				dialog.show();
				break;
			case R.id.fraPushShops1_operateType_TV:
				XialAEntityShangPu.DataValueBean.ArrayListBean operateTypeGroup=((PushHouseActivity) context).xialAEntityShangPu.getDataValue().getArrayList().get(1);
				XuanZhuangDialog operateTypeDialog = new XuanZhuangDialog(context,operateTypeGroup) {
					@Override
					public void onItemClick(ElementsChildrenBean item) {

					}

					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item) {
						String name = item.getChineseName();
						operateId = item.getId();
						operateTypeTV.setText(name);
					}

				};
				operateTypeDialog.show();
				break;
		}
	}

	/**
	 * Returns true only if every required value is present; on failure it shows a toast for the
	 * first missing field.
	 */
	public boolean checkField(PushHouseBody body) {
		return getField(body, true);
	}

	/**
	 * Fills the body without validating, so missing values go through as 0 or as empty strings.
	 */
	public void getField(PushHouseBody body) {
		getField(body, false);
	}

	/**
	 * Fields are written in order, and when isCheck is set the method returns at the first
	 * failure. For example, an empty building name leaves title, room, password, pattern and
	 * buildingName set and everything after them untouched. The order of the checks decides which
	 * toast the user sees first.
	 */
	private boolean getField(PushHouseBody body, boolean isCheck) {
		// Province and city are always these constants, whatever provinceId and cityId hold.
		body.province = 440000;
		body.city = 440300;
		body.title = fraPushShops1_title_ET.getText().toString();
		body.floorRoom = fraPushShops1_fangjianhaoV.getText().toString();
		body.floorRoomPwd = fraPushShops1_kangfangmimaV.getText().toString();
		body.pattern = fraPushShops1_gejuV.getText().toString();
		body.buildingName = fraPushShops1_name_ETV.getText().toString();
		if (TextUtils.isEmpty(body.buildingName)&&isCheck) {
			Toast.show(getActivity(), "请输入大厦(小区)名称");
			return false;
		}
		body.detailed = addressaddressET.getText().toString();
		if (TextUtils.isEmpty(body.detailed)&&isCheck) {
			Toast.show(getActivity(), "请输入详细地址");
			return false;
		}
		body.latitude = Latitude;
		body.longitude = Longitude;
		body.area = areaId;
		if(body.area==0&&isCheck){
			Toast.show(getActivity(), "请选择所在地区");
			return false;
		}
		// A parsed value of 0 counts as missing, so the user cannot enter 0 floors while checking.
		body.floorAll = StringNumericUtils.parseInt(totalET.getText().toString());
		if(body.floorAll==0&&isCheck){
			Toast.show(getActivity(), "请输入楼层总数");
			return false;
		}
		body.currentSituation = stateId;
		if(body.currentSituation==0&&isCheck){
			Toast.show(getActivity(), "请选择当前状态");
			return false;
		}
		body.builtUpArea = StringNumericUtils.parseInt(spaceET.getText().toString());
		if(body.builtUpArea==0&&isCheck){
			Toast.show(getActivity(), "请输入建筑面积");
			return false;
		}
		body.shopNow = operateId;
		if (body.shopNow==0&&isCheck){
			Toast.show(getActivity(), "请选择当前经营");
			return false;
		}
		body.shopStat = typeId;
		if (body.shopStat==0&&isCheck){
			Toast.show(getActivity(), "请选择商业类型");
			return false;
		}
		// If parsing or the check throws, the exception is logged and the method continues, and
		// utilityRate keeps whatever the body already held.
		try {
			body.utilityRate=StringNumericUtils.parseInt(proportionET.getText().toString());
			// Only an upper bound is enforced: 500 passes, 501 is rejected, and 0 is accepted.
			if (body.utilityRate>500&&isCheck){
				Toast.show(getActivity(), "实用率不能大于500");
				return false;
			}
		}catch (Exception e){
			Log.wtf(e);
		}
		body.shopYears = StringNumericUtils.parseInt(changquannianV.getText().toString());
		// Property years are required only for dealType 2, the same case in which initLayout shows
		// the block.
		if (dealType ==2&&body.shopYears == 0&&isCheck){
			Toast.show(getActivity(), "请输入产权年限");
			return false;
		}
		return true;
	}

	/**
	 * Only title, name, address, area, floors, room, password, area size, usable rate and pattern
	 * are written back. Coordinates, state, operation and type ids keep their current values.
	 */
	public void refreshUi(PushHouseBody body) {
		if (body==null){
			return;
		}
		fraPushShops1_title_ET.setText(body.title);
		// Setting a non-empty name here fires the TextWatcher and can start a tip search and show
		// the list.
		fraPushShops1_name_ETV.setText(body.buildingName);
		addressaddressET.setText(body.detailed);
		areaId=body.area;
		// The area label is looked up by id in the local database. If nothing matches, areaTV
		// keeps its previous text; if several rows match, the last one wins.
		List<Area> all = DatabaseUtil.findAll(Area.class);
		if (all!=null){
			for (Area area : all) {
				if (area.id==areaId) {
					String text = "广东省/深圳市/" + area.area;
					areaTV.setText(text);
				}
			}
		}
		// %d turns a stored 0 into the text "0" rather than an empty field.
		totalET.setText(String.format("%d",body.floorAll));
		fraPushShops1_fangjianhaoV.setText(body.floorRoom);
		fraPushShops1_kangfangmimaV.setText(body.floorRoomPwd);
		spaceET.setText(String.format("%d", body.builtUpArea));
		proportionET.setText(String.format("%d",body.utilityRate));
		fraPushShops1_gejuV.setText(body.pattern);
	}

	@Override
	protected void initVariable() {
	}
}
