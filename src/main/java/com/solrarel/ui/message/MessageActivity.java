/*
 * A message list screen whose category comes from the "type" int extra of the launching intent.
 * initView finds the views and makes this activity the click listener for the back and
 * mark-as-read views. initData then sets a vertical layout manager and calls initMessageType.
 * initMessageType picks the title and adapter, attaches the adapter, and fills the same list the
 * adapter was given with sample entries. Tapping a row opens MessageDetailActivity with no extras.
 */
package com.solrarel.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.MessageEntity;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.CustomeDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    //交易消息
    public static final int MESSAGE_TYPE_TRADING = 1;
    //车辆消息
    public static final int MESSAGE_TYPE_CAR = 2;
    //系统消息
    public static final int MESSAGE_TYPE_SERVER = 3;

    private RecyclerView messageListView;
    private List<MessageEntity> messageEntityList;
    private BaseQuickAdapter baseQuickAdapter;
    private TextView title;
    private View backView;
    private View readView;
    private LinearLayout tabLayout;

    private int messageType;

    private MessageTradAdapter messageTradAdapter;
    private MessageCarAdapter messageCarAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {

        messageListView = findViewById(R.id.message_list);
        title = findViewById(R.id.message_title);
        readView = findViewById(R.id.message_read);
        tabLayout = findViewById(R.id.table_layout);

        backView = findViewById(R.id.message_back);

        // onUiClick below tells these two apart by comparing the clicked view with these fields by
        // reference.
        backView.setOnClickListener(this);
        readView.setOnClickListener(this);

    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
        // The comparison is by identity, so the fields must still hold the instances registered in
        // initView.
        if (backView == v) {
            finish();
        } else if (readView == v) {
            CustomeDialogUtils.showDialog("温馨提示", "是否将页面所有消息标记为已读？", "确定", "取消",
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            Toast.makeText(MessageActivity.this, "标记成功！", Toast.LENGTH_SHORT).show();
                        }
                    }, new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {

                        }
                    }).show(getFragmentManager(), "a");

        }
    }

    @Override
    public void initData() {
        // The list is created before initMessageType, so the adapter built there gets a non-null
        // list that initTestData later fills.
        messageEntityList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        messageListView.setLayoutManager(linearLayoutManager);

        // Relies on messageListView and title already being found in initView.
        initMessageType();
    }

    public void initMessageType() {

        // A missing extra falls back to 1, the trading type. For example, type 2 gives the title
        // 车辆消息 and MessageCarAdapter.
        messageType = getIntent().getIntExtra("type", 1);

        switch (messageType) {

            case MESSAGE_TYPE_TRADING:
                title.setText("交易消息");


                break;
            case MESSAGE_TYPE_CAR:
                title.setText("车辆消息");


                break;
            case MESSAGE_TYPE_SERVER:
                title.setText("系统消息");


                break;
            default:
                break;
        }

        // Types 2 and 3 both get MessageCarAdapter with the car item layout. Type 1 gets
        // MessageTradAdapter with its own layout.
        switch (messageType) {

            case MESSAGE_TYPE_TRADING:
                baseQuickAdapter = new MessageTradAdapter(R.layout.adapter_message_trad_list_item, messageEntityList);
                break;
            case MESSAGE_TYPE_CAR:
                baseQuickAdapter = new MessageCarAdapter(R.layout.adapter_message_car_list_item, messageEntityList);
                break;
            case MESSAGE_TYPE_SERVER:
                baseQuickAdapter = new MessageCarAdapter(R.layout.adapter_message_car_list_item, messageEntityList);
                break;
            default:
                break;
        }

        messageListView.setAdapter(baseQuickAdapter);
        // Every row opens the same detail screen. Neither the position nor the entity is passed
        // on.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                startActivity(intent);

            }
        });

        initTestData();
    }

    public void initTestData() {


        // Adds ten identical entries, each with type 1 and status 1, to the shared list. Each call
        // appends ten more and does not replace earlier ones.
        for (int i = 0; i < 10; i++) {

            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setContent("您的车辆Acme新指南者-黑H96789正在执行车辆解锁，请等待执行结果，预计需要");
            messageEntity.setTime("2021/06/08 10:00:00");
            messageEntity.setTitle("车辆解锁执行中");
            messageEntity.setType(1);
            messageEntity.setStatus(1);

            messageEntityList.add(messageEntity);
        }

        // The list was filled after the adapter was attached, so this tells the RecyclerView to
        // rebind all rows from it.
        baseQuickAdapter.notifyDataSetChanged();


    }


    @Override
    public boolean fullScreen() {
        return true;
    }

}
