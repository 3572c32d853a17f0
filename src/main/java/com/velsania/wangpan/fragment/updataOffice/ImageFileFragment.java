/*
 * Lets the user pick images for a housing listing, shows them in a three-column grid whose last
 * cell is an add placeholder, and uploads each new picture to the server. initVariable finds the
 * host activity (office or shop), builds the adapter around the placeholder and wires drag
 * reordering and clicks. initLayout hands that list to the adapter and asks for the storage
 * permission. A gallery pick comes back through onActivityResult with request code 188, which
 * inserts the new items before the placeholder and starts uploadimg at once. fangyuanId must be
 * set before uploading, by setdata from the host's house info or by addFangYuanid, since every
 * upload and confirmation URL is built from it. uploadimg posts each pending picture, and the
 * UI-thread callbacks count successes in index until the batch total triggers upuploadImgeok.
 */
package com.velsania.wangpan.fragment.updataOffice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.adapter.PushMediaFileAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.ResourceModel;
import com.velsania.wangpan.model.entity.PictureInfo;
import com.velsania.wangpan.model.entity.houseInfo.PhotosInfo;
import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.presenter.contract.PushShopsContract;
import com.velsania.wangpan.utile.SimpleItemTouchHelperCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kelvin.framework.net.okhttp.OkHttpManager;
import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Log;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.image_file_fragment)
public class ImageFileFragment extends BaseFragment {

    @ViewInject(R.id.fraPushMediaFile_pushType_TV)
    private TextView pushTyepTV;

