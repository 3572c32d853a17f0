/*
 * Picture model that can be built from a remote address, an integer image id or a local File, and
 * that picks between the local path and the address when a path is needed. Each constructor fills
 * a different set of fields. getFilePath prefers localPath over imageUrl, so which constructor was
 * used decides what callers receive.
 */
package com.velsania.wangpan.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velsania.wangpan.common.constant.Constant;

import java.io.File;

public class PictureInfo extends FileInfo {


    public int type = 0;                                        //0从网络获取的图片，1本地图片
    public int progress = 0;                                    //进度
    public boolean ishowDelete = true;                      //是否显示


    @SerializedName("image")
    public String imageUrl = "";                                //网络大图地址
    public String originalName;                                 //原始名称
    public int imgeId;

    @SerializedName("image_small")
    public String imageSmallUrl;                                //网络小图地址
    public int uploadStatus;                                    //图片状态 0 上传中 1.上传完成 2 从网上下载的

    public PictureInfo() {

    }


    /**
     * Sets uploadStatus to 2 because the picture is built from an address rather than uploaded.
     */
    public PictureInfo(String imageUrl) {
        this.imageUrl = imageUrl;
        this.uploadStatus = 2;
    }


    /**
     * Builds the address from the base path and the id; for example, 7 gives PICTURE_ + "/7".
     * uploadStatus stays 0.
     */
    public PictureInfo(int imgId) {
        this.imageUrl = Constant.ApiUrl.PICTURE_ + "/" + imgId;
    }


    /**
     * Leaves imageUrl empty, so getFilePath returns the file's path.
     */
    public PictureInfo(File file) {
        this.originalName = file.getName();
        this.localPath = file.getPath();
    }

    /**
     * Returns localPath if it is non-empty, otherwise imageUrl if that is non-empty, otherwise
     * localPath, which is then null or empty.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(localPath)) {
            return this.localPath;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            return this.imageUrl;
        }
        return this.localPath;
    }


    @Override
    public String toString() {
        return "PictureInfo{" +
                "type=" + type +
                ", progress=" + progress +
                ", ishowDelete=" + ishowDelete +
                ", originalName='" + originalName + '\'' +
                ", localPath='" + localPath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageSmallUrl='" + imageSmallUrl + '\'' +
                ", uploadStatus=" + uploadStatus +
                '}';
    }
}
