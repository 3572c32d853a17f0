/*
 * Fills the shop-edit step that holds building name, address, district, floors, room, area, rent,
 * commission and reward fields. initLayout links the building-name field to an address-suggestion
 * search: each inserted character sends a query, matches fill a list under the field, and choosing
 * one fills name, address, district and coordinates. setdata copies an existing listing from the
 * host activity into the fields and remembers its type, which later decides the commission units.
 * A single click handler opens selection dialogs for decoration state, district, property type,
 * commission unit and rent unit, writing each choice into a label and, for district and type, into
 * an id field. initVariable must run before setdata or any click, because both read the host
 * activity.
 */
package com.velsania.wangpan.fragment.updataShops;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.adapter.AdreesAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.address.Area;
import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.AdreesAreaDialog;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.database.DatabaseUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  推盘-编辑商铺
 */
@ContentView(R.layout.update_shops_fragment2)
public class UpdateShopsFragment2 extends BaseFragment {
	/**
	 * Set in initVariable; supplies houseinfo for setdata and the element groups the dialogs use.
	 */
	HouseShopUpdataActivity activity;
	@ViewInject(R.id.fraPushShops1_fangjianhao)
	public EditText fraPushShops1_fangjianhaoV;//  floorRoom
	@ViewInject(R.id.fraPushShops1_kangfangmima)
	public EditText fraPushShops1_kangfangmimaV;//floorRoomPwd
	@ViewInject(R.id.fraPushShops1_geju)
	public EditText fraPushShops1_gejuV;//格局

	@ViewInject(R.id.fraPushShops1_name_Title)
	public TextView fraPushShops1_name_Title; //标题
	//楼盘名称
	@ViewInject(R.id.fraPushShops1_name_ET)
	public EditText fraPushShops1_name_ETV;
	//地址门牌号
	@ViewInject(R.id.fraPushShops1_address_ET)
	public EditText addressaddressET;
	//行政区
	@ViewInject(R.id.fraPushShops1_area_TV)
	public TextView areaTV;

	@ViewInject(R.id.fraPushShops1_proportion_ET)
	public EditText proportionET;       // 占比
	@ViewInject(R.id.fraPushShops1_space_ET)
	public EditText spaceET;            // 面积
	// 楼层信息
	@ViewInject(R.id.fraPushOffice2_storeyTotal_ET)
	public EditText totalET;            // 总楼层
	@ViewInject(R.id.fraPushShops1_storey_ET)
	public EditText storeyET;           // 几层或总楼层
	//租金
	@ViewInject(R.id.zujingE)
	public TextView zujingEV;
	//佣金
	@ViewInject(R.id.yongjin)
	public TextView  yongjinV;
	@ViewInject(R.id.yongjindanwei)
	public TextView yongjindanweiV;//佣金单位
	//租金按
	@ViewInject(R.id.zhujindanwei)
	public TextView zhujindanweiV;
	//佣金奖励
	//推广奖
	@ViewInject(R.id.tuiguangjiang)
	public TextView tuiguangjiangV;
	//首次踩盘奖
	@ViewInject(R.id.shoucicaipan)
	public TextView shoucicaipanV;
	//地铺推盘奖
	@ViewInject(R.id.diputuipan)
	public TextView diputuipanV;
	//分享奖
	@ViewInject(R.id.fenxiangjiang)
	public TextView fenxiangjiangV;
	//带客看房奖
	@ViewInject(R.id.daikekangfang)
	public TextView daikekangfangV;
	//成交奖
	@ViewInject(R.id.chengjiaojiang)
	public TextView chengjiaojiangV;


	private PushHouseBody body;

	/**
	 * areaId has three writers: setdata, a suggestion pick (from its adcode) and the district
	 * dialog; whichever ran last wins.
	 */
	public int provinceId;                  // 省ID
	public int cityId;                      // 市ID
	public int areaId;                      // 区ID
	/**
	 * Written only by the property-type dialog.
	 */
	public int typeId;                      // 物业类型选择 ID
	/**
	 * Copied from the listing in setdata; the value 2 makes the commission dialog offer "%"
	 * instead of "元".
	 */
	int type;
	int sourceType;

