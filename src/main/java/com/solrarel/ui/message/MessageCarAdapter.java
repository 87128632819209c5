/*
 * Adapter for MessageEntity rows, which MessageActivity builds for both car and system messages
 * with the car item layout. Both constructor arguments, the list possibly null, go unchanged to
 * BaseQuickAdapter.
 */
package com.solrarel.ui.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.bean.MessageEntity;

import java.util.List;

public class MessageCarAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageCarAdapter(int layoutResId, @Nullable List<MessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageEntity messageEntity) {

    }
}
