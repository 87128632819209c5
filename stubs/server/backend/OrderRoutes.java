// Stand-in for the connected-car cloud backend (not the real service): orders.
package backend;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.getOrderInfo. The order's status is what the model holds (seed: unpaid); nothing here pays an order. */
final class OrderRoutes {
    private OrderRoutes() {}

    static void register(Router r) {
        r.get("/jeep_app_access_layer/v2/order/info", OrderRoutes::orderInfo);
    }

    /** ?orderNum= -> OrderInfoResponse of the signed-in user's order. */
    static Object orderInfo(Call c) {
        String orderNo = c.query("orderNum");
        Model.Order o = c.model.order(orderNo);
        if (o == null || !o.ownerUin.equals(c.user.uin)) throw new ApiError(Router.BAD_REQUEST, "订单不存在: " + orderNo);
        return o.info.deepCopy();
    }
}