	@ViewInject(R.id.fraPushShops1_type_TV)
	public TextView typeTV;                 // 物业类型显示控件

	@Override
	protected void initVariable() {
		// The host must be a HouseShopUpdataActivity or this cast throws.
		activity = (HouseShopUpdataActivity) getActivity();


	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initLayout() {
		recyclerViewV.setLayoutManager(new LinearLayoutManager(getActivity()));
		adreesAdapter = new AdreesAdapter(arrayList);
		recyclerViewV.setAdapter(adreesAdapter);
		adreesAdapter.addOnItemClickListener(new OnItemClickListener<LocationBean>() {
			@Override
			public void onClick(int position, LocationBean bean) {
				// Choosing a suggestion stores its coordinates for later use.
				Latitude = bean.Latitude;
				Longitude = bean.Longitude;
				// Turning isshow off first makes the setText calls just below skip a new query;
				// onTextChanged then hides the list and turns isshow back on for the next typing.
				isshow=false;
				// adcode is parsed as an integer, so a non-numeric code throws
				// NumberFormatException here.
				areaId=Integer.parseInt(bean.adcode) ;
				fraPushShops1_name_ETV.setText(bean.name);
				addressaddressET.setText(bean.address);
				areaTV.setText(bean.district);
				recyclerViewV.setVisibility(View.GONE);
			}
		});
		fraPushShops1_name_ETV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {
				Log.e("--" + start + "--" + before + "--" + count);
				// The trimmed text is the search keyword, so leading or trailing spaces do not
				// change the query.
				String newText = charSequence.toString().trim();

				// count is the number of characters just inserted. Deletions, and the text set after
				// picking a suggestion, hide the list instead of querying.
				if (count > 0 && isshow) {
					// setCityLimit(true) keeps results inside the fixed city code given here.
					InputtipsQuery inputquery = new InputtipsQuery(newText, "440309");
					inputquery.setCityLimit(true);
					Inputtips inputTips = new Inputtips(getActivity(), inputquery);
					inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> list, int rCode) {
							Log.e(String.valueOf(list) + rCode);
							// Only result code 1000 with a non-null list updates the suggestions;
							// any other outcome leaves the old list and its visibility unchanged.
							if (rCode == 1000) {
								if (list != null) {
									// The old suggestions are cleared first, so each reply
									// replaces the list instead of adding to it.
									adreesAdapter.getDatas().clear();
									for (int index = 0; index < list.size(); index++) {
										LocationBean bean=new LocationBean();
										Tip tip=list.get(index);
										// Tips without a point are skipped, because every list
										// entry needs coordinates.
										if (tip.getPoint() == null) continue;
										bean.Latitude=tip.getPoint().getLatitude();
										bean.Longitude=tip.getPoint().getLongitude();
										bean.name=tip.getName();
										bean.district=tip.getDistrict();
										bean.address=tip.getAddress();
										bean.adcode=tip.getAdcode();
										Log.e(tip.getName()+"----"+tip.getDistrict()+"----"+tip.getPoint().getLatitude()+"----"+tip.getPoint().getLongitude());
										adreesAdapter.getDatas().add(bean);
									}
									// The list is shown only if at least one usable tip remained;
									// otherwise it is hidden.
									if (adreesAdapter.getDatas().size()>0) {
										recyclerViewV.setVisibility(View.VISIBLE);
										adreesAdapter.notifyDataSetChanged();
									} else {
										recyclerViewV.setVisibility(View.GONE);
									}

								}
							}
						}
					});
					// The request is asynchronous, so each inserted character starts its own
					// request and the list changes whenever a reply arrives.
					inputTips.requestInputtipsAsyn();
				} else {
					// This branch handles deletions and the text set after a pick; turning isshow
					// back on lets the next insertion query again.
					recyclerViewV.setVisibility(View.GONE);
					isshow = true;
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

	}

