/*
 * Shows address suggestions as rows of title and address, and hides the divider under the last
 * row. The adapter starts with no data, and the caller supplies it later.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class SuggestDataAdapter extends BaseQuickAdapter<SuggestionResultObject.SuggestionData, BaseViewHolder> {

    public SuggestDataAdapter(Context context) {
        super(R.layout.destination_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResultObject.SuggestionData item) {
        // Compares the row's layout position with the total count. With five items only position 4
        // hides its line, and headers or footers would also count in getItemCount.
        helper.getView(R.id.line).setVisibility(getItemCount() - 1 == helper.getLayoutPosition() ? View.GONE : View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_destination_name)).setText(item.title);
        ((TextView) helper.getView(R.id.tv_destination_address)).setText(item.address);
    }
}