    @ViewInject(R.id.fraPushMediaFile_RV)
    private RecyclerView recyclerView;
    /**
     * Holds the pictures followed by exactly one placeholder, which must stay last: inserts go at
     * size() - 1, and the upload loops stop before the last item.
     */
    public PushMediaFileAdapter uploadImgAdapter;
    /**
     * Starts with only the placeholder, added in initVariable, and is handed to the adapter in
     * initLayout.
     */
    private List<PictureInfo> fileInfos = new ArrayList<>();
    PushShopsContract pushShopsContract;
    ResourceModel model;
    /**
     * Passed to the picker as its preselected media.
     */
    List<LocalMedia> list = new ArrayList<>();
    /**
     * Exactly one of this and shopActivity is set in initVariable, depending on the host; setdata
     * reads whichever is non-null.
     */
    HouseOfficeUpdataActivity activity;
    HouseShopUpdataActivity shopActivity;
    /**
     * Successful uploads in the current batch, reset to 0 each time uploadimg starts and compared
     * against the batch's pending count.
     */
    int index = 0;
    /**
     * Listing id; goes into the upload URL and params and into the confirmation URL.
     */
    public String fangyuanId;
    public int dealType;
    /**
     * Media used for full-screen previews: picker results plus one entry per existing photo, whose
     * path is the photo's url, so a tapped grid cell can be matched to a preview position.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void initVariable() {
        FragmentActivity host = getActivity();
        if (host instanceof HouseOfficeUpdataActivity) {
            activity = (HouseOfficeUpdataActivity) host;
        } else {
            // The cast is unchecked, so the host must be one of the two activities; any other host
            // throws ClassCastException here.
            shopActivity = (HouseShopUpdataActivity) host;
        }
        model = new ResourceModel();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        uploadImgAdapter = new PushMediaFileAdapter();
        // The placeholder has an empty path and ishowDelete false; that false flag is what sends
        // its click to the gallery instead of the preview.
        PictureInfo pictureInfo = new PictureInfo("");
        pictureInfo.ishowDelete = false;
        fileInfos.add(pictureInfo);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is 10dp converted to pixels, with the span count of 3 and edges included, so
        // outer cells get the same gap as inner ones.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context), gridLayoutManager.getSpanCount(), true));
        recyclerView.setAdapter(uploadImgAdapter);

        // Lets the user drag cells to reorder the adapter's list.
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback =
                new SimpleItemTouchHelperCallback(uploadImgAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        uploadImgAdapter.addOnItemClickListener(new OnItemClickListener<PictureInfo>() {
            @Override
            public void onClick(final int position, final PictureInfo data) {
                // An item with type 1 is simply removed from the list on click, and the grid is
                // redrawn.
                if (data.type == 1) {
                    uploadImgAdapter.getDatas().remove(position);
                    uploadImgAdapter.notifyDataSetChanged();
                } else {
                    if (data.ishowDelete) {
                        // The preview position is found by matching localPath against each
                        // compressed path or imageUrl against each path; the last match wins, and
                        // position 0 is used if none matches.
                        int index = 0;
                        for (int i = 0; i < selectList.size(); i++) {
                            if (data.localPath.equals(selectList.get(i).getCompressPath()) || data.imageUrl.equals(selectList.get(i).getPath())) {
                                index = i;
                            }
                        }
                        PictureSelector.create(getActivity()).themeStyle(R.style.picture_default_style).openExternalPreview(index, selectList);
                    } else {

                        // Only the placeholder reaches here, so tapping it opens the gallery
                        // picker.
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_default_style)//主题样式(不设置为默认样式)
                                .maxSelectNum(uploadImgAdapter.getDatas().size() == 1 ? 10 : 10 - (uploadImgAdapter.getDatas().size() - 1))// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片
                                .previewVideo(true)// 是否可预览视频
                                .enablePreviewAudio(false) // 是否可播放音频
                                .isCamera(true)// 是否显示拍照按钮
                                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                .enableCrop(false)// 是否裁剪
                                .compress(true)// 是否压缩
                                .glideOverride(720, 720)
                                .withAspectRatio(1, 1)
                                .hideBottomControls(false)// 是否显示uCrop工具栏
                                .isGif(false)// 是否显示gif图片
                                .compressSavePath(context.getFilesDir().getAbsolutePath())//压缩图片保存地址
                                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                                .circleDimmedLayer(false)// 是否圆形裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框
                                .showCropGrid(false)// 是否显示裁剪矩形网格
                                .openClickSound(true)// 是否开启点击声音
                                .selectionMedia(list)// 是否传入已选图片
                                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                                .cropCompressQuality(90)// 裁剪压缩质量
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .synOrAsy(true)//同步true或异步false 压缩
                                .cropWH(720, 720)// 裁剪宽高
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .videoQuality(0)// 视频录制质量 0 or 1
                                .videoMaxSecond(60)// 显示多少秒以内的视频
                                .videoMinSecond(3)// 显示多少秒以上的视频
                                .recordVideoSecond(60)//视频秒数录制
                                .isDragFrame(true)
                                .forResult(188);
                    }
                }
            }
        });
    }

    /**
     * Shows a toast when only the placeholder is present; otherwise shows the loading view and
     * posts every picture not yet uploaded, one request each.
     */
    private void uploadimg() {
        index = 0;
        final List<PictureInfo> info = uploadImgAdapter.getDatas();
        // Kept for the callbacks, which may come after the user has left the screen.
        final FragmentActivity host = getActivity();
        if (info.size() <= 1) {
            Toast.showShort(getActivity(), "请选择图片");
        } else {
            showLoading();
            // count the pictures that still have to be uploaded (last item is the add button)
            int maybe = 0;
            for (int i = 0; i < info.size() - 1; i++) {
                // A picture counts as done when its progress is above 98 or it already has a
                // remote imageUrl. For example, [remote, uploaded at 100, new, new, placeholder]
                // gives a pending count of 2.
                if (info.get(i).progress > 98 || !TextUtils.isEmpty(info.get(i).imageUrl)) {

                } else {
                    maybe++;
                }
            }
            // The same test as the counting loop, so the number of requests sent equals maybe.
            for (int i = 0; i < info.size() - 1; i++) {
                if (info.get(i).progress > 98 || !TextUtils.isEmpty(info.get(i).imageUrl)) {

                } else {
                    Log.v("ewrwerewrwe", "..." + info.get(i).toString());
                    PushFileBody param = new PushFileBody();
                    param.id = "" + fangyuanId;
                    param.file = new File(info.get(i).getFilePath());
                    File[] files = new File[1];
                    files[0] = param.file;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", "" + fangyuanId);
                    params.put("name", param.file.getName());

                    // Copies captured by the callbacks: finalI says which item to update, and
                    // finalMaybe is the full pending count because the counting loop has already
                    // finished.
                    final int finalI = i;
                    final int finalMaybe = maybe;
                    // The file is posted to PUSH_PHOTO + id + "/" + file name, with the id and
                    // name also sent as form params.
                    OkHttpManager.postFileAsyn(Constant.ApiUrl.PUSH_PHOTO + fangyuanId + "/" + param.file.getName(), files, new OkHttpManager.ResultCallback() {

                        @Override
                        public String getToken() {
                            // Each request reads the current token from DataCenter when it is
                            // sent.
                            return DataCenter.getInstance().getToken();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Marks the item as failed. index is not advanced, so the batch
                            // confirmation is only sent when every pending upload succeeds; the
                            // loading view is hidden at once.
                            info.get(finalI).uploadStatus = 3;
                            host.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImgAdapter.notifyDataSetChanged();
                                    dismissLoading();
                                }
                            });
                            Log.e("ewrwerewrwe", "上传失败....");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            String string = null;
                            try {
                                // The body is read on the callback thread before the UI work is
                                // posted; on IOException the string stays null.
                                string = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            final String finalResult = string;
                            host.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Default id, replaced by the message field when the status is
                                    // 200.
                                    String imgeId = "0";
                                    String type = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(finalResult);
                                        // A non-200 status shows the server message, hides the
                                        // loading view and returns without marking the item or
                                        // advancing index.
                                        if (200 != (jsonObject.getInt("status"))) {
                                            type = jsonObject.getString("message");
                                            Toast.showShort(getActivity(), "更新失败" + type);
                                            dismissLoading();
                                            return;
                                        }
                                        // On success the "message" field carries the new image id
                                        // as a number. A reply that is not this JSON is a failure
                                        // too.
                                        imgeId = jsonObject.getString("message");
                                        Log.e("ewrwerewrwe", "上传结果...." + finalResult);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.showShort(getActivity(), "更新失败");
                                        dismissLoading();
                                        return;
                                    }
                                    info.get(finalI).uploadStatus = 2;
                                    // Full progress marks it uploaded, so a later batch skips it.
                                    info.get(finalI).progress = 100;
                                    // The id comes from parseInt, so message must be a decimal
                                    // integer; any other text throws NumberFormatException, which
                                    // the JSONException handler above does not catch.
                                    info.get(finalI).imgeId = Integer.parseInt(imgeId);
                                    uploadImgAdapter.notifyDataSetChanged();
                                    // Every success increments index inside a Runnable on the UI
                                    // thread, so the counts from parallel uploads are applied one
                                    // at a time.
                                    index++;
                                    Log.e("ewrwerewrwe", "上传成功....");
                                    // Only the success that brings index up to the batch count
                                    // triggers the confirmation; it hides the loading view, as a
                                    // failure does.
                                    if (index == finalMaybe) {
                                        upuploadImgeok();
                                        dismissLoading();
                                    }
                                }
                            });
                        }

                    }, params);
                }
            }
        }

    }

    /**
     * Requests a listing id from GETPUSHINGID with no params. Only on status 200 is the message
     * stored as fangyuanId and uploadimg started; any other status or unparsable JSON leaves the
     * id as it was, and onFailure does nothing.
     */
    private void addFangYuanid() {
        ArrayList<OkHttpUtils.Param> param = new ArrayList<>();
        OkHttpUtils.post(Constant.ApiUrl.GETPUSHINGID, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String result) {
                // The loading view is hidden before parsing; uploadimg shows it again if there are
                // pictures to send.
                dismissLoading();
                Log.e("jjjjjjjjjjsss", result);
                JSONObject request = null;
                try {
                    request = new JSONObject(result);
                    if (200 == request.getInt("status")) {
                        fangyuanId = request.getString("message");
                        uploadimg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception erron) {
            }
        }, param);

    }


    @Override
    protected void initLayout() {
        // From here on the adapter's list starts with only the placeholder, which all later
        // inserts keep at the end.
        uploadImgAdapter.setDatas(fileInfos);
        pushTyepTV.setText("添加商铺照片/视频");
        // Denial shows a long toast; on grant nothing further happens here.
        requestPermission(new CallBack() {
            @Override
            public void lossPermission() {
                Toast.showLong(context, "上传文件需要有读取本地照片的权限");
            }

            @Override
            public void hasPermission() {
            }

            @Override
            public String permissionDes() {
                return "上传文件需要有读取本地照片的权限";
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return with request code 188 is handled; cancelled picks and other
        // codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // This local list shadows the field; its items are appended to the field so
                    // that previews can find them later.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        this.selectList.addAll(selectList);
                    }
                    Log.e("sdfsfsdfsdf--->", selectList.toString());
                    // Each pick goes in just before the placeholder, in picker order: [a, +] with
                    // b and c picked becomes [a, b, c, +].
                    for (LocalMedia path : selectList) {
                        String file = path.getCompressPath();
                        PictureInfo pictureInfo = new PictureInfo("");
                        if (new File(file).exists()) {
                            pictureInfo.localPath = file;
                        } else {
                            pictureInfo.localPath = path.getCompressPath();
                        }
                        uploadImgAdapter.getDatas().add(uploadImgAdapter.getDatas().size() - 1, pictureInfo);
                    }
                    uploadImgAdapter.notifyDataSetChanged();
                    // Uploading starts at once, so fangyuanId must already hold the listing id.
                    uploadimg();
                    break;
            }
        }
    }

    /**
     * Confirms the finished batch with a GET to PUSH_PHOTO_OK + id. A status of 200 shows a
     * success toast and any other status shows the server message; request errors and unreadable
     * replies only print or are ignored.
     */
    private void upuploadImgeok() {
        OkHttpManager.getInstance().getAsyn(Constant.ApiUrl.PUSH_PHOTO_OK + fangyuanId, new OkHttpManager.ResultCallback() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    try {
                        JSONObject json = new JSONObject(res);
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        if (status == 200) {
                            Toast.showLong(getActivity(), "图片上传成功");
                        } else {
                            Toast.showLong(getActivity(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the listing's existing photos and sets fangyuanId; it needs initVariable to have run,
     * because it uses the adapter with its placeholder and the host field set there. Each photo
     * becomes a grid cell built from its url, carrying the server id and uploadStatus 2. A
     * LocalMedia with the same url as its path goes into selectList so that tapping the cell can
     * open its preview.
     */
    public void setdata() {
        //商铺图片
        List<PhotosInfo> shopsimgelist = null;
        // A non-null office activity means the office host; otherwise the shop host set in
        // initVariable is read.
        if (activity != null) {
            fangyuanId = "" + activity.houseinfo.getDataValue().getHousingSource().getId();
            shopsimgelist = activity.houseinfo.getDataValue().getHousingSource().getPhotos();
        } else {
            fangyuanId = "" + shopActivity.houseinfo.getDataValue().getHousingSource().getId();
            shopsimgelist = shopActivity.houseinfo.getDataValue().getHousingSource().getPhotos();
        }
        for (PhotosInfo photosInfo : shopsimgelist) {
            String url = photosInfo.picture(true);
            PictureInfo picture = new PictureInfo(url);
            picture.imgeId = photosInfo.getId();
            picture.uploadStatus = 2;
            // Inserting at size() - 1 keeps the placeholder last, so existing photos keep their
            // server order ahead of it.
            uploadImgAdapter.getDatas().add(uploadImgAdapter.getDatas().size() - 1, picture);
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            selectList.add(media);
        }
        uploadImgAdapter.notifyDataSetChanged();
    }
}