	/**
	 * Starts true so the first typing in the field triggers a search.
	 */
	boolean isshow = true;
	ArrayList<LocationBean> arrayList = new ArrayList<>();
	@ViewInject(R.id.recyclerView)
	public RecyclerView recyclerViewV;
	AdreesAdapter adreesAdapter;

	public double Longitude;
	public double Latitude;
	//数据回显
	public void setdata() {
		// With no data value or housing source, every field keeps its current contents.
		if (activity.houseinfo.getDataValue() != null) {

			HouseInfo housingSource = activity.houseinfo.getDataValue().getHousingSource();
			if (housingSource != null) {
				// Keeping type here is what lets the commission-unit dialog choose between "%" and
				// "元".
				type = housingSource.getType();
				sourceType = housingSource.getSourceType();

				fraPushShops1_name_Title.setText(housingSource.getTitle());    //标题
				fraPushShops1_name_ETV.setText(housingSource.getBuildingName()); //楼盘名称
				addressaddressET.setText(housingSource.getDetailed()); //地址
				areaId = housingSource.getArea();
				//			显示城区
				List<Area> all = DatabaseUtil.findAll(Area.class);
				// Scans every stored Area for the listing's id and shows it after the fixed
				// province and city prefix; if none matches, areaTV keeps its previous text.
				for (int i = 0; i < all.size(); i++) {
					if (all.get(i).id == areaId) {
						String area = "广东省/深圳市/" + all.get(i).area;
						areaTV.setText(area);
					}
				}

				// Appending "" turns the numeric values into text for the fields.
				totalET.setText(housingSource.getFloorAll() + "");       //总楼层
				storeyET.setText(housingSource.getFloorOn() + "");        //楼层
				fraPushShops1_fangjianhaoV.setText(housingSource.getFloorRoom());    //房间号
				fraPushShops1_kangfangmimaV.setText(housingSource.getFloorRoomPwd());    //看房密码
				spaceET.setText(housingSource.getBuiltUpArea() + "");    //面积
				proportionET.setText(housingSource.getUtilityRate() + "");    //占比
				fraPushShops1_gejuV.setText(housingSource.getPattern());    //格局
				zujingEV.setText(housingSource.getSalePrice() + "");    //租金
				//yongjin
				final String charge = housingSource.getCharge();
				yongjinV.setText(charge);

				final String rewardExtension = housingSource.getRewardExtension() + "";            //推广奖 RewardExtension
				final String rewardMakeDeal = housingSource.getRewardMakeDeal() + "";            //成交奖 RewardMakeDeal

				final String rewardPatrol = housingSource.getRewardPatrol() + "";            //地铺推盘奖 RewardPatrol
				final String rewardShare = housingSource.getRewardShare();            //分享奖 RewardShare
				final String rewardTakeCustom = housingSource.getRewardTakeCustom() + "";            //带客看房奖 RewardTakeCustom
				final String rewardTreadTray = housingSource.getRewardTreadTray() + "";            //首次踩盘奖 RewardTreadTray
				tuiguangjiangV.setText(rewardExtension);
				shoucicaipanV.setText(rewardTreadTray);
				diputuipanV.setText(rewardPatrol);
				fenxiangjiangV.setText(rewardShare);
				daikekangfangV.setText(rewardTakeCustom);
				chengjiaojiangV.setText(rewardMakeDeal);

			}

		}


	}

	@Event({R.id.yongjindanwei, R.id.zhujindanwei, R.id.fraPushShops1_area_TV, R.id.fraPushShops1_operateType_TV, R.id.fraPushShops1_title_ET, R.id.fraPushShops1_changquan, R.id.fraPushShops1_loucengtype, R.id.fraPushShops1_type_TV, R.id.fraPushShops1_state_TV})
	private void onClickeEvent(View view) {

		// Clicks on the other registered ids match no case and do nothing.
		switch (view.getId()) {
			case R.id.fraPushShops1_state_TV:
				//装修
				ElementsBean elementsBean = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0);

				new XuanZhuangDialog(context, elementsBean){
					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean children) {
						children.getChineseName();

					}

					@Override
					public void onItemClick(ElementsChildrenBean operator) {
						if (operator!=null) {
							String chineseName=operator.chineseName;
						}

					}
				}.show();
				break;
			case R.id.fraPushShops1_area_TV:

