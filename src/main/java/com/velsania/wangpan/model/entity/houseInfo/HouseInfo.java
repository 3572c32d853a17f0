/*
 * Read-only view of a listing's details, used to refill the edit form. This class declares no
 * fields: every value comes from SalesmanFindResourceBean, and the class only adds getters. All
 * but one getter return the stored value unchanged; getHoldPeople turns its value into text. The
 * object arrives wrapped in HouseInfoResponse as dataValue.housingSource.
 */
package com.velsania.wangpan.model.entity.houseInfo;

import java.util.List;

/**
 * 房源详情 (getHouseInfo 的 housingSource), 编辑房源时回填表单
 */
public class HouseInfo extends SalesmanFindResourceBean {

    public int getId() {
        return id;
    }

    /**
     * Returns the inherited list itself, so any edit to the returned list shows up in this object.
     */
    public List<PhotosInfo> getPhotos() {
        return photos;
    }

    public int getType() {
        return type;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getDetailed() {
        return detailed;
    }

    public int getArea() {
        return area;
    }

    public int getFloorAll() {
        return floorAll;
    }

    public int getFloorOn() {
        return floorOn;
    }

    public String getFloorRoom() {
        return floorRoom;
    }

    public String getFloorRoomPwd() {
        return floorRoomPwd;
    }

    public int getBuiltUpArea() {
        return builtUpArea;
    }

    public int getUtilityRate() {
        return utilityRate;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * A String, as it goes straight into setText.
     */
    public String getHoldPeople() {
        // For a stored 3 this gives "3"; if the field is an object type and unset, the result is
        // the text "null", not an empty string.
        return String.valueOf(holdPeople);
    }

    public int getSalePrice() {
        return salePrice;
    }

    public String getCharge() {
        return charge;
    }

    public int getRewardExtension() {
        return rewardExtension;
    }

    public int getRewardMakeDeal() {
        return rewardMakeDeal;
    }

    public int getRewardPatrol() {
        return rewardPatrol;
    }

    /**
     * Unlike the other reward getters, this one returns a String, so it must be parsed before any
     * sum with them.
     */
    public String getRewardShare() {
        return rewardShare;
    }

    public int getRewardTakeCustom() {
        return rewardTakeCustom;
    }

    public int getRewardTreadTray() {
        return rewardTreadTray;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getShopLessTime() {
        return shopLessTime;
    }

    public String getPropertyManagement() {
        return propertyManagement;
    }

    public String getWaterCost() {
        return waterCost;
    }

    public String getElectricityCost() {
        return electricityCost;
    }

    public String getAirCost() {
        return airCost;
    }

    public int getShopTransfer() {
        return shopTransfer;
    }

    public int getShopContract() {
        return shopContract;
    }

    public int getShopIntoMoney() {
        return shopIntoMoney;
    }

    public String getSourceCoding() {
        return sourceCoding;
    }

    public int getShopYears() {
        return shopYears;
    }

    public int getCurrentSituation() {
        return currentSituation;
    }

    public int getShopStat() {
        return shopStat;
    }

    public int getShopNow() {
        return shopNow;
    }

    /**
     * phonesScene, phonesOwner, phonesEmp and phonesSublet are kept as separate lists, so a form
     * filling contact rows must read each one on its own.
     */
    public List<PhonesInfoBean> getPhonesScene() {
        return phonesScene;
    }

    public List<PhonesInfoBean> getPhonesOwner() {
        return phonesOwner;
    }

    public List<PhonesInfoBean> getPhonesEmp() {
        return phonesEmp;
    }

    public List<PhonesInfoBean> getPhonesSublet() {
        return phonesSublet;
    }

    public int getOfficeLevel() {
        return officeLevel;
    }

    public int getOfficeTrim() {
        return officeTrim;
    }

    public int getOfficeDirection() {
        return officeDirection;
    }
}
