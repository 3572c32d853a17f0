/*
 * Shows the real-name check screen, whose mode comes from the integer "certification" intent
 * extra. Mode 0 offers a fresh submission; 1 and 2 lock the name and ID fields and load the stored
 * record; 3 loads the record but keeps submission open. Tapping the front or back upload view
 * opens a one-image picker with request code 188. onActivityResult then puts the compressed file
 * into files and its name into stringParams for the side being picked. The submit button checks
 * the name and ID number, then upShingMing posts both images with the form fields, and a status of
 * 200 closes the screen. Once a stored record is shown in mode 1 or 2, isokclick turns false and
 * the upload views stop opening the picker.
 */
package com.velsania.wangpan.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.IDCardUtils;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.Shiming;
import com.velsania.wangpan.model.entity.request.VerifyIdentityBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpManager;
import kelvin.framework.utils.Log;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证
 *
 */
@ContentView(R.layout.act_verify_identity)
public class VerifyIdentityActivity extends BaseActivity {

    @ViewInject(R.id.actVerifyIdentity_titleBase_TV)
    private TextView actVerifyIdentity_titleBase_TV;

    @ViewInject(R.id.actVerifyIdentity_register_BT)
    private Button actVerifyIdentity_register_BT;

    @ViewInject(R.id.actVerifyIdentity_name_ET)
    EditText nameET;

    @ViewInject(R.id.actVerifyIdentity_idCard_ET)
    EditText idCardET;

    @ViewInject(R.id.actVerifyIdentity_z_UPV)
    private View frontUploadV;

    @ViewInject(R.id.actVerifyIdentity_f_UPV)
    private View backUploadV;

    @ViewInject(R.id.zhengmingsfz)
    private ImageView zhengmingsfzV;

    @ViewInject(R.id.fangmiansfz)
    private ImageView fangmiansfzV;

    /**
     * Created on the first verifyData call and refilled from the text fields on each later call.
     */
    private VerifyIdentityBody body;
    OkHttpManager okHttpManager;

    String frontFileName;
    String backFileName;

    /**
     * Mode from the intent extra, -1 when absent; getshiming's callback reads it to decide whether
     * the stored images are shown.
     */
    int certification;

    /**
     * The side being picked: 1 for the front, 2 for the back, 0 before any pick.
     */
    int pickingSide = 0;

    /**
     * Form fields sent with the upload. frontside and backside hold picked file names from
     * onActivityResult; realName and icNumber are set by upShingMing.
     */
    HashMap<String, String> stringParams = new HashMap<>();
    // 上传图片文件
    File[] files = new File[2];

    /**
     * Starts true. getshiming sets it false when it shows a stored record outside mode 3, and from
     * then on taps on the upload views return early.
     */
    boolean isokclick = true;

    @Override
    protected void initVariable() {

    }