				// The district dialog sets areaId from the chosen entry and uses the same prefixed
				// label as setdata, so both paths look alike.
				new AdreesAreaDialog(getActivity()){
					@Override
					public void onItemClick(AddressEntity.DataValueBean.ArrayListBean arrayListBean) {
						String area = "广东省/深圳市/" + arrayListBean.area;
						areaId = arrayListBean.getId();
						areaTV.setText(area);

					}
				}.show();
				break;
			case R.id.fraPushShops1_type_TV:

				// Property types are the group at index 5, so the activity's list needs at least
				// six groups.
				ElementsBean elementsBeanShops = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5);
				new XuanZhuangDialog(context, elementsBeanShops){
					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean children) {
						// Both callbacks set typeId and the label, so either item type the dialog
						// reports updates the same fields.
						if (children!=null) {
							String chineseName=children.getChineseName();
							typeId = children.getId();
							typeTV.setText(chineseName);
						}


					}
					@Override
					public void onItemClick(ElementsChildrenBean operator) {
						if (operator!=null) {
							String chineseName=operator.chineseName;
							typeId = operator.id;
							typeTV.setText(chineseName);
						}

					}
				}
						.show();
				break;
			case R.id.yongjindanwei:

				// Builds a two-option group in memory: an amount unit and "个月". For example, type
				// 2 gives "%" and "个月", and any other type gives "元" and "个月".
				XialAEntityShangPu.DataValueBean.ArrayListBean arrayListBean=new XialAEntityShangPu.DataValueBean.ArrayListBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean amountUnit=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean monthsUnit=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				if (type == 2) {


					amountUnit.setChineseName("%");
					monthsUnit.setChineseName("个月");
				} else {


					amountUnit.setChineseName("元");
					monthsUnit.setChineseName("个月");
				}
				ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> list=new ArrayList<>();
				list.add(amountUnit);
				list.add(monthsUnit);
				arrayListBean.setChildren(list);
				new XuanZhuangDialog(context, arrayListBean) {
					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean children) {
						// The chosen unit is only written to the label; no other field records it.
						String chineseName = children.getChineseName();
						yongjindanweiV.setText(chineseName);

					}

					@Override
					public void onItemClick(ElementsChildrenBean operator) {

					}
				}
						.show();
				break;
			case R.id.zhujindanwei:


				// Builds a five-option group in memory, listed in the order per m² per day, per m²
				// per month, per month, per quarter, per year.
				XialAEntityShangPu.DataValueBean.ArrayListBean rentUnitGroup=new XialAEntityShangPu.DataValueBean.ArrayListBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perSquareMetreDay=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perSquareMetreMonth=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perMonth=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perQuarter=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perYear=new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
				perSquareMetreDay.setChineseName("元/m²/天");
				perSquareMetreMonth.setChineseName("元/m²/月");
				perMonth.setChineseName("元/月");
				perQuarter.setChineseName("元/季度");
				perYear.setChineseName("元/年");
				ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> rentUnits=new ArrayList<>();
				rentUnits.add(perSquareMetreDay);
				rentUnits.add(perSquareMetreMonth);
				rentUnits.add(perMonth);
				rentUnits.add(perQuarter);
				rentUnits.add(perYear);
				rentUnitGroup.setChildren(rentUnits);
				new XuanZhuangDialog(context, rentUnitGroup) {
					@Override
					public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean children) {

						String chineseName = children.getChineseName();
						// As with commission, the chosen rent unit lives only in the label text.
						zhujindanweiV.setText(chineseName);

					}

					@Override
					public void onItemClick(ElementsChildrenBean operator) {

					}
				}
						.show();
				break;
		}

	}

	
}
