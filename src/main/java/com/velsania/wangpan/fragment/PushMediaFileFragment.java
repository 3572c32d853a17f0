/*
 * Lets the user build a grid of house photos, drag them into order, preview them and upload them,
 * then reports their server image ids in grid order to a StepsMediaEvent listener. The adapter's
 * list ends with an add tile that uploads skip, and gallery picks come back through
 * onActivityResult to be inserted just before it. When given house id 0, uploadImg first fetches
 * an id through addFangYuanid, which then calls uploadImg again. Otherwise it sends one
 * asynchronous request per image whose uploadStatus is 0 or 3. Each item's uploadStatus and
 * imgeId, together with the shared counters totalUpload and totalUploading, let the callbacks tell
 * when the last reply of a call has arrived, and fillPhotosOrder then builds the id list.
 * refreshUi rebuilds the grid from ids already on the server, marked as uploaded.
 */
package com.velsania.wangpan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.activity.resource.StepsMediaEvent;
import com.velsania.wangpan.adapter.PushMediaFileAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.ResourceModel;
import com.velsania.wangpan.model.entity.PictureInfo;
import com.velsania.wangpan.model.entity.request.PushFileBody;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.presenter.contract.PushShopsContract;
import com.velsania.wangpan.utile.SimpleItemTouchHelperCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.NetResponseBean;
import kelvin.framework.net.okhttp.OkHttpManager;
import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.StringNumericUtils;
import kelvin.framework.utils.file.DiskManager;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 房源上传 图片视频
 */
@ContentView(R.layout.fra_push_mediafile)
public class PushMediaFileFragment extends BaseFragment {

    public int dealType;

    @ViewInject(R.id.fraPushMediaFile_RV)
    private RecyclerView recyclerView;
    /**
     * Owns the grid list; the order of getDatas is the order later reported in photosOrder, so
     * drags change the result.
     */
    private PushMediaFileAdapter uploadImgAdapter;
    /**
     * Starts out holding only the add tile from initPictureData; refreshUi clears and reseeds it
     * the same way.
     */
    private List<PictureInfo> fileInfos = new ArrayList<>();

    /**
     * Set by uploadImg or by the reply in addFangYuanid, and appended to the completion URL in
     * upuploadImgeok.
     */
    private int houseId;
    @ViewInject(R.id.fraPushMediaFile_pushType_TV)
    private TextView pushTyepTV;

    /**
     * The platform recreates fragments through the no-argument constructor, so an instance made
     * this way has no event until addEvent is called.
     */
    public PushMediaFileFragment() {
    }

    public PushMediaFileFragment(StepsMediaEvent event) {
        super();
        addEvent(event);
    }