    void getshiming() {
        // The loading dialog is cancelled at the start of both callbacks.
        showLoading();
        OkHttpManager.getInstance().getAsyn(Constant.ApiUrl.getShiming, new OkHttpManager.ResultCallback() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onResponse(Call call, Response response) {
                cancelLoading();
                try {
                    // The body is read once as a string. An IOException is only printed, and the
                    // screen keeps its current contents.
                    String json = response.body().string();
                    Log.e(json);
                    final Shiming shiming = new Gson().fromJson(json, Shiming.class);
                    // With no record or no dataValue, the fields stay as they were and uploads
                    // stay allowed.
                    if (shiming != null && shiming.getDataValue() != null) {
                        // Posting through zhengmingsfzV.post runs the view updates on the main
                        // thread.
                        zhengmingsfzV.post(new Runnable() {
                            @Override
                            public void run() {
                                // Modes 1 and 2 show the stored images and block new picks. Mode
                                // 3, a failed check, only prefills the text, so both images must
                                // be picked again before resubmitting.
                                if (certification != 3) {
                                    isokclick = false;
                                    nameET.setText(shiming.getDataValue().getCertification().getRealName());
                                    idCardET.setText(shiming.getDataValue().getCertification().getIcNumber());
                                    zhengmingsfzV.setVisibility(View.VISIBLE);
                                    // The image address is PICTURE_ plus "/" plus the stored name;
                                    // a stored name front.jpg gives PICTURE_ + "/front.jpg".
                                    Glide.with(VerifyIdentityActivity.this).load(Constant.ApiUrl.PICTURE_ + "/" + shiming.getDataValue().getCertification().getFrontside()).into(zhengmingsfzV);
                                    fangmiansfzV.setVisibility(View.VISIBLE);
                                    Glide.with(VerifyIdentityActivity.this).load(Constant.ApiUrl.PICTURE_ + "/" + shiming.getDataValue().getCertification().getBackside()).into(fangmiansfzV);
                                } else {
                                    nameET.setText(shiming.getDataValue().getCertification().getRealName());
                                    idCardET.setText(shiming.getDataValue().getCertification().getIcNumber());
                                }
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                cancelLoading();
                Toast.showShort(VerifyIdentityActivity.this, "获取失败");
            }
        });
    }

    @Override
    protected void initLayout() {
        // -1 means the extra is absent; then none of the branches run and the views stay as
        // inflated.
        certification = getIntent().getIntExtra("certification", -1);
        if (-1 != certification) {
            if (certification == 0) {
                // Mode 0 leaves the fields editable and fetches nothing.
                actVerifyIdentity_register_BT.setVisibility(View.VISIBLE);
            } else if (certification == 1) {
                actVerifyIdentity_titleBase_TV.setText("验证中");
                actVerifyIdentity_register_BT.setVisibility(View.GONE);
                nameET.setEnabled(false);
                idCardET.setEnabled(false);
                getshiming();
            } else if (certification == 2) {
                actVerifyIdentity_titleBase_TV.setText("已验证");
                actVerifyIdentity_register_BT.setVisibility(View.GONE);
                nameET.setEnabled(false);
                idCardET.setEnabled(false);

                getshiming();

            } else if (certification == 3) {
                actVerifyIdentity_titleBase_TV.setText("验证未通过");
                actVerifyIdentity_register_BT.setVisibility(View.VISIBLE);
                getshiming();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Event({R.id.incHeader_return_IV,
            R.id.actVerifyIdentity_register_BT,
            R.id.actVerifyIdentity_z_UPV,
            R.id.actVerifyIdentity_f_UPV})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                onBackPressed();
                break;
            case R.id.actVerifyIdentity_z_UPV:
            case R.id.actVerifyIdentity_f_UPV:

                // Blocked once a stored record is displayed; see isokclick.
                if (!isokclick) {
                    return;
                }
                // The picker result does not say which view opened it, so pickingSide tells
                // onActivityResult which slot to fill.
                if (v.getId() == R.id.actVerifyIdentity_z_UPV) {
                    pickingSide = 1;
                } else pickingSide = 2;
                // The picker is limited to one image, cropped and compressed, and its result
                // returns to onActivityResult with request code 188.
                PictureSelector.create(VerifyIdentityActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(2// 多选 or 单选
                                )
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .imageFormat(".JPEG")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5F)// glide 加载图片大小
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(720, 720)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .compressSavePath(context.getFilesDir().getAbsolutePath())//压缩图片保存地址
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(true)// 是否开启点击声音
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .cropCompressQuality(90)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .cropWH(720, 720)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .videoQuality(0)// 视频录制质量 0 or 1
                        .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用
                        .videoMinSecond(3)// 显示多少秒以内的视频or音频也可适用
                        .recordVideoSecond(60)//视频秒数录制
                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.actVerifyIdentity_register_BT:
                // verifyData checks only the text; the presence of both images is checked
                // afterwards, inside upShingMing.
                if (verifyData()) {
                    upShingMing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验数据 校验成功返回true 失败返回false
     */
    private boolean verifyData() {
        if (body == null) {
            body = new VerifyIdentityBody();
        }
        body.realName = nameET.getText().toString();
        body.icNumber = idCardET.getText().toString();

        // The name is only checked for emptiness, while the ID number goes to
        // IDCardUtils.IDCardValidate. On either failure, focus moves to that field and false stops
        // the submit.
        if (TextUtils.isEmpty(body.realName)) {
            Toast.showLong(context, "请输入姓名！");
            nameET.requestFocus();
            return false;
        }else if(!IDCardUtils.IDCardValidate(body.icNumber,VerifyIdentityActivity.this)){
            idCardET.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 身份证图片选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves files, stringParams and the previews unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 188:
                    // 图片选择、预览结果的回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is read, which matches the picker's limit of one.
                    LocalMedia media = list.get(0);
                    // The compressed copy's path is used, since compress(true) was set on the
                    // picker.
                    String path = media.getCompressPath();

                    File file = new File(path);

                    // With pickingSide 0, neither slot is filled. Picking the same side again
                    // replaces that slot's file, name and preview.
                    if (pickingSide == 1) {
                        files[0] = file;
                        frontFileName = file.getName();
                        stringParams.put("frontside", file.getName());
                        // The preview is decoded from the picked file and set as the upload view's
                        // background.
                        frontUploadV.setBackground(Drawable.createFromPath(file.getPath()));
                    } else if (pickingSide == 2) {
                        files[1] = file;
                        backFileName = file.getName();
                        stringParams.put("backside", file.getName());
                        backUploadV.setBackground(Drawable.createFromPath(file.getPath()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void upShingMing() {
        // The text fields go into stringParams before the image check, so they are refreshed on
        // every submit, even one that stops at the toast.
        stringParams.put("realName", nameET.getText().toString());
        stringParams.put("icNumber", idCardET.getText().toString());
        // Both sides must be picked on this screen; images displayed from a stored record do not
        // fill files.
        if (files[0] == null || files[1] == null) {
            Toast.showShort(this, "请上传身份证");
            return;
        }
        // Hands both files, the form map and a token source from DataCenter to OkHttpManager's
        // upload call.
        OkHttpManager.getInstance()._postFileAsynSFZ(Constant.ApiUrl.SHiMing, files, new OkHttpManager.ResultCallback() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    Log.e("wwwwwwwww", json);


                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A body without status or message throws JSONException. It is only
                        // printed, and the screen stays open with no toast.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");

                        // On 200 the screen closes; any other status shows the server's message
                        // and leaves the form open for another try.
                        if (status == 200) {
                            Toast.showLong(VerifyIdentityActivity.this, "提交成功");
                            VerifyIdentityActivity.this.finish();
                        } else {
                            Toast.showLong(VerifyIdentityActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        }, stringParams);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}
