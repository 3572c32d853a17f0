/*
 * Extends PushHouseBody with a status and a list of photo records, and derives display values from
 * them. These are a formatted price, up to a given number of tag names, the first photo's picture
 * address and the order of photo numbers. childToFather fills photosOrder from the photos before
 * returning the object as its parent type.
 */
package com.velsania.wangpan.model.entity.houseInfo;

import com.velsania.wangpan.model.entity.request.PushHouseBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务员|业主找房
 */
public class SalesmanFindResourceBean extends PushHouseBody {

    /**
     * status:状态,未跟进=1，已跟进=2，已成交=3，已停盘=4
     **/
    public int status;

    public List<PhotosInfo> photos;

    /**
     * 获取价格
     */
    public String getPrice() {
        String price = "";
        if (salePrice < 10000) {
            // Picks the scale from the raw value. For example, 9999 gives "9999.00" plus the unit,
            // 123456 gives "12.35万", and 150000000 gives "1.50亿".
            price = String.format("%.2f%s".toLowerCase(), (float) salePrice, saleUnit);
        } else if (salePrice < 100000000) {
            price = String.format("%.2f万%s".toLowerCase(), (float) salePrice / 10000, saleUnit);
        } else {
            price = String.format("%.2f亿%s".toLowerCase(), (float) salePrice / 100000000, saleUnit);
        }

        return price;

    }

    /**
     * Returns null when ambitus is null, empty or has a null first entry. count is decremented
     * before the check, so a count of 2 yields two names, while 0 or less never reaches zero and
     * yields every name.
     */
    public List<String> getTags(int count) {
        List<String> tags = null;
        if (ambitus != null && ambitus.size() > 0 && ambitus.get(0) != null) {
            tags = new ArrayList<>();
            for (AmbitusBean ambitusBean : ambitus) {
                count--;
                tags.add(ambitusBean.name);
                if (count == 0) break;
            }
        }
        return tags;
    }

    /**
     * Delegates to the first photo and returns null when there is no usable first photo.
     */
    public String picture(boolean isSmall) {
        if (photos != null && photos.size() > 0 && photos.get(0) != null)
            return photos.get(0).picture(isSmall);
        else
            return null;
    }


    /**
     * 获取排序照片
     */
    public List<Integer> getPhotosOrder() {
        // A non-empty photosOrder is returned unchanged. Otherwise the numbers of the non-null
        // photos are appended, so photos numbered 3 and 1 give [3, 1]. The result is null when
        // both lists are null.
        if (photosOrder != null && photosOrder.size() > 0) {
            return photosOrder;
        } else if (photos != null) {
            if (photosOrder == null) {
                photosOrder = new ArrayList<>();
            }
            for (PhotosInfo photosInfo : photos) {
                if (photosInfo != null)
                    photosOrder.add(photosInfo.number);
            }
        }
        return photosOrder;
    }

    /**
     * Called for its side effect of filling photosOrder before the object is handed on as a
     * PushHouseBody.
     */
    public PushHouseBody childToFather() {
        getPhotosOrder();
        return this;
    }

}
