package com.solrarel;

import static com.solrarel.TestBackend.text;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.solrarel.bean.FlowEntity;
import com.solrarel.network.MainCall;
import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.respone.CreateOrderResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.solrarel.utils.VehiclelInfoUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

/** Shared steps of the data-plan / order tests: the session the home screen opens, list rows, dialogs. */
public final class FlowTestSupport {
    private FlowTestSupport() {}

    /** What the host and the home screen do first: prefs (updateUserInfo), the session for the host token, the car list (VehiclelInfoUtils). */
    public static void signInWithCars() {
        // Prefs are set up first, as updateUserInfo does, before anything below reads or writes
        // them.
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        com.solrarel.TestBackend.signIn();
        // blockingFirst waits on the test thread for the stub's answer.
        VehiclelInfoUtils.getInstance().saveVehicleInfo(MainCall.getInstance().getCarList(1).blockingFirst().getData());
    }

    /** An order for the plan, created and paid (without invoice) as PayOrderDetailActivity does; the stand-in keeps it unpaid. */
    public static PayOrderResponse createAndPay(String vin, FlowEntity plan) {
        // The plan's id, type and price go into the order. The same price is sent again when
        // paying.
        CreateOrderRequest create = new CreateOrderRequest();
        create.setVin(vin);
        create.setGoodId(plan.getId());
        create.setType(plan.getType());
        create.setPrice(plan.getPrice());
        CreateOrderResponse created = MainCall.getInstance().createOrder(create).blockingFirst().getData();
        PayOrderRequest pay = new PayOrderRequest();
        pay.setParentNum(created.getParentNum());
        pay.setOrderNum(created.getOrderNum());
        pay.setOutTradeNum(created.getOutTradeNum());
        pay.setPrice(plan.getPrice());
        pay.setPayType("4");
        pay.setInvoiceFlag("2");
        pay.setVin(vin);
        return MainCall.getInstance().payOrder(pay).blockingFirst().getData();
    }

    /** The test's own paid order for the goods getFlows(type, vin) lists at index: bought as above, then paid as the payment provider's notification would. */
    public static String paidOrder(BackendStub stub, String vin, String type, int index) {
        // index must lie within the goods list, or get throws IndexOutOfBoundsException.
        String orderNum = createAndPay(vin, MainCall.getInstance().getFlows(type, vin).blockingFirst().getData().get(index)).getOrderNum();
        // The stub leaves orders unpaid, so the payment is marked directly in its state.
        stub.state().markOrderPaid(orderNum);
        return orderNum;
    }

    /** The row view of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        // An off-screen RecyclerView has no rows until measured and laid out: exactly 1080 wide
        // and at most 4000 tall. Rows beyond that height have no holder and fail below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** Message of the GeneralHintDialog shown with this tag. */
    public static String dialogContent(Activity activity, String tag) {
        // Fragment transactions commit on the main looper. Idling first makes the dialog findable
        // by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        if (dialog == null) throw new AssertionError("no dialog " + tag);
        return text(dialog.getView(), R.id.tvContent);
    }

    /** Presses the confirm (right) button of the GeneralHintDialog shown with this tag. */
    public static void confirmDialog(Activity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        if (dialog == null) throw new AssertionError("no dialog " + tag);
        View right = dialog.getView().findViewById(R.id.tvRight);
        // Single-button dialogs show tvOnlyRight instead of tvRight.
        if (right.getVisibility() != View.VISIBLE) right = dialog.getView().findViewById(R.id.tvOnlyRight);
        right.performClick();
        // Runs what the click posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** Text of the app's last toast (ToastUtils puts it in tvContent). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
    }
}
