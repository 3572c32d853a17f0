/*
 * Request body that pairs a file to upload with a string id.
 */
package com.velsania.wangpan.model.entity.request;

import java.io.File;

import kelvin.framework.net.RequestBodyBase;

/**
 * @DESCRIPTION 上传文件
 */
public class PushFileBody extends RequestBodyBase {
    public File file;
    public String id;
}
