// Stand-in for the connected-car cloud backend (not the real service): billing — goods, orders, the WeChat Pay web cashier, invoices, products.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.getFlows, getFlowDetail, getMyProducts, getUnicomFlow*Protocol, createOrder, payOrder, checkPayStatus,
 * getOrderInfo, getOrderList, cancelOrder, delOrder, getInvoiceInfo, makeInvoice, getCompletedInvoiceInfo.
 * Order status: "1" awaiting payment, "2" paid, "3" cancelled, "7" refunded. Invoice status: "2" issued, "3" none.
 * Payment is a billing stand-in: payOrder only hands out a cashier URL on this server; an order's pay status stays
 * unpaid unless a test calls {@link Model#markOrderPaid}.
 */
final class FlowRoutes {
    private FlowRoutes() {}

    static final String L = "/jeep_app_access_layer";
    /** The app cancels an unpaid order 3 days after it was created (MyOrderAdapter, PayOrderDetailActivity); so does the stand-in. */
    static final long PAY_DEADLINE_MS = 1000L * 60 * 60 * 24 * 3;
    /** PayOrderDetailActivity shows this code as "订单内商品已失效". */
    static final int GOODS_INVALID = 99119;
    static final int ORDER_STATE = 99120;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    static void register(Router r) {
        r.get(L + "/v1/goods/findGoods", FlowRoutes::goods)
         .get(L + "/v1/goods/findGoodsInfo", FlowRoutes::goodsInfo)
         .get(L + "/v1/goods/findMyGoods", FlowRoutes::myProducts)
         .get(L + "/v1/text_configuration", FlowRoutes::textConfiguration)
         .post(L + "/v2/order/create", FlowRoutes::createOrder)
         .post(L + "/v2/order/pay", FlowRoutes::payOrder)
         .get(L + "/v2/order/pay_status_ack", FlowRoutes::payStatus)
         .get(L + "/v2/order/info", FlowRoutes::orderInfo)
         .get(L + "/v2/my/order", FlowRoutes::orderList)
         .put(L + "/v2/order/cancel", FlowRoutes::cancelOrder)
         .delete(L + "/v2/order/delete", FlowRoutes::deleteOrder)
         .get(L + "/v1/invoice/real_name_info", FlowRoutes::realNameInfo)
         .post(L + "/v2/order/invoice", FlowRoutes::makeInvoice)
         .get(L + "/v2/order/invoice", FlowRoutes::issuedInvoice)
         .get("/cashier/wxpay", FlowRoutes::cashier);
    }

    // ---- goods and products ----

    /** ?type= (1 data plans, 2 services) &vin= -> List<FlowEntity> offered to that vehicle. */
    static Object goods(Call c) {
        String vin = ownVehicleByVin(c, c.query("vin")).vin();
        JsonArray out = new JsonArray();
        for (JsonElement e : c.model.goods) {
            JsonObject g = e.getAsJsonObject();
            if (Model.str(g, "type").equals(c.query("type")) && offered(g, vin)) {
                JsonObject o = g.deepCopy();
                o.remove("vins");
                out.add(o);
            }
        }
        return out;
    }

    /** ?goodsId= -> FlowDetailResponse {info, warmPromptCn, category}. */
    static Object goodsInfo(Call c) {
        JsonObject g = goodsById(c.model, c.query("goodsId"));
        if (g == null) throw new ApiError(GOODS_INVALID, "商品不存在");
        JsonObject o = new JsonObject();
        o.add("info", g.get("info"));
        o.add("warmPromptCn", g.get("warmPromptCn"));
        o.add("category", g.get("category"));
        return o;
    }

    /** ?contentId= -> ProtocolResponse {cosUrl}: the protocol document on this server. */
    static Object textConfiguration(Call c) {
        String id = c.query("contentId");
        if (id == null || id.isEmpty()) throw new ApiError(Router.BAD_REQUEST, "contentId不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("cosUrl", base(c) + "/text_configuration/" + id + ".pdf");
        return o;
    }

    /** ?user= (uin) -> List<MyProductBean>: the packages bought for each of the user's vehicles, with their state now. */
    static Object myProducts(Call c) {
        String uin = c.query("user");
        if (uin != null && !uin.isEmpty() && !uin.equals(c.user.uin)) throw new ApiError(Router.BAD_REQUEST, "user与登录用户不符");
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (Model.Vehicle v : c.model.vehiclesOf(c.user.uin)) {
            JsonObject p = productsOf(c.model, v.vin());
            if (p == null || p.getAsJsonArray("packages").size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("din", v.din());
            o.addProperty("vin", v.vin());
            o.add("vehicleNickName", v.car.get("carNick"));
            o.add("vehicleImageUrl", v.car.get("carTypeImageUrl"));
            o.add("licensePlateNum", v.car.get("plateNumber"));
            o.add("modelName", v.car.get("carType"));
            o.add("pcrfFlag", p.get("pcrfFlag"));
            JsonArray packages = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("packages")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("activeStatus", activeStatus(k, now));
                packages.add(k);
            }
            o.add("packages", packages);
            out.add(o);
        }
        return out;
    }

    /** "2" not yet active (no activation time), "3" expired (expiration time passed), else "1" active. */
    static String activeStatus(JsonObject pkg, long now) {
        String active = Model.str(pkg, "activeTime"), expires = Model.str(pkg, "expirationTime");
        if (active.isEmpty() || Long.parseLong(active) > now) return "2";
        if (!expires.isEmpty() && Long.parseLong(expires) < now) return "3";
        return "1";
    }

    // ---- orders ----

    /** Body CreateOrderRequest {vin, goodId, type, chName, enName, price, payChannel} -> CreateOrderResponse. */
    static Object createOrder(Call c) {
        Model.Vehicle v = ownVehicleByVin(c, c.bodyString("vin"));
        JsonObject g = goodsById(c.model, c.bodyString("goodId"));
        if (g == null || !offered(g, v.vin())) throw new ApiError(GOODS_INVALID, "订单内商品已失效");
        if (!Model.str(g, "price").equals(c.bodyString("price"))) throw new ApiError(GOODS_INVALID, "商品价格已变更");
        long now = System.currentTimeMillis();
        String seq = nextSeq(c.model, now);
        JsonObject order = new JsonObject();
        order.addProperty("uin", c.user.uin);
        order.addProperty("parentNum", "PN" + seq);
        order.addProperty("orderNum", "ON" + seq);
        order.addProperty("outTradeNum", "TN" + seq);
        order.addProperty("vin", v.vin());
        order.add("goodsId", g.get("id"));
        order.add("price", g.get("price"));
        order.addProperty("orderStatus", "1");
        order.addProperty("invoiceStatus", "3");
        order.addProperty("needInvoice", false);
        order.addProperty("email", "");
        order.addProperty("createTime", now);
        order.addProperty("payTime", 0);
        c.model.orders.add(order);
        JsonObject r = new JsonObject();
        r.add("parentNum", order.get("parentNum"));
        r.add("orderNum", order.get("orderNum"));
        r.add("outTradeNum", order.get("outTradeNum"));
        return r;
    }

    /**
     * Body PayOrderRequest {parentNum, orderNum, outTradeNum, price, payType, invoiceFlag (1 = with invoice), invoice {email}, vin}
     * -> PayOrderResponse {payUrl, parentNum, orderNum, outTradeNum}. Only an unpaid order; the order stays unpaid.
     */
    static Object payOrder(Call c) {
        JsonObject order = ownOrder(c, "orderNum", c.bodyString("orderNum"));
        if (!Model.str(order, "outTradeNum").equals(c.bodyString("outTradeNum"))) throw new ApiError(Router.BAD_REQUEST, "外部订单号不符");
        if (!"1".equals(Model.str(order, "orderStatus"))) throw new ApiError(ORDER_STATE, "订单已支付或已关闭");
        if (!Model.str(order, "price").equals(c.bodyString("price"))) throw new ApiError(Router.BAD_REQUEST, "支付金额与订单金额不符");
        boolean withInvoice = "1".equals(c.bodyString("invoiceFlag"));
        String email = withInvoice && c.body.has("invoice") && c.body.get("invoice").isJsonObject()
                ? Model.str(c.body.getAsJsonObject("invoice"), "email") : "";
        if (withInvoice && !EMAIL.matcher(email).matches()) throw new ApiError(Router.BAD_REQUEST, "请输入正确的邮箱");
        order.addProperty("needInvoice", withInvoice);
        order.addProperty("email", email);
        JsonObject r = new JsonObject();
        r.addProperty("payUrl", base(c) + "/cashier/wxpay?orderNum=" + Model.str(order, "orderNum")
                + "&outTradeNum=" + Model.str(order, "outTradeNum"));
        r.add("parentNum", order.get("parentNum"));
        r.add("orderNum", order.get("orderNum"));
        r.add("outTradeNum", order.get("outTradeNum"));
        return r;
    }

    /** The web cashier the payUrl points at (no session: it is a browser page): what it would charge, and where it returns to. */
    static Object cashier(Call c) {
        JsonObject order = find(c.model.orders, "orderNum", c.query("orderNum"));
        if (order == null || !Model.str(order, "outTradeNum").equals(c.query("outTradeNum"))) throw new ApiError(Router.BAD_REQUEST, "订单不存在");
        JsonObject g = goodsById(c.model, Model.str(order, "goodsId"));
        JsonObject r = new JsonObject();
        r.addProperty("payType", "WECHAT");
        r.add("orderNum", order.get("orderNum"));
        r.add("subject", g == null ? null : g.get("chName"));
        r.add("totalFee", order.get("price"));
        r.addProperty("payStatus", "2".equals(Model.str(order, "orderStatus")) ? "PAID" : "UNPAID");
        r.addProperty("returnUrl", base(c) + "/fca/trans/toPaymentResult.ihtml?orderNo=" + Model.str(order, "orderNum"));
        return r;
    }

    /** ?parentNum &orderNum &outTradeNum -> true only when the order is paid. */
    static Object payStatus(Call c) {
        JsonObject order = ownOrder(c, "orderNum", c.query("orderNum"));
        if (!Model.str(order, "parentNum").equals(c.query("parentNum"))) throw new ApiError(Router.BAD_REQUEST, "订单号不符");
        return "2".equals(Model.str(order, "orderStatus"));
    }

    /** ?orderNum= -> OrderInfoResponse. */
    static Object orderInfo(Call c) {
        return info(c.model, ownOrder(c, "orderNum", c.query("orderNum")));
    }

    /** ?pageNum (from 1) &pageSize -> MyOrderListResponse {total, list: [MyOrderBean]}, newest first. */
    static Object orderList(Call c) {
        expireUnpaid(c.model);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.model.orders) {
            JsonObject o = e.getAsJsonObject();
            if (Model.str(o, "uin").equals(c.user.uin)) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        int page = Math.max(1, intQuery(c, "pageNum", 1)), size = Math.max(1, intQuery(c, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(listItem(c.model, mine.get(i)));
        JsonObject r = new JsonObject();
        r.addProperty("total", mine.size());
        r.add("list", list);
        return r;
    }

    /** ?parentNum= -> data null; only an unpaid order can be cancelled. */
    static Object cancelOrder(Call c) {
        JsonObject order = ownOrder(c, "parentNum", c.query("parentNum"));
        if (!"1".equals(Model.str(order, "orderStatus"))) throw new ApiError(ORDER_STATE, "订单状态已变更，无法取消");
        order.addProperty("orderStatus", "3");
        return null;
    }

    /** ?orderNum= -> data null; an unpaid order cannot be deleted. */
    static Object deleteOrder(Call c) {
        JsonObject order = ownOrder(c, "orderNum", c.query("orderNum"));
        if ("1".equals(Model.str(order, "orderStatus"))) throw new ApiError(ORDER_STATE, "待支付订单不能删除");
        c.model.orders.remove(order);
        return null;
    }

    // ---- invoices ----

    /** ?vin= -> InvoiceInfoResponse: the signed-in owner's real-name invoice title (invoiceHeaderType "1" = person, "0" = company). */
    static Object realNameInfo(Call c) {
        ownVehicleByVin(c, c.query("vin"));
        JsonObject o = c.user.invoiceTitle.deepCopy();
        o.addProperty("email", Model.str(c.user.profile, "email"));
        return o;
    }

    /** Body InvoiceRequest {parentNum, invoice {email}, vin, outTradeNum, price} -> data null; issues the invoice of a paid order. */
    static Object makeInvoice(Call c) {
        JsonObject order = ownOrder(c, "parentNum", c.bodyString("parentNum"));
        if (!Model.str(order, "outTradeNum").equals(c.bodyString("outTradeNum"))) throw new ApiError(Router.BAD_REQUEST, "外部订单号不符");
        if (!"2".equals(Model.str(order, "orderStatus"))) throw new ApiError(ORDER_STATE, "订单未支付，无法开票");
        if ("2".equals(Model.str(order, "invoiceStatus"))) throw new ApiError(ORDER_STATE, "该订单已开具发票");
        String email = c.body.has("invoice") && c.body.get("invoice").isJsonObject() ? Model.str(c.body.getAsJsonObject("invoice"), "email") : "";
        if (!EMAIL.matcher(email).matches()) throw new ApiError(Router.BAD_REQUEST, "请输入正确的邮箱");
        issue(c.model, order, email);
        return null;
    }

    /** ?parentNum= -> the issued invoice, InvoiceInfoResponse (here invoiceHeaderType "0" = person, "1" = company, as CheckInvoiceActivity reads it). */
    static Object issuedInvoice(Call c) {
        JsonObject order = ownOrder(c, "parentNum", c.query("parentNum"));
        JsonObject inv = find(c.model.invoices, "parentNum", Model.str(order, "parentNum"));
        if (inv == null) throw new ApiError(ORDER_STATE, "该订单暂未开具发票");
        return inv;
    }

    // ---- payment (tests only, through Model.markOrderPaid) ----

    /** The order becomes paid; its invoice is issued if one was asked for at payment; the package goes to the vehicle's products (not yet active). */
    static void paid(Model m, String orderNum) {
        JsonObject order = find(m.orders, "orderNum", orderNum);
        if (order == null) throw new IllegalArgumentException("no order " + orderNum);
        order.addProperty("orderStatus", "2");
        order.addProperty("payTime", System.currentTimeMillis());
        if (order.get("needInvoice").getAsBoolean()) issue(m, order, Model.str(order, "email"));
        JsonObject g = goodsById(m, Model.str(order, "goodsId"));
        JsonObject p = productsOf(m, Model.str(order, "vin"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("vin", Model.str(order, "vin"));
            p.addProperty("pcrfFlag", "1".equals(Model.str(g, "pcrfType")));
            p.add("packages", new JsonArray());
            m.products.add(p);
        }
        JsonObject k = new JsonObject();
        for (String f : new String[]{"chName", "enName", "type", "category", "flowValue", "flowValueUnit", "validityDate",
                "validityDateUnit", "monthlyLimit", "monthlyLimitUnit", "subheadingCn", "subheadingEn", "flowType", "flowStatus"}) {
            k.add(f, g.get(f));
        }
        k.add("remainingFlowValue", g.get("flowValue"));
        k.addProperty("hasBeenUsedFlowValue", "0");
        k.add("countFlowUnit", g.get("flowValueUnit"));
        k.addProperty("giftFlag", "1");
        k.addProperty("activeTime", "");
        k.addProperty("expirationTime", "");
        p.getAsJsonArray("packages").add(k);
    }

    private static void issue(Model m, JsonObject order, String email) {
        Model.User u = m.user(Model.str(order, "uin"));
        JsonObject inv = new JsonObject();
        inv.add("parentNum", order.get("parentNum"));
        inv.addProperty("invoiceHeaderType", "1".equals(Model.str(u.invoiceTitle, "invoiceHeaderType")) ? "0" : "1");
        inv.add("invoiceHeader", u.invoiceTitle.get("invoiceHeader"));
        inv.add("taxpayerId", u.invoiceTitle.get("taxpayerId"));
        inv.addProperty("email", email);
        inv.add("invoiceAmount", order.get("price"));
        m.invoices.add(inv);
        order.addProperty("invoiceStatus", "2");
        order.addProperty("needInvoice", true);
        order.addProperty("email", email);
    }

    // ---- views of an order ----

    /** OrderInfoResponse. */
    static JsonObject info(Model m, JsonObject order) {
        JsonObject g = goodsById(m, Model.str(order, "goodsId"));
        JsonObject o = new JsonObject();
        o.add("parentNo", order.get("parentNum"));
        o.add("orderNo", order.get("orderNum"));
        o.add("outTradeNo", order.get("outTradeNum"));
        o.add("orderType", g.get("category"));
        o.add("orderStatus", order.get("orderStatus"));
        o.add("invoiceStatus", order.get("invoiceStatus"));
        o.add("needInvoice", order.get("needInvoice"));
        o.add("email", order.get("email"));
        o.add("payFee", order.get("price"));
        o.add("createTime", order.get("createTime"));
        o.add("payTime", order.get("payTime"));
        o.add("productType", g.get("type"));
        o.add("productName", g.get("chName"));
        o.addProperty("pcrf", "1".equals(Model.str(g, "pcrfType")));
        o.add("vin", order.get("vin"));
        JsonObject p = new JsonObject();
        for (String f : new String[]{"subheadingCn", "chName", "enName", "type", "validityDate", "validityDateUnit", "info",
                "flowValue", "flowValueUnit", "monthlyLimit", "monthlyLimitUnit", "flowType"}) {
            p.add(f, g.get(f));
        }
        o.add("productInfo", p);
        return o;
    }

    /** MyOrderBean. */
    static JsonObject listItem(Model m, JsonObject order) {
        JsonObject g = goodsById(m, Model.str(order, "goodsId"));
        Model.Vehicle v = m.vehicleByVin(Model.str(order, "vin"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"parentNum", "orderNum", "outTradeNum", "orderStatus", "price", "vin", "goodsId"}) o.add(f, order.get(f));
        o.addProperty("createTime", String.valueOf(order.get("createTime").getAsLong()));
        long payTime = order.get("payTime").getAsLong();
        o.addProperty("payTime", payTime > 0 ? String.valueOf(payTime) : "");
        o.add("orderType", g.get("category"));
        o.add("goodsChName", g.get("chName"));
        o.add("goodsEnName", g.get("enName"));
        o.add("goodsType", g.get("type"));
        o.add("goodsInfo", g.get("info"));
        for (String f : new String[]{"flowValue", "flowValueUnit", "flowType", "validityDate", "validityDateUnit", "subheadingCn", "subheadingEn"}) o.add(f, g.get(f));
        o.add("productType", g.get("type"));
        o.add("productId", g.get("id"));
        o.add("productName", g.get("chName"));
        o.add("productNameEng", g.get("enName"));
        if (v != null) {
            o.addProperty("din", v.din());
            o.add("vehicleImageUrl", v.car.get("carTypeImageUrl"));
            o.add("vehicleNickName", v.car.get("carNick"));
            o.add("licensePlateNum", v.car.get("plateNumber"));
        }
        return o;
    }

    // ---- helpers ----

    /** Unpaid orders past the payment deadline are cancelled. */
    private static void expireUnpaid(Model m) {
        long now = System.currentTimeMillis();
        for (JsonElement e : m.orders) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(Model.str(o, "orderStatus")) && o.get("createTime").getAsLong() + PAY_DEADLINE_MS <= now) {
                o.addProperty("orderStatus", "3");
            }
        }
    }

    private static JsonObject ownOrder(Call c, String key, String value) {
        expireUnpaid(c.model);
        JsonObject o = find(c.model.orders, key, value);
        if (o == null || !Model.str(o, "uin").equals(c.user.uin)) throw new ApiError(ORDER_STATE, "订单不存在");
        return o;
    }

    private static Model.Vehicle ownVehicleByVin(Call c, String vin) {
        Model.Vehicle v = vin == null ? null : c.model.vehicleByVin(vin);
        if (v == null || !v.ownerUin.equals(c.user.uin)) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在或未绑定: " + vin);
        return v;
    }

    private static JsonObject goodsById(Model m, String id) {
        return find(m.goods, "id", id);
    }

    private static JsonObject productsOf(Model m, String vin) {
        return find(m.products, "vin", vin);
    }

    private static boolean offered(JsonObject goods, String vin) {
        for (JsonElement e : goods.getAsJsonArray("vins")) if (e.getAsString().equals(vin)) return true;
        return false;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(Model.str(o, key))) return o;
        }
        return null;
    }

    private static String nextSeq(Model m, long now) {
        for (int n = m.orders.size(); ; n++) {
            String seq = now + String.format("%03d", n % 1000);
            if (find(m.orders, "orderNum", "ON" + seq) == null) return seq;
        }
    }

    private static int intQuery(Call c, String name, int dflt) {
        try {
            return Integer.parseInt(c.query(name));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** This server's own base URL, as the client reached it. */
    private static String base(Call c) {
        return "http://" + c.header("Host");
    }
}
