package com.velsania.wangpan.model.entity.request;

import com.velsania.wangpan.model.entity.houseInfo.AmbitusBean;
import com.velsania.wangpan.model.entity.houseInfo.BusinessBean;
import com.velsania.wangpan.model.entity.houseInfo.PhonesInfoBean;

import java.util.List;

import kelvin.framework.net.RequestBodyBase;

/**
 * @DESCRIPTION 房源发布 post
 */
public class PushHouseBody extends RequestBodyBase {
    public int id;//	房源id，修改时传，新上传不用传
    public int type;//	房源类型：0:住宅 1:办公 2:商铺
    public int sourceType;//	房源分类：0:出租 1:出售 3:转让
    public String buildingName;//	楼盘名称
    /**
     * area and salePrice are whole numbers, so fractional values must be rounded before they are
     * set.
     */
    public int area;//	面积
    public int salePrice;//	售价
    /**
     * saleUnit is a string, so the unit codes are sent as text such as "200", not as numbers.
     */
    public String saleUnit;//	售价单位：100:元 200:万元 300:元/平米
    public String title;//	标题
    public List<Integer> photosOrder;//	图册，排序
    public String describe;//	房源描述
    public int province;//	省编码
    public int city;//		市编码
    public String detailed;//	详细地址
    /**
     * Unset coordinates stay 0.0, which looks the same as a real point at latitude 0, longitude 0.
     */
    public double longitude;//	经度
    public double latitude;//	纬度

    //住宅
    public String pattern;//	户型：居室-客厅-厨房-卫-阳(4-2-1-2T0)  0:表示没有      多个T用+  4-2-1-1T+1T0
    public String electricityCost;//	电费：+120 10/度
    public String airCost;//	空调费：120 10/匹
    public String waterCost;//	燃气，水费：+120 10/月
    public String charge;//	电梯:0:单总电费不计   100:包月120元  200:单个电按10元一度
    public String chargeUnit;//	1:物业费1.00 2:物业费单总电费不计 3:物业费100元/月按梯 4:物业费200元/月按梯 5:物业费元 6:物业费元/月 7:物业费元/平米 8:物业费元/年 9:物业费元/平米/月
    public String deposit;//	押金：0：**  一个月 两个月 付三月 付四月 付半年 面议 付一年
    public int floorAll;//	总楼层数
    /**
     * floorOn should not exceed floorAll, and nothing in this class enforces that.
     */
    public int floorOn;//	所在楼层
    public int adMoney;//	房源的入账收益
    public String sourceCoding;//	原编码
    /**
     * redBagMoney only has meaning when haveRedBag is true.
     */
    public boolean haveRedBag;//	是否下红包
    public int redBagMoney;    //    红包金额
    public int userDelete;  //  房源是否删除
    public String rewardShare;    //    佣金共享：1.员工2.个人+员工
    public int rewardTakeCustom;    //    我带看带谈 +5000
    public int rewardTreadTray;    //    中介带看
    public String rewardMakeDealUnit;    //    成交佣金：100：元 200：% 300：月租金
    public int rewardMakeDeal;    //    成交佣金
    public int rewardExtension;    //    中介带看带谈
    public int rewardPatrol;    //    我带看中介带谈
    public int currentSituation;//	住宅现场情况 0：空或者未知 1:空机 2:有人住 3:机构部分租售 4:机构全租售 5:机构净空 6:业主在  7:改造现场
    public List<AmbitusBean> ambitus;//	周边

    //写字楼
    public String propertyManagement;//	物业费：物业费1.00
    public int officeLevel;//	写字楼级别: 1: A级 2: B级  3:C级
    public int officeTrim;//	1：毛坯 2：简单装修 3：精装修(高档装修) 4:豪   装修)
    public int officeDirection;//	1:采光正常 2:阴面 3:阳面 4:两面采光
    public String floorRoom;    //单元 室
    public String floorRoomPwd;//    密码
    /**
     * Whole percentage, for example 80 means 80% of the area is usable.
     */
    public int utilityRate;    //有效面积占比 0~ 100

    //商铺
    public int shopTransfer;    //转让费   元
    public int shopStat;    //    商铺级别 1: A级 2: B级  3:C级
    public int shopIntoMoney;    //    扣取进场费？
    public int shopContract;    //    合同年限
    public int shopNow;    //    月租金 ，月成本
    public int shopYears;    //    出租时间
    public int shopLessTime;    //    剩余租期

    //出售
    public int builtUpArea;//	建筑面积
    /**
     * Any nonzero value counts as true, so 1 and 2 both mean per-square-metre pricing.
     */
    public int saleIsMeter;//	平米单价:0:为false 其它为true

    public List<BusinessBean> business;//	上下家

    /**
     * None of the phone lists is initialised, so each may be null as well as empty.
     */
    public List<PhonesInfoBean> phonesOwner;    //    业主电话
    public List<PhonesInfoBean> phonesScene;    //    现场电话
    public List<PhonesInfoBean> phonesEmp;    //    员工电话
    public List<PhonesInfoBean> phonesSublet;    //    转租电话

    public int holdPeople; //晚入住
}
