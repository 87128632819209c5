/*
 * Fills item_authorized rows with an authorization record's creation date, share start and end
 * times, and the authorized person's name and phone, one record per BaseQuickAdapter convert call.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.AuthorizeRecord;
import com.beltatra.utils.DateTimeUtils;

public class AuthRecordAdapter extends BaseQuickAdapter<AuthorizeRecord.AuthorizationRecord, BaseViewHolder> {

    public AuthRecordAdapter(Context context) {
        // Data starts as null and the context argument is not stored; rows appear once data is
        // given to the base adapter.
        super(R.layout.item_authorized, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorizeRecord.AuthorizationRecord item) {
        // Each time field is a numeric string parsed with Long.parseLong, so a null or non-numeric
        // value throws; creation shows the date only, while start and end add hours and minutes.
        helper.setText(R.id.tv_time, DateTimeUtils.getDateTime(Long.parseLong(item.getShareCreadedTime()), "yyyy-MM-dd"));
        helper.setText(R.id.tv_start, DateTimeUtils.getDateTime(Long.parseLong(item.getShareStartTime()), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_end, DateTimeUtils.getDateTime(Long.parseLong(item.getShareEndTime()), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_name, item.getAuthorizedPersonName());
        helper.setText(R.id.tv_phone, item.getPhone());
    }
}
