/*
 * Lists the pictures for a post, with per-item upload progress, delete and add buttons, and drag
 * reordering through ItemTouchHelperAdapter. onBindViewHolder loads the thumbnail, shows progress
 * via updateStatusView and then sets the delete and add buttons from ishowDelete. Both buttons
 * report through the same listener and mark the bean's type so the receiver can tell them apart.
 * The touch callbacks swap or remove entries in datas, scaling the dragged item up on selection
 * and back on clear.
 */
package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.PictureInfo;
import com.velsania.wangpan.utile.ItemTouchHelperAdapter;

import java.util.Collections;

import kelvin.framework.utils.Log;
import kelvin.widget.progress.UploadProgressView;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布页面的图片添加移动
 */
public class PushMediaFileAdapter extends BaseRecyclerViewAdapter<PictureInfo, PushMediaFileAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * The disk cache keeps the decoded resource rather than the original file data.
     */
    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateView(parent, R.layout.item_push_mediafile);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at 15: 15 items show 15, and 16 or more also show 15, so entries
        // from index 15 on are never bound.
        return datas.size() >= 16 ? 15 : datas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final PictureInfo bean = getItem(position);
        //加载图片
        Log.d("--->" + bean.getFilePath());
        Glide.with(mContext).load(bean.getFilePath()).apply(options).into(viewHolder.thumbIV);
        viewHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 marks a delete tap and type 0 an add tap; the bean object itself is
                // changed before it reaches the listener.
                bean.type = 1;
                if (listener != null) listener.onClick(viewHolder.getAdapterPosition(), bean);
            }
        });
        viewHolder.addIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.type = 0;
                if (listener != null) listener.onClick(viewHolder.getAdapterPosition(), bean);
            }
        });
        //更新上传状态
        updateStatusView(viewHolder, bean.uploadStatus, bean.progress);

        // This runs after updateStatusView, so ishowDelete has the final say on deleteIV's
        // visibility whatever the upload status; addIV is shown exactly when deleteIV is hidden.
        if (bean.ishowDelete) {
            viewHolder.deleteIV.setVisibility(View.VISIBLE);
            viewHolder.addIV.setVisibility(View.GONE);
        } else {
            viewHolder.deleteIV.setVisibility(View.GONE);
            viewHolder.addIV.setVisibility(View.VISIBLE);
        }
    }

    private void updateStatusView(ViewHolder holder, int status, int progress) {
        // Statuses 0 and 2 hide the progress view; 1 shows it with the given value; 3 shows it
        // without updating the value. Any other value leaves both views as they were, which on a
        // recycled holder is the previous item's state.
        switch (status) {
            case 0:
            case 2:
                holder.progressUPV.setVisibility(View.GONE);
                holder.deleteIV.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.progressUPV.setVisibility(View.VISIBLE);
                holder.progressUPV.setProgress(progress);
                holder.deleteIV.setVisibility(View.GONE);
                break;
            case 3:
                holder.progressUPV.setVisibility(View.VISIBLE);
                holder.deleteIV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemMove(final RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        int srcPosition = src.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // Both positions must index into datas. The two entries are swapped, which matches a move
        // when the drag passes one neighbour at a time.
        if (srcPosition < datas.size() && targetPosition < datas.size()) {
            Collections.swap(datas, srcPosition, targetPosition);
            notifyItemMoved(srcPosition, targetPosition);
        }
        // Restores the scale set in onItemSelect once the move is applied.
        onItemClear(src);
    }

    @Override
    public void onItemDissmiss(final RecyclerView.ViewHolder src) {
        int srcPosition = src.getAdapterPosition();


        // Removes the entry from the backing list first so the removal notification matches the
        // data.
        datas.remove(srcPosition);
        notifyItemRemoved(srcPosition);

    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder src) {
        // Enlarges the dragged item by 20% as feedback; onItemClear undoes it.
        src.itemView.setScaleX(1.2f);
        src.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder src) {
        src.itemView.setScaleX(1f);
        src.itemView.setScaleY(1f);
    }

    class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.itemPushMediaFile_thumb_IV)
        private ImageView thumbIV;
        @ViewInject(R.id.itemPushMediaFile_UPV)
        private UploadProgressView progressUPV;
        @ViewInject(R.id.itemPushMediaFile_delete_IV)
        private ImageView deleteIV;
        @ViewInject(R.id.itemPushMediaFile_add_IV)
        private ImageView addIV;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