    @Override
    protected void initVariable() {
        // The host must be a PushHouseActivity, or this cast throws; the upload callbacks post
        // adapter refreshes through this reference.
        activity=(PushHouseActivity) getActivity();
        model=new ResourceModel();

        GridLayoutManager manager = new GridLayoutManager(context, 3);

        uploadImgAdapter = new PushMediaFileAdapter();
        // Seeds fileInfos with the add tile before initLayout hands the list to the adapter.
        initPictureData();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context), manager.getSpanCount(), true));

        recyclerView.setAdapter(uploadImgAdapter);

        //图片拖拽
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(uploadImgAdapter);
        // Drag reordering changes the adapter's list in place, and fillPhotosOrder reads that
        // list, so the reported ids follow the dragged order.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        //图片点击
        uploadImgAdapter.addOnItemClickListener(new OnItemClickListener<PictureInfo>() {
            @Override
            public void onClick(int position, PictureInfo data) {
                // A type 1 item is taken out of the grid on click instead of being previewed.
                if (data.type == 1) {

                    uploadImgAdapter.getDatas().remove(position);
                    uploadImgAdapter.notifyDataSetChanged();

                } else {
                    if (data.ishowDelete) { //预览图片

                        // The last selectList entry whose compress path matches wins, and 0 is
                        // used if none matches; with picks [a, b, c], tapping b's tile previews
                        // index 1.
                        int previewIndex = 0;
                        for (int i = 0; i < selectList.size(); i++) {
                            if (data.localPath.equals(selectList.get(i).getCompressPath())) {
                                previewIndex = i;
                            }
                        }
                        PictureSelector.create(PushMediaFileFragment.this.getActivity()).themeStyle(R.style.picture_default_style).openExternalPreview(previewIndex, selectList);//外置预览

                    } else {     //添加照片

                        // The limit is 15 pictures in total: with 3 pictures plus the add tile,
                        // the size is 4 and 15 - 3 = 12 more may be picked. The request code 188
                        // is the one onActivityResult handles.
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(uploadImgAdapter.getDatas().size() != 1 ? 15 - (uploadImgAdapter.getDatas().size() - 1) : 15)
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(2)// 多选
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
                                .glideOverride(640, 640)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                                .isGif(false)// 是否显示gif图片
                                .compressSavePath(DiskManager.getDiskCacheChildDirPath("CropImage"))
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .circleDimmedLayer(false)// 是否圆形裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(true)// 是否开启点击声音
                                .selectionMedia(list)// 传入已选图片
                                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .cropCompressQuality(90)// 裁剪压缩质量
                                .minimumCompressSize(1024)// 小于该大小(kb)的图片不压缩
                                .synOrAsy(true)//同步true或异步false 压缩
                                .cropWH(1920, 1080)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                                .rotateEnabled(true)// 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .videoQuality(0)// 视频录制质量 0 or 1
                                .videoMaxSecond(60)// 显示多少秒以内的视频
                                .videoMinSecond(3)// 显示多少秒以上的视频
                                .recordVideoSecond(60)//视频秒数录制
                                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                .forResult(188);
                    }
                }
            }
        });
    }

    private void initPictureData() {
        PictureInfo pictureInfo = new PictureInfo("");
        pictureInfo.ishowDelete = false;
        fileInfos.add(pictureInfo);
    }

    @Override
    protected void initLayout() {
        // The adapter gets the same fileInfos instance, so refreshUi can clear and reseed it.
        uploadImgAdapter.setDatas(fileInfos);
        pushTyepTV.setText("添加照片/视频");

        // Nothing runs when permission is granted; a denial only shows a toast, and picking is not
        // blocked here.
        requestPermission(new CallBack() {

            @Override
            public void hasPermission() {
            }

            @Override
            public void lossPermission() {
                //无读取照片权限
                Toast.showLong(context, "上传文件需要有读取本地照片的权限");
            }

            @Override
            public String permissionDes() {
                return "上传文件需要有读取本地照片的权限";
            }
        });
        Log.v("刷新UI");

        // Tells the listener the layout is ready only after the adapter list and label are set.
        if (event != null)
            event.onInitLayout();
    }

    /**
     * Starts uploading every picked image that is not done yet. Returns false when there is no
     * house id yet, in which case one is fetched first and this method runs again, or when no
     * image was added. Returns true once the requests are queued. If every item already has status
     * 2, no request is sent and event.photosOrder is told the grid's order at once.
     */
    public boolean uploadImg(int houseId) {

        this.houseId = houseId;
        // Returning false here means nothing was sent yet; the upload restarts by itself once
        // addFangYuanid gets an id with status 200.
        if (houseId == 0) {
            this.addFangYuanid();
            return false;
        }
        // The counters are reset for each call, so replies to an earlier call that are still
        // pending also count toward this call's total.
        totalUpload = 0;
        totalUploading = 0;
        final List<PictureInfo> datas = uploadImgAdapter.getDatas();


        // Fails with a toast when the grid holds only the add tile.
        if (!checkImg()) {
            return false;
        }

        // photosOrder is created lazily here, and fillPhotosOrder needs it to exist, so both code
        // paths that fill it run only after this point.
        if (photosOrder == null) {
            photosOrder = new ArrayList<>();
        } else {
            photosOrder.clear();
        }

        // 最后一项是添加按钮，不上传
        for (int i = 0; i < datas.size() - 1; i++) {
            // Status 1 items, still in flight from an earlier call, are neither resent nor
            // counted, so they are not awaited here.
            if ((datas.get(i).uploadStatus == 0 || datas.get(i).uploadStatus == 3)) {
                totalUploading++;
                Log.e("..." + datas.get(i).toString());
                PushFileBody file = new PushFileBody();
                file.id = houseId + "";
                file.file = new File(datas.get(i).getFilePath());

                File[] files = {file.file};
                Map<String, String> params = new HashMap<>();
                params.put("id", houseId + "");
                params.put("name", file.file.getName());


                // Marking the item in flight before the request starts keeps a second uploadImg
                // call from sending it twice.
                datas.get(i).uploadStatus = 1;


                // The callbacks update this item itself, so a picture deleted or dragged while its
                // request is in flight does not shift them onto another one.
                final PictureInfo info = datas.get(i);
                // The house id and file name go both into the URL path and into the form params id
                // and name.
                OkHttpManager.postFileAsyn(Constant.ApiUrl.PUSH_PHOTO + houseId + "/" + file.file.getName(), files, new OkHttpManager.ResultCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        info.uploadStatus = 3;

                        // The adapter is refreshed on the UI thread, while status and counter
                        // updates happen in the callback itself.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImgAdapter.notifyDataSetChanged();

                            }
                        });
                        // A failing last reply shows only the failure toast; no ids are reported
                        // to the listener.
                        totalUpload++;
                        Log.wtf(e, "上传失败....");
                        if (totalUpload == totalUploading)     //最后一张
                            Toast.showLong(PushMediaFileFragment.this.getActivity(), "图片上传失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int imageId = 0;
                        try {
                            // An IOException skips parsing and leaves imageId at 0, so the item is
                            // marked 3 below.
                            String respstr = response.body().string();

                            NetResponseBean responseBean = JsonUtils.getInstance().fromJson(respstr, NetResponseBean.class);
                            // The server returns the new image id in the message field. If the
                            // body cannot be read or is not a success, the id stays 0.
                            if (responseBean != null && responseBean.status == 200)
                                imageId = StringNumericUtils.parseInt(responseBean.message);
                            Log.v("上传结果...." + respstr);
                        } catch (IOException e) {
                            Log.wtf(e);
                        }

                        // Without an id the image is not uploaded: status 3 sends it again on
                        // a later call.
                        info.uploadStatus = imageId != 0 ? 2 : 3;
                        // Stores the id fillPhotosOrder collects; a failed item's id becomes 0.
                        info.imgeId = imageId;
                        totalUpload++;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImgAdapter.notifyDataSetChanged();
                                Log.d(totalUpload + " 上传成功....\t" + totalUploading);
                                // The toast and event.photosOrder fire only once the reply count
                                // reaches the number of requests sent in this call, and the event
                                // only when every image in the grid is uploaded.
                                if (totalUpload == totalUploading) {     //最后一张
                                    // Example: the grid statuses are [2, 0, 3], so 2 requests go
                                    // out. If both replies carry ids, every item is now 2 and the
                                    // three ids are reported in grid order. If one reply lacks an
                                    // id, the failure toast shows instead.
                                    if (!fillPhotosOrder()) {
                                        Toast.showLong(PushMediaFileFragment.this.getActivity(), "图片上传失败");
                                        return;
                                    }
                                    Toast.showLong(PushMediaFileFragment.this.getActivity(), "图片上传成功");

                                    if (event != null)
                                        event.photosOrder(photosOrder);
                                }
                            }
                        });
                    }

                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }
                }, params);
            }
        }
        // With nothing sent, the ids are reported at once only if every image is already status 2;
        // if any is still status 1, nothing is reported and true is still returned.
        if (totalUploading == 0 && fillPhotosOrder() && event != null)
            event.photosOrder(photosOrder);
        return true;
    }

    /**
     * Refills photosOrder with the ids of the grid's images in grid order, the add tile left out.
     * Returns false when an image is not uploaded, so its id is missing.
     */
    private boolean fillPhotosOrder() {
        // Cleared first so a partial result from an earlier attempt never stays in the list.
        photosOrder.clear();
        boolean uploaded = true;
        List<PictureInfo> datas = uploadImgAdapter.getDatas();
        // Stops before the last entry because that is the add tile.
        for (int i = 0; i < datas.size() - 1; i++) {
            if (datas.get(i).uploadStatus == 2)
                photosOrder.add(datas.get(i).imgeId);
            else
                uploaded = false;
        }
        return uploaded;
    }

    /**
     * Asks the server for a new house id with an empty parameter list. On a non-200 status, a JSON
     * error or a network failure, nothing follows and uploadImg is not retried.
     */
    private void addFangYuanid() {
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.post(Constant.ApiUrl.GETPUSHINGID, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String result) {

                Log.v(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (200 == jsonObject.getInt("status")) {
                        String temphouseID = jsonObject.getString("message");
                        if (null != temphouseID) {
                            // The id arrives as text in the message field; the listener learns it
                            // before the upload restarts.
                            houseId = Integer.parseInt(temphouseID);
                            if (event != null)
                                event.houseId(houseId);
                        }
                        PushMediaFileFragment.this.uploadImg(houseId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {
            }
        }, params);
    }

    /**
     * Passed to the picker as the already-selected media.
     */
    List<LocalMedia> list = new ArrayList<LocalMedia>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                // Matches the request code used when the gallery is opened.
                case 188:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null) {
                        // Kept for the preview, which finds a tile's index in this list by
                        // compress path.
                        selectList.addAll(images);
                        for (LocalMedia localMedia : images) {
                            String compressPath = localMedia.getCompressPath();
                            PictureInfo pictureInfo = new PictureInfo();
                            if (new File(compressPath).exists()) {
                                pictureInfo.localPath = compressPath;
                            } else {
                                pictureInfo.localPath = localMedia.getCompressPath();
                            }
                            // Inserting at size - 1 keeps the add tile last and keeps pick order:
                            // [A, add] with picks B and C becomes [A, B, add], then [A, B, C,
                            // add].
                            uploadImgAdapter.getDatas().add(uploadImgAdapter.getDatas().size() - 1, pictureInfo);
                        }
                        uploadImgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /*
    * 通知服务器图片上传完成
    * */
    private void upuploadImgeok() {
        // Sends a GET with the house id appended to the completion URL. A network error is
        // ignored, and a non-200 status shows the server's message as a toast.
        OkHttpManager.getInstance().getAsyn(Constant.ApiUrl.PUSH_PHOTO_OK + houseId, new OkHttpManager.ResultCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    body = response.body().string();

                    Log.e(response.request().url().encodedPath() + "\t" + body);

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");

                        if (status == 200) {
                            Toast.showLong(PushMediaFileFragment.this.getActivity(), "图片上传成功");

                            // Reports the current photosOrder, which is whatever the last
                            // uploadImg call built.
                            if (event != null)
                                event.photosOrder(photosOrder);
                        } else {
                            Toast.showLong(PushMediaFileFragment.this.getActivity(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }
        });
    }

    PushHouseActivity activity;
    ResourceModel model;
    PushShopsContract pushShopsContract;

    /**
     * Grows with every gallery result and is used only to find the preview position.
     */
    List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Holds the uploaded image ids in grid order, add tile excluded; it is rebuilt by uploadImg
     * and fillPhotosOrder.
     */
    private List<Integer> photosOrder;//房源照片

    public void addEvent(StepsMediaEvent event) {
        this.event = event;
        Log.v("addEvent");
    }

    /**
     * May be null; every use checks for it first.
     */
    private StepsMediaEvent event;

    /**
     * totalUpload counts replies and totalUploading counts requests sent in the current uploadImg
     * call; the last reply is the one that makes them equal.
     */
    private int totalUpload = 0;
    private int totalUploading = 0;

    /**
     * More than one entry means at least one picture besides the add tile.
     */
    public boolean isAddImg() {       //图片是否添加
        List<PictureInfo> infos = uploadImgAdapter.getDatas();

        if (infos != null) {
            if (infos.size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a short toast when no picture was added, so callers only need the return value.
     */
    public boolean checkImg() {
        if (!isAddImg()) {
            Toast.showShort(this.getActivity(), "请选择图片");
            return false;
        }
        return true;
    }

    /**
     * Grid entries are rebuilt only when the data carries a photosOrder list. The grid is reset to
     * the add tile alone only if it already holds pictures, and each id then becomes an uploaded
     * item before the add tile, so uploadImg will not resend it.
     */
    public void refreshUi(PushHouseBody data) {
        if (data != null) {
            if (data.photosOrder != null) {
                if (isAddImg()) {
                    fileInfos.clear();
                    uploadImgAdapter.clearDatas();
                    initPictureData();
                    uploadImgAdapter.setDatas(fileInfos);
                }

                for (Integer resid : data.photosOrder) {
                    PictureInfo pictureInfo = new PictureInfo(resid.intValue());
                    pictureInfo.uploadStatus = 2;
                    pictureInfo.imgeId = resid;
                    uploadImgAdapter.getDatas().add(uploadImgAdapter.getDatas().size() - 1, pictureInfo);
                }
            }

            // Runs whenever data is non-null, even when photosOrder is null and the list did not
            // change.
            uploadImgAdapter.notifyDataSetChanged();
        }
    }
}
