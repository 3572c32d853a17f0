/*
 * Feeds banner entries to a looping pager and keeps a row of dot indicators in step with them.
 * setList copies the given list and calls notifyDataSetChanged, which rebuilds the dots before the
 * base class refreshes. getView binds each page's image and a tap handler that opens its link in
 * WebActivity. onPageItemSelected moves the activated state from the previously selected dot to
 * the new one, relying on mLastPosition from the previous call. joinQQGroup is a separate helper
 * that launches an external intent.
 */
package com.velsania.wangpan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.entity.BnnerEntity;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPagerAdapter extends BaseLoopPagerAdapter {
    /**
     * Container for the indicator dots; its child at index i is the dot for banner i.
     */
    private final ViewGroup mIndicators;
    private final List<BnnerEntity.DataValueBean.ArrayListBean> mBanners;
    /**
     * Index of the dot activated last; it starts at 0, so the first selection deactivates dot 0.
     */
    private int mLastPosition;

    public LoopViewPagerAdapter(ViewPager viewPager, ViewGroup indicators) {
        super(viewPager);
        mIndicators = indicators;
        mBanners = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the pager until setList is called again.
     */
    public void setList(List<BnnerEntity.DataValueBean.ArrayListBean> list) {
        mBanners.clear();
        mBanners.addAll(list);
        notifyDataSetChanged();
    }

    private void initIndicators() {
        // Rebuilds only when the dot count differs from the banner count and there are at least
        // two banners. For example, 0 dots and 3 banners gives 3 new dots, while a new list of the
        // same size keeps the existing dots. A single banner gets no dots.
        if (mIndicators.getChildCount() != mBanners.size() && mBanners.size() > 1) {

            mIndicators.removeAllViews();
            Resources resources = mIndicators.getResources();
            int indicatorSize = resources.getDimensionPixelOffset(R.dimen.indicator_size);
            int indicatorMargin = resources.getDimensionPixelOffset(R.dimen.indicator_margin);

            // getPagerCount is mBanners.size(), so there is exactly one indicator per item.
            for (int i = 0; i < getPagerCount(); i++) {
                ImageView indicator = new ImageView(mIndicators.getContext());
                indicator.setAlpha(180);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                // Only a left margin is set, so the dots are spaced apart without adding space
                // after the last one.
                params.setMargins(indicatorMargin, 0, 0, 0);
                params.gravity = Gravity.CENTER;
                indicator.setLayoutParams(params);
                indicator.setImageDrawable(resources.getDrawable(R.drawable.selector_indicator));
                mIndicators.addView(indicator);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Indicators are rebuilt first so the dot views already match the new list when the base
        // refresh runs.
        initIndicators();
        super.notifyDataSetChanged();
    }

    @Override
    public int getPagerCount() {
        return mBanners.size();
    }

    @Override
    public BnnerEntity.DataValueBean.ArrayListBean getItem(int position) {
        return mBanners.get(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewpager, parent, false);
            holder = new ViewHolder();
            holder.ivBanner = (ImageView) convertView.findViewById(R.id.ivBanner);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The banner is captured for the click handler, which is reattached on each bind so a
        // recycled page opens its current banner's link rather than an earlier one.
        final BnnerEntity.DataValueBean.ArrayListBean banner = mBanners.get(position);
        // The image URL is the PICTURE_ base, then a slash, then the banner's photo value.
        Glide.with(parent.getContext())
                .load(Constant.ApiUrl.PICTURE_ + "/" + banner.getPhoto())
                .into(holder.ivBanner);
        holder.ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners without a link ignore taps.
                if (!TextUtils.isEmpty(banner.getHref())) {
                    Intent intent = new Intent(parent.getContext(), WebActivity.class);
                    intent.putExtra("WebUrl", banner.getHref());
                    intent.putExtra("titleName", "分享链接");
                    parent.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onPageItemSelected(int position) {
        // setActivated needs API 11; on older versions only mLastPosition is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mIndicators.getChildAt(mLastPosition).setActivated(false);
            mIndicators.getChildAt(position).setActivated(true);
        }
        mLastPosition = position;
    }

    public static class ViewHolder {
        ImageView ivBanner;
        TextView tvName;
    }

    /**
     * Appends key to a fixed URI and launches it; returns true if launching succeeds and false if
     * it throws, for example when no app handles the URI.
     */
    public boolean joinQQGroup(Activity activity, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            //开启一个新的界面
            activity.startActivityForResult(intent, 122);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

}
