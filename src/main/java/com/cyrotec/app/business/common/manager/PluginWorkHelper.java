/*
 * Turns calls from across the app into route strings and hands them to the inherited BaseRouter
 * methods route, routeForResult, routeDirect and buildRouteIntent, so callers can open pages,
 * start screens for a result or get an Intent without building paths themselves. Most methods
 * first ask PatchProxy whether changeQuickRedirect takes over the call. If not, they concatenate
 * their arguments into a path with a query string, and values go in raw unless URLEncoder or JSON
 * is applied explicitly. A second group talks to other modules over the RxEvents bus: each one
 * subscribes to a result action, posts a request action, and returns the live Subscription to the
 * caller. Media picking chains PermissionPluglnUtil requests through uploadMedia and
 * openPermissionBuilder to YmtPluginMediaApi.pickImage, and several methods read the current
 * activity, page name, user or release type from BaseYMTApp.
 */
package com.cyrotec.app.business.common.manager;

import com.cyrotec.app.ui.dialog.DialogHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.business.common.entity.MarketingInfo;
import com.cyrotec.app.business.common.entity.QuickBuyEntity;
import com.cyrotec.app.business.media.api.YmtPluginMediaApi;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.permission.Callback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class PluginWorkHelper extends BaseRouter {
    /**
     * Shared hook passed to every PatchProxy.proxy call below. Each call passes its arguments
     * boxed (booleans as a Byte of 1 or 0), its own method index, and its parameter and return
     * types. When the result reports isSupported, the method returns proxy.result (or just
     * returns, if void) and its own body never runs. This is the only non-final field of the
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

//-----------phone_book_添加联系人
    public static final String addPhoneBookAction = "com.cyrotec.app.mass.phone_book_ADD_PHONE_BOOK";
    /**
     * Request and result actions for following one customer over RxEvents. addPhoneBookAndFollow
     * subscribes for Boolean events on the result action, then posts an Intent whose action is the
     * request action. The Intent is only a payload on the bus.
     */
    public static final String addPhoneBookResultAction = "com.cyrotec.app.mass.ACTION_ADD_PHONE_BOOK_RESULT";

    /**
     * Batch counterpart. batchAddPhoneBook subscribes to batchAddPhoneBookResultAction for a
     * Boolean and posts its Intent on batchAddPhoneBookAction.
     */
    public static final String batchAddPhoneBookAction = "com.cyrotec.app.mass.phone_book_BATCH_ADD_PHONE_BOOK";
    public static final String batchAddPhoneBookResultAction = "com.cyrotec.app.mass.ACTION_BATCH_ADD_PHONE_BOOK_RESULT";

    /**
     * Extra keys of the Intents posted by the follow methods. customer_id holds one id as a
     * decimal string, customer_ids holds a Gson JSON array of ids, and user_name holds the display
     * name.
     */
    public static final String customerIdExtraKey = "customer_id";
    public static final String customerIdsExtraKey = "customer_ids";
    public static final String ymtIdExtraKey = "ymt_id";
    public static final String userNameExtraKey = "user_name";
//===============================phone_book_校验联系人
    public static final String checkInPhoneBookAction = "com.cyrotec.app.mass.phone_book_CHECK_IN_PHONE_BOOK";
    /**
     * checkInPhoneBook subscribes to the result action first, then posts the bare customerId (a
     * boxed Long) on the request action; the reply is a single Boolean.
     */
    public static final String checkInPhoneBookResultAction = "com.cyrotec.app.mass.ACTION_CHECK_IN_PHONE_BOOK_RESULT";

    //=============================phone_book_校验 sys constant
    public static final String checkInSysConstantAction = "com.cyrotec.app.mass.phone_book_CHECK_IN_SYS_CONSTANT";
    /**
     * Same pattern for checkInSysConstant, except that the posted payload is a category id rather
     * than a customer id.
     */
    public static final String checkInSysConstantResultAction = "com.cyrotec.app.mass.ACTION_CHECK_IN_SYS_CONSTANT_RESULT";


    //-------------phone_book_拔号代理
    public static final String callPhoneAction = "com.cyrotec.app.mass.phone_book_CALL_PHONE";
    /**
     * callPhone posts the customerId on callPhoneAction and receives its Boolean outcome on
     * callPhoneResultAction.
     */
    public static final String callPhoneResultAction = "com.cyrotec.app.mass.ACTION_CALL_PHONE_RESULT";

    //---------------phone_book_删除联系人
    public static final String removePhoneBookAction = "com.cyrotec.app.mass.phone_book_REMOVE_PHONE_BOOK";
    /**
     * removePhoneBook posts only the customerId on the request action; the outcome arrives as a
     * Boolean on the result action.
     */
    public static final String removePhoneBookResultAction = "com.cyrotec.app.mass.ACTION_REMOVE_PHONE_BOOK_RESULT";

    /*=====公用的参数key===========*/
    public static final String extraKey = "extra";
    /**
     * Common keys of the follow Intents. extra carries userFollowSha and stag carries the stag
     * string, in both the single and the batch follow.
     */
    public static final String stagKey = "stag";

    /**
     * 搜索页面类型
     */
    public static final String searchTypeGoSupply = "search_type_go_supply";
    /**
     * Values for common_search's search_type parameter. openCustomerSearch, openMarketSearch and
     * openSupplySearch pass the first three through openCommonSearch. searchTypeForResult is sent
     * by openCommonSearchTypeResult and also serves as the source of openCommonSearchForResult.
     */
    public static final String searchTypeGoMarket = "search_type_go_market";
    public static final String searchTypeGoCustomer = "search_type_go_customer";
    public static final String searchTypeForResult = "search_type_for_result";

    public static final String popupSchemePrefix = "ymtpopup://";

    /**
     * Route string used unchanged by openEditProfileInfo.
     */
    public static final String editProfileInfoPath = "user_auth/edit_profile_info";

    /**
     * Base addresses read by getPluginPageUrl: liantiaoPagesUrl for release type 0, qaPagesUrl for
     * 1 and pagesUrl for 2. Each ends in '#/', so the plugin path is appended after the fragment
     * marker.
     */
    public static final String pagesUrl = "https://h5.example/#/";
    public static final String qaPagesUrl = "https://test.h5.example/#/";
    public static final String liantiaoPagesUrl = "https://joint-debug.h5.example/#/";
    /**
     * Prefix of the face_ocr action urls. openFaceOcrAuthParam and the setFaceOcr* methods add a
     * command name, a '?' and one query parameter to it.
     */
    public static final String faceOcrSchemePrefix = "ymtaction://com.cyrotec.app.mass.face_ocr/";
    public static final String markFetKey = "markFet";

    public static final int typeZero = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;

    public static final int code109 = 109;
    public static final int code9875 = 9875;
    public static final int code9876 = 9876;
    public static final int code9877 = 9877;
    public static final int code9878 = 9878;
    public static final int code9879 = 9879;
    public static final int code9880 = 9880;
    public static final int code9881 = 9881;
    /**
     * Request code for the write_user_info screen started by writeUserInfo, so the caller can
     * match its result.
     */
    public static final int requestCodeWriteUserInfo = 1111;

    /**
     * 按发布环境获取 插件url 地址
     */
    public static String getPluginPageUrl(String pluginUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pluginUrl}, null, changeQuickRedirect, true, 688, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the release type up to three times to pick a base address. The base plus pluginUrl
        // is then percent-encoded as a whole with URLEncoder, so it can sit inside another url's
        // query. Example: type 1 with pluginUrl 'shop/list' yields the qa base plus 'shop/list',
        // with ':' as %3A, '/' as %2F and '#' as %23.
        if (BaseYMTApp.getApp().getReleaseType() == 0) {
            return URLEncoder.encode(liantiaoPagesUrl + pluginUrl);
        } else if (BaseYMTApp.getApp().getReleaseType() == 1) {
            return URLEncoder.encode(qaPagesUrl + pluginUrl);
        } else if (BaseYMTApp.getApp().getReleaseType() == 2) {
            return URLEncoder.encode(pagesUrl + pluginUrl);
        }
        // Any release type other than 0, 1 or 2 ends here with null, which openPluginPage treats
        // as nothing to open.
        return null;
    }

    /**
     * 打开插件路由
     */
    public static void openPluginPage(String pluginUrl) {
        if (PatchProxy.proxy(new Object[]{pluginUrl}, null, changeQuickRedirect, true, 689, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getPluginPageUrl runs twice, once for the check and once to build the route. A null or
        // empty result routes nothing. Otherwise the encoded address becomes the url parameter of
        // the capacitor page.
        if (!TextUtils.isEmpty(getPluginPageUrl(pluginUrl))) {
            route("ymtpage://com.cyrotec.app.hy/capacitor?url=" + getPluginPageUrl(pluginUrl));
        }
    }

    /*打开用户卡片ID为userID*/

    public static void openUserCard(long userID) {
        if (PatchProxy.proxy(new Object[]{new Long(userID)}, null, changeQuickRedirect, true, 690, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The source is the current page's name, or an empty string when no activity is current.
        // The card is then opened through openUserCardWithSource.
        openUserCardWithSource(userID, (BaseYMTApp.getApp().getCurrentActivity() == null ? "" : BaseYMTApp.getApp().getCurrentPageName()));
    }

    /**
     * Opens user_card in the weex container. source, and the extra and stag added by the variants
     * below, are appended without encoding, so they must not contain '&' or '='.
     */
    public static void openUserCardWithSource(long userID, String source) {
        if (PatchProxy.proxy(new Object[]{new Long(userID), source}, null, changeQuickRedirect, true, 691, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("weex?page_name=user_card&customer_id=" + userID + "&source=" + source);
    }

    /**
     * Same page as openUserCardWithSource with one more raw parameter, extra, after source.
     */
    public static void openUserCardWithExtra(long userID, String source, String extra) {
        if (PatchProxy.proxy(new Object[]{new Long(userID), source, extra}, null, changeQuickRedirect, true, 692, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("weex?page_name=user_card&customer_id=" + userID + "&source=" + source + "&extra=" + extra);
    }

    /**
     * Adds stag after extra. Keys appear in the order customer_id, source, extra, stag.
     */
    public static void openUserCardWithStag(long userID, String source, String extra, String stag) {
        if (PatchProxy.proxy(new Object[]{new Long(userID), source, extra, stag}, null, changeQuickRedirect, true, 693, new Class[]{Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("weex?page_name=user_card&customer_id=" + userID + "&source=" + source + "&extra=" + extra + "&stag=" + stag);
    }

    /**
     * Opens the user_card route from plain details instead of an id. The values go out unencoded
     * under the keys name, adress, phone and ymt_id.
     */
    public static void openUserCardByInfo(String userName, String address, String phone, String ymtId) {
        if (PatchProxy.proxy(new Object[]{userName, address, phone, ymtId}, null, changeQuickRedirect, true, 694, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("user_card?name=" + userName + "&adress=" + address + "&phone=" + phone + "&ymt_id=" + ymtId);
    }

    /**
     * The long id is appended in decimal under customer_id.
     */
    public static void openUserReceivedComments(long customerId) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId)}, null, changeQuickRedirect, true, 695, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("user_received_comments?customer_id=" + customerId);
    }

    /**
     * 拔号
     */
    public static Subscription callPhone(long customerId, final SimpleEventCallback<Boolean> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), callback}, null, changeQuickRedirect, true, 696, new Class[]{Long.TYPE, SimpleEventCallback.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // A null callback returns null and posts nothing, so no call request is ever sent without
        // someone to receive the answer.
        if (callback == null) {
            return null;
        }
        // The subscription is made before the post, so a reply posted back while post is still
        // running still reaches callback. Each call adds its own subscriber and never removes it
        // here. The caller must unsubscribe the returned Subscription, and until then every later
        // Boolean on callPhoneResultAction reaches this callback too.
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class
                , PluginWorkHelper.callPhoneResultAction).subscribe(callback::onEvent);
        RxEvents.getInstance().post(PluginWorkHelper.callPhoneAction, customerId);
        return subscription;
    }

    /**
     * 校验是否关注
     */
    public static Subscription checkInPhoneBook(long customerId, final SimpleEventCallback<Boolean> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), callback}, null, changeQuickRedirect, true, 697, new Class[]{Long.TYPE, SimpleEventCallback.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // Without a callback the check is not posted at all and null is returned.
        if (callback == null) {
            return null;
        }
        // Same subscribe-then-post order as callPhone. The Boolean reply goes to callback, and the
        // caller owns and must unsubscribe the returned Subscription.
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class
                , PluginWorkHelper.checkInPhoneBookResultAction).subscribe(callback::onEvent);
        RxEvents.getInstance().post(PluginWorkHelper.checkInPhoneBookAction, customerId);
        return subscription;
    }


    /**
     * Asks another module, over RxEvents, about categoryId and delivers its Boolean reply to
     * callback. When callback is null it returns null without posting.
     */
    public static Subscription checkInSysConstant(long categoryId, final SimpleEventCallback<Boolean> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(categoryId), callback}, null, changeQuickRedirect, true, 698, new Class[]{Long.TYPE, SimpleEventCallback.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        if (callback == null) {
            return null;
        }
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class
                , PluginWorkHelper.checkInSysConstantResultAction).subscribe(callback::onEvent);
        RxEvents.getInstance().post(PluginWorkHelper.checkInSysConstantAction, categoryId);
        return subscription;
    }

    /**
     * 取消关注
     */
    public static Subscription removePhoneBook(long customerId, final SimpleEventCallback<Boolean> callback, final String extra) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), callback, extra}, null, changeQuickRedirect, true, 699, new Class[]{Long.TYPE, SimpleEventCallback.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // A null callback means no removal request is posted and null is returned.
        if (callback == null) {
            return null;
        }
        // Only customerId is posted. The result subscription stays active until the caller
        // unsubscribes it.
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class
                , PluginWorkHelper.removePhoneBookResultAction).subscribe(callback::onEvent);
        RxEvents.getInstance().post(PluginWorkHelper.removePhoneBookAction, customerId);
        return subscription;
    }

    /**
     * 打开喜欢的供应
     */
    public static void openFavorSupply() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plain route with no parameters.
        route("favor_supply");
    }

    public static void openPublishPurchase() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // source is fixed to source_publish_purchase for every call.
        route("publish_purchase?source=source_publish_purchase");
    }

    public static void openMainPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses a full ymtpage url with tab1=1, unlike openMainPageYmt, which goes through
        // main_page with an encoded ymtpage parameter.
        route("ymtpage://com.cyrotec.app.mass/main_page?tab1=1");
    }

    public static void createPurchaseIntention(String sellerCustomerId, String sellerTag, String sellerName,
                                               String productId, String productTag, String productIcon,
                                               String productName, String productSpec, String place1Id, String place2Or3,
                                               String distance, String price, String unit, String quantity,
                                               String deliveryId) {
        if (PatchProxy.proxy(new Object[]{sellerCustomerId, sellerTag, sellerName, productId, productTag, productIcon, productName, productSpec, place1Id, place2Or3, distance, price, unit, quantity, deliveryId}, null, changeQuickRedirect, true, 703,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All fifteen values are concatenated unencoded, in this fixed order, into
        // create_purchase_intention's query.
        route("create_purchase_intention?seller_name=" + sellerCustomerId
                + "&seller_tag=" + sellerTag
                + "&seller_id=" + sellerName
                + "&goods_id=" + productId
                + "&goods_type=" + productTag
                + "&product_img=" + productIcon
                + "&product_name=" + productName
                + "&product_spec=" + productSpec
                + "&origin_location_id=" + place1Id
                + "&origin_address=" + place2Or3
                + "&origin_distance=" + distance
                + "&price=" + price
                + "&price_unit=" + unit
                + "&volume=" + quantity
                + "&logistics_way=" + deliveryId);
    }

    public static void createPurchaseIntentionWithSampleUnit(String sellerCustomerId, String sellerTag, String sellerName,
                                                             String productId, String productTag, String productIcon,
                                                             String productName, String productSpec, String place1Id,
                                                             String place2Or3, String distance, String price, String unit,
                                                             String quantity, String deliveryId,
                                                             String purchaseAttachmentId//样品单元
    ) {
        if (PatchProxy.proxy(new Object[]{sellerCustomerId, sellerTag, sellerName, productId, productTag, productIcon, productName, productSpec, place1Id, place2Or3, distance, price, unit, quantity, deliveryId, purchaseAttachmentId}, null, changeQuickRedirect, true, 704,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as createPurchaseIntention, with purchaseAttachmentId appended last as
        // sample_unit.
        route("create_purchase_intention?seller_name=" + sellerCustomerId
                + "&seller_tag=" + sellerTag
                + "&seller_id=" + sellerName
                + "&goods_id=" + productId
                + "&goods_type=" + productTag
                + "&product_img=" + productIcon
                + "&product_name=" + productName
                + "&product_spec=" + productSpec
                + "&origin_location_id=" + place1Id
                + "&origin_address=" + place2Or3
                + "&origin_distance=" + distance
                + "&price=" + price
                + "&price_unit=" + unit
                + "&volume=" + quantity
                + "&logistics_way=" + deliveryId
                + "&sample_unit=" + purchaseAttachmentId);
    }

    public static void openMainPageDefault() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates with an empty path, so the route becomes 'main_page?ymtpage=' with an empty
        // value.
        openMainPageYmt("");
    }

    public static void openSelectBehavior() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("select_behavior");
    }

    /**
     * 加关注
     */
    public static Subscription followCustomer(final long customerId, final String userName, final SimpleEventCallback<Boolean> resultHandler, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), userName, resultHandler, source}, null, changeQuickRedirect, true, 707, new Class[]{Long.TYPE, String.class, SimpleEventCallback.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // Delegates with an empty stag. The chain ends in addPhoneBookAndFollow with an empty
        // userFollowSha as well.
        return followCustomerWithStag(customerId, userName, resultHandler, source, "");
    }

    /**
     * Follows a customer with a stag. It passes an empty userFollowSha to addPhoneBookAndFollow,
     * which does the tracking and the RxEvents round trip.
     */
    public static Subscription followCustomerWithStag(final long customerId, final String userName, final SimpleEventCallback<Boolean> resultHandler, String source, String stag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), userName, resultHandler, source, stag}, null, changeQuickRedirect, true, 708, new Class[]{Long.TYPE, String.class, SimpleEventCallback.class, String.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        return addPhoneBookAndFollow(customerId, "", userName, resultHandler, source, stag);
    }

    /**
     * 加关注
     */
    public static Subscription followCustomerWithUserName(final long customerId, String userFollowSha, final String userName,
                                                          final SimpleEventCallback<Boolean> resultHandler, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), userFollowSha, userName, resultHandler, source}, null, changeQuickRedirect, true, 709, new Class[]{Long.TYPE, String.class, String.class, SimpleEventCallback.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // Passes an empty stag. userFollowSha travels as the Intent's extra value.
        return addPhoneBookAndFollow(customerId, userFollowSha, userName, resultHandler, source, "");
    }

    /**
     * Records the follow stat and builds the Intent payload. If callback is non-null, it
     * subscribes to addPhoneBookResultAction and then posts the Intent on addPhoneBookAction. The
     * returned Subscription belongs to the caller.
     */
    public static Subscription addPhoneBookAndFollow(final long customerId, String userFollowSha, final String userName, final SimpleEventCallback<Boolean> callback, String source, String stag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(customerId), userFollowSha, userName, callback, source, stag}, null, changeQuickRedirect, true, 710, new Class[]{Long.TYPE, String.class, String.class, SimpleEventCallback.class, String.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // The stat is sent before the callback check, so a follow with a null callback is still
        // counted although nothing is posted. Example: customerId 42 with source 'card' records
        // ymt_follow with related_id '42' and source 'card'.
        StatServiceUtil.trackEventWithParams(new String[]{"ymt_follow", "related_id", customerId + "", "source", source});
        Intent args = new Intent(addPhoneBookAction);
        // The id is stored as a string, so receivers must read customer_id as a String extra, not
        // a long.
        args.putExtra(customerIdExtraKey, "" + customerId);
        args.putExtra(userNameExtraKey, userName);
        args.putExtra(extraKey, userFollowSha);
        args.putExtra(stagKey, stag);
        // With no callback there is nothing to report to, so the request is not posted and null is
        // returned.
        if (callback == null) {
            return null;
        }
        // Subscribing before the post means a reply posted synchronously during post still reaches
        // callback. The anonymous Action1 just forwards the Boolean.
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, addPhoneBookResultAction)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        callback.onEvent(result);
                    }
                });
        RxEvents.getInstance().post(addPhoneBookAction, args);
        return subscription;
    }

    /**
     * 批量加关注
     */
    public static Subscription batchAddPhoneBook(List<Long> customerIds, String userFollowSha,
                                                 final String userName, final SimpleEventCallback<Boolean> resultHandler,
                                                 String source, String stag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{customerIds, userFollowSha, userName, resultHandler, source, stag}, null, changeQuickRedirect, true, 711, new Class[]{List.class, String.class, String.class, SimpleEventCallback.class, String.class, String.class}, Subscription.class);
        if (proxy.isSupported) {
            return (Subscription) proxy.result;
        }
        // The batch stat is recorded before any check, so null or empty lists are counted too.
        StatServiceUtil.trackEvent("ymt_batch_follow", "source", source);
        // A null or empty list returns null and posts nothing, so the receiver never sees an empty
        // batch.
        if (customerIds == null || customerIds.size() == 0) {
            return null;
        }
        Intent args = new Intent(addPhoneBookAction);
        // The ids travel as one JSON array string. Example: [3, 8] becomes '[3,8]' under
        // customer_ids.
        args.putExtra(customerIdsExtraKey, new Gson().toJson(customerIds));
        args.putExtra(userNameExtraKey, userName);
        args.putExtra(extraKey, userFollowSha);
        args.putExtra(stagKey, stag);
        // A null resultHandler also returns null with nothing posted, after the Intent has already
        // been filled.
        if (resultHandler == null) {
            return null;
        }
        final Subscription subscription = RxEvents.getInstance().asObservable(Boolean.class, batchAddPhoneBookResultAction)
                .subscribe(resultHandler::onEvent);
        // The reply is expected on batchAddPhoneBookResultAction, which is separate from the
        // single follow's result action.
        RxEvents.getInstance().post(batchAddPhoneBookAction, args);
        return subscription;
    }

    public static void openProductProperty(String productId, int type, int requestCode) {
        if (PatchProxy.proxy(new Object[]{productId, new Integer(type), new Integer(requestCode)}, null, changeQuickRedirect, true, 712, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Started for requestCode; type goes out as the page parameter, in decimal.
        routeForResult("product_property?product_id=" + productId + "&page=" + type, requestCode);
    }

    public static void openIdVerifyDefault() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current activity as context. Both this and openIdVerify reach id_verify_result
        // with is_direct_auth=0.
        openIdVerifyResult(BaseYMTApp.getApp().getCurrentActivity(), false);
    }

    public static void openIdVerify(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 714, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        openIdVerifyResult(context, false);
    }

    public static void openIdVerifyResult(Context context, boolean isDirectAuth) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDirectAuth ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 715, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isDirectAuth is sent as 1 or 0, not as true/false.
        route("id_verify_result?is_direct_auth=" + (isDirectAuth ? 1 : 0));
    }

    public static void createBid(String sellerIconTag, String sellerName, String sellerPlace, String sellerBusiness, String depositPrice, String purchaseId, String productId, String productName, String source, int bidType) {
        if (PatchProxy.proxy(new Object[]{sellerIconTag, sellerName, sellerPlace, sellerBusiness, depositPrice, purchaseId,
                productId, productName, source, new Integer(bidType)}, null, changeQuickRedirect, true, 716,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // bidType also serves as the request code of routeForResult, so the caller matches the
        // result by bid type.
        routeForResult("bid_create?icon_url=" + sellerIconTag
                + "&name=" + sellerName
                + "&location=" + sellerPlace
                + "&product=" + sellerBusiness
                + "&purchase_id=" + purchaseId
                + "&price_unit=" + depositPrice
                + "&product_id=" + productId
                + "&product_name=" + productName
                + "&bid_source=" + source, bidType);
    }

    private static void openShopSeller(String customerId) {
        if (PatchProxy.proxy(new Object[]{customerId}, null, changeQuickRedirect, true, 717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same shop/seller_shop route as openSellerShop, but from a string id.
        route("shop/seller_shop?customer_id=" + customerId);
    }

    public static void openAuthInfo(long customerId) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId)}, null, changeQuickRedirect, true, 718, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id goes out in decimal under customer_id.
        route("auth_info?customer_id=" + customerId);
    }

    public static void openUserDynamic(long userId) {
        if (PatchProxy.proxy(new Object[]{new Long(userId)}, null, changeQuickRedirect, true, 719, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The path is under user_auth; the id is sent as customer_id.
        route("user_auth/user_dymanic?customer_id=" + userId);
    }

    public static void openUserDynamicWithSku(QuickBuyEntity skuItem) {
        if (PatchProxy.proxy(new Object[]{skuItem}, null, changeQuickRedirect, true, 720, new Class[]{QuickBuyEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Builds an intent for the signed-in user's own dynamic page rather than routing, so
        // extras can be attached. The customer id comes from getUserInfo().
        Intent intent = buildRouteIntent("ymtpage://com.cyrotec.app.mass/user_auth/user_dymanic?customer_id=" + BaseYMTApp.getApp().getUserInfo().getCustomerId());
        // A null intent opens nothing. The start uses the current activity, so one must be
        // present.
        if (intent != null) {
            // sku carries the whole entity and mode is the string '1'.
            intent.putExtra("sku", skuItem);
            intent.putExtra("mode", "1");
            BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * @param anchorToGroup 1:锚定到分组  0:不会锚定
     */
    public static void openRemarkAndGroup(final Context context, final String peerId, final int peerType, final String peerName, boolean anchorToGroup) {
        if (PatchProxy.proxy(new Object[]{context, peerId, new Integer(peerType), peerName, new Byte(anchorToGroup ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 721, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // anchorToGroup becomes '1' or '0'. peerId, peerName and peerType are appended as given,
        // with peerType in decimal.
        route("remark_and_group?customer_id=" + peerId + "&anchor_to_group=" + (anchorToGroup ? "1" : "0") + "&peer_name=" + peerName + "&peer_type=" + peerType);


    }

    /**
     * @param anchorToGroup 1:锚定到分组  0:不会锚定
     */
    public static void openRemarkAndGroupById(final Context context, final long peerId, final String peerName, boolean anchorToGroup) {
        if (PatchProxy.proxy(new Object[]{context, new Long(peerId), peerName, new Byte(anchorToGroup ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 722, new Class[]{Context.class, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long id becomes its decimal string, and peerType is fixed at 0.
        openRemarkAndGroup(context, "" + peerId, 0, peerName, anchorToGroup);
    }

    /**
     * @param anchorToGroup 1:锚定到分组  0:不会锚定
     */
    public static void openRemarkAndGroupForResult(final Context context, final String peerId, final int peerType, final String peerName, boolean anchorToGroup, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, peerId, new Integer(peerType), peerName, new Byte(anchorToGroup ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 723, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as openRemarkAndGroup, started for requestCode so the caller can receive the
        // edited result.
        routeForResult("remark_and_group?customer_id=" + peerId + "&anchor_to_group=" + (anchorToGroup ? "1" : "0") + "&peer_name=" + peerName + "&peer_type=" + peerType, requestCode);

    }

    /**
     * @param anchorToGroup 1:锚定到分组  0:不会锚定
     */
    public static void openRemarkAndGroupByIdForResult(final Context context, final long peerId, final String peerName, boolean anchorToGroup, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, new Long(peerId), peerName, new Byte(anchorToGroup ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 724, new Class[]{Context.class, Long.TYPE, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // peerType is 0, as in openRemarkAndGroupById, and requestCode is passed through.
        openRemarkAndGroupForResult(context, "" + peerId, 0, peerName, anchorToGroup, requestCode);
    }

    public static void writeUserInfo(boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isFinish is appended as 'true' or 'false'. The result comes back under
        // requestCodeWriteUserInfo (1111).
        routeForResult("write_user_info?isFinish=" + isFinish, requestCodeWriteUserInfo);
    }

    public static void uploadMediaCommon() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Preset for general picking: bottom padding 8, cropping on, no take-photo entry, no
        // dragging, at most one video, and the stat source 'common'. The builder then goes through
        // uploadMedia's permission flow.
        uploadMedia(new UpLoadMediaView.Builder().setPaddingBottom(8).setCropEnabled(true)
                .setShowTakePhoto(false).setAllowDrag(false).setStatSource("common").setVideoLimit(1));
    }

    /**
     *
     * @param statSource 统计调用来源
     */
    public static void uploadMediaWithSource(String statSource) {
        if (PatchProxy.proxy(new Object[]{statSource}, null, changeQuickRedirect, true, 727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same preset as uploadMediaCommon, but with the caller's stat source and up to two
        // videos.
        uploadMedia(new UpLoadMediaView.Builder().setPaddingBottom(8).setCropEnabled(true)
                .setShowTakePhoto(false).setAllowDrag(false).setStatSource(statSource).setVideoLimit(2));
    }

    /**
     * 上传多媒体
     * 需要传 statSource
     */
    public static void uploadMedia(UpLoadMediaView.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 728, new Class[]{UpLoadMediaView.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every call records stat_media_pick with function go_media_pick and the builder's stat
        // source, before any permission is requested.
        StatServiceUtil.trackEventWithParams(new String[]{"stat_media_pick", "function", "go_media_pick", "source", builder.getStatSource()});
        // When the builder allows the camera, only storage permission is requested (in
        // openPermissionBuilder). Otherwise camera, audio and storage are requested first, and
        // openPermissionBuilder, which requests storage again, runs only on success.
        if (builder.isAllowCamera()) {
            openPermissionBuilder(builder);
        } else {
            PermissionPluglnUtil.getInstance().setRationale("没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启相机和语音权限，您才可以拍视频和照片。").setPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new Callback() {

                // A denial ends the flow here. onFail does nothing, so the caller gets no signal
                // that picking was refused.
                @Override
                public void onFail(Map<String, Boolean> permission) {
                }

                @Override
                public void onSuccess(Map<String, Boolean> permission) {

                    openPermissionBuilder(builder);
                }
            });
        }

    }

    public static void uploadMediaWithMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 729, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Caps the selection at max. Padding keeps the builder's default, unlike the other
        // presets.
        uploadMedia(new UpLoadMediaView.Builder().setMaxSelect(max).setCropEnabled(true)
                .setShowTakePhoto(false).setAllowDrag(false).setStatSource("common").setVideoLimit(1));
    }

    /**
     * 录制播放视频 （预览） 及相关设置
     */
    public static void openVideoPlay(Context context, String filePathOrUrl, String videoFileType, String videoPreviewImgUrl, String fromPage) {
        if (PatchProxy.proxy(new Object[]{context, filePathOrUrl, videoFileType, videoPreviewImgUrl, fromPage}, null, changeQuickRedirect, true, 730, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The four values are appended unencoded. A filePathOrUrl that has its own query would
        // merge its parameters into this one.
        route("video_play?filePathOrUrl=" + filePathOrUrl + "&" + "videoFileType" + "=" + videoFileType + "&" + "videoPreviewImgUrl" + "=" + videoPreviewImgUrl + "&" + "page_from" + "=" + fromPage);
    }


    /**
     * 录制播放视频 （预览） 及相关设置
     */
    public static void openVideoPlayDeletable(Context context, String filePathOrUrl, String videoFileType, String videoPreviewImgUrl, String fromPage,
                                              boolean supportDelete) {
        if (PatchProxy.proxy(new Object[]{context, filePathOrUrl, videoFileType, videoPreviewImgUrl, fromPage, new Byte(supportDelete ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 731, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as openVideoPlay, plus video_support_delete sent as 'true' or 'false'.
        route("video_play?filePathOrUrl=" + filePathOrUrl + "&" + "videoFileType" + "=" + videoFileType + "&" + "videoPreviewImgUrl" + "=" + videoPreviewImgUrl
                + "&" + "page_from" + "=" + fromPage + "&" + "video_support_delete" + "=" + supportDelete);
    }

    /**
     * 进入商户的商店
     */
    public static void openSellerShop(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, null, changeQuickRedirect, true, 732, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Long id in decimal under customer_id, the same route as the private openShopSeller.
        route("shop/seller_shop?customer_id=" + uid);
    }

    /**
     * 钱包 快捷实名
     */
    public static void openWalletFastRealName(String fromPage) {
        if (PatchProxy.proxy(new Object[]{fromPage}, null, changeQuickRedirect, true, 733, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // fromPage is sent unencoded as from_page.
        route("wallet_fast_real_name?from_page=" + fromPage);
    }

    /**
     * 完善个人资料页面
     */
    public static void openEditProfileInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route(editProfileInfoPath);
    }

    /**
     * 供应大厅 主入口
     */
    public static void openSupplyHall(String keyword, boolean showfilter) {
        if (PatchProxy.proxy(new Object[]{keyword, new Byte(showfilter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 735, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with an empty activity name, so the query ends in 'activity_name='.
        openSupplyHallWithActivity(keyword, showfilter, "");
    }

    /**
     * 供应大厅 主入口
     */
    public static void openSupplyHallWithActivity(String keyword, boolean showfilter, String activityName) {
        if (PatchProxy.proxy(new Object[]{keyword, new Byte(showfilter ? (byte) 1 : (byte) 0), activityName}, null, changeQuickRedirect, true, 736, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // showfilter is sent as 'true' or 'false'. keyword and activityName are not encoded, so a
        // keyword with '&' would split the query.
        route("supply_hall?keyword=" + keyword + "&showfilter=" + showfilter + "&activity_name=" + activityName);
    }


    public static void openSupplyHallByKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, null, changeQuickRedirect, true, 737, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keyword searches always show the filter, through openSupplyHall and then
        // openSupplyHallWithActivity.
        openSupplyHall(keyword, true);
    }


    /**
     * 供应大厅 主入口
     */
    public static void openSupplyHallWithFilters(String context, String locationId, String productId, String varietyId,
                                                 String kindr, String showFilter) {
        if (PatchProxy.proxy(new Object[]{context, locationId, productId, varietyId, kindr, showFilter}, null, changeQuickRedirect, true, 738, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // showFilter is passed through as a caller-given string, unlike openSupplyHall's boolean.
        // All values are unencoded.
        route("supply_hall?keyword=" + context
                + "&category_id=" + locationId
                + "&product_id=" + productId
                + "&breed_id=" + varietyId
                + "&location_id=" + kindr
                + "&showfilter=" + showFilter);
    }

    public static void openSupplyHallWithStag(String context, String locationId, String stag) {
        if (PatchProxy.proxy(new Object[]{context, locationId, stag}, null, changeQuickRedirect, true, 739, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("supply_hall?keyword=" + context + "&showfilter=true"
                + "&stag=" + locationId
                + "&activity_name=" + stag);
    }

    /**
     * 搜索页面的相关函数方法
     */
    public static void openCustomerSearch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openCommonSearch(searchTypeGoCustomer); // 用户的
    }

    public static void openMarketSearch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openCommonSearch(searchTypeGoMarket); // 市场的
    }

    public static void openSupplySearch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openCommonSearch(searchTypeGoSupply); //供应的搜索
    }

    /**
     * 随便搜,得到搜索结果就返回
     */
    public static void openCommonSearchTypeResult(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A search that returns its pick: search_type is searchTypeForResult and the result
        // arrives under requestCode.
        routeForResult("common_search?search_type=" + searchTypeForResult, requestCode);
    }

    public static void openCommonSearch(String type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 744, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every search opened through this method uses the fixed request code 111, so callers
        // match results on 111.
        routeForResult("common_search?search_type=" + type, 111);
    }

    public static void openMarketList(String from) {
        if (PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 745, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("market_list?keyword=" + from);
    }


    public static void openMarketListWithStag(String from, String stag) {
        if (PatchProxy.proxy(new Object[]{from, stag}, null, changeQuickRedirect, true, 746, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // from goes out as keyword and stag is appended raw after it.
        route("market_list?keyword=" + from
                + "&stag=" + stag);
    }

    public static void openCommonSearchForResult(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the product selector, not common_search. It passes categoryId -1, isOnlyThree
        // false and searchTypeForResult as the source.
        openSelectProduct(-1, false, searchTypeForResult, requestCode);
    }

    public static void openSelectProduct(long categoryId, boolean isOnlyThree, String source, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Long(categoryId), new Byte(isOnlyThree ? (byte) 1 : (byte) 0), source, new Integer(requestCode)}, null, changeQuickRedirect, true, 748, new Class[]{Long.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans go out as 'true' or 'false'. Example: -1, false, 'search_type_for_result' and 5
        // give
        // 'common_select_product?category_id=-1&is_only_three=false&source=search_type_for_result',
        // started with code 5.
        routeForResult("common_select_product?category_id=" + categoryId + "&is_only_three=" + isOnlyThree + "&source=" + source, requestCode);
    }

    public static void openWalletBank(int fromPage, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromPage), new Integer(requestCode)}, null, changeQuickRedirect, true, 749, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // fromPage is an int appended in decimal. This variant is started for requestCode, while
        // openWalletBankFromPage below only opens the page.
        routeForResult("wallet_bank?from_page=" + fromPage, requestCode);
    }

    public static void openWalletBankFromPage(int fromPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromPage)}, null, changeQuickRedirect, true, 750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("wallet_bank?from_page=" + fromPage);
    }

    /**
     *
     * @param orderId       支付订单号
     * @param amount        支付金额
     * @param orderName     支付描述
     * @param orderInfo     支付详情
     * @param transCategory 交易分类
     * @param payType       支付渠道
     * @param preOrderId    预交易单号
     */
    public static void startWalletPay(String orderId, long amount, String orderName, String orderInfo, String transCategory, String partner, int payType, String preOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, new Long(amount), orderName, orderInfo, transCategory, partner, new Integer(payType), preOrderId}, null, changeQuickRedirect, true, 751, new Class[]{String.class, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing orderId, or an amount of zero or less, only logs an error and opens nothing.
        // Valid requests continue with an empty backPage.
        if (TextUtils.isEmpty(orderId) || amount <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
        } else {
            startWalletPayWithType(orderId, amount, orderName, orderInfo, transCategory, partner, "", payType, preOrderId);
        }
    }

    /**
     *
     * @param orderId       支付订单号
     * @param amount        支付金额
     * @param orderName     支付描述
     * @param orderInfo     支付详情
     * @param transCategory 交易分类
     * @param backPage      支付返回页面
     * @param payType       支付渠道
     */
    public static void startWalletPayWithType(String orderId, long amount, String orderName, String orderInfo, String transCategory, String partner, String backPage,
                                              int payType, String preOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, new Long(amount), orderName, orderInfo, transCategory, partner, backPage, new Integer(payType), preOrderId}, null, changeQuickRedirect, true, 752, new Class[]{String.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as startWalletPay. Valid requests open the pay page with autoJumpResult
        // false, advance -1, autopay false and an empty default pay way.
        if (TextUtils.isEmpty(orderId) || amount <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
        } else {

            openWalletPay(orderId, amount, orderName, orderInfo, transCategory, partner, backPage, false, payType, -1, "", preOrderId, false, "");
        }
    }


    /**
     * Variant that also carries advance. It is checked the same way as startWalletPay before the
     * pay page opens.
     */
    public static void startWalletPayWithCode(String orderId, long amount, String orderName, String orderInfo, String transCategory, String partner, String backPage,
                                              int payType, int advance, String preOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, new Long(amount), orderName, orderInfo, transCategory, partner, backPage, new Integer(payType), new Integer(advance), preOrderId}, null, changeQuickRedirect, true, 753, new Class[]{String.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(orderId) || amount <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
        } else {

            openWalletPay(orderId, amount, orderName, orderInfo, transCategory, partner, backPage, false, payType, advance, preOrderId, "", false, "");
        }
    }

    /**
     * @param orderId         支付订单号
     * @param amount          支付金额
     * @param orderName       支付描述
     * @param orderInfo       支付详情
     * @param transCategory   交易分类
     * @param partner         商户号
     * @param backPage        支付返回页面
     * @param prepayId        预交易单号
     * @param payType         支付渠道
     */
    public static void openWalletPay(String orderId, long amount, String orderName, String orderInfo, String transCategory, String partner, String backPage, boolean autoJumpResult
            , int payType, int advance, String prepayId, String presell, boolean autopay, String default_pay_way) {

        if (PatchProxy.proxy(new Object[]{orderId, new Long(amount), orderName, orderInfo, transCategory, partner, backPage, new Byte(autoJumpResult ? (byte) 1 : (byte) 0)
                , new Integer(payType), new Integer(advance), prepayId, presell, new Byte(autopay ? (byte) 1 : (byte) 0), default_pay_way}, null
                , changeQuickRedirect, true, 754, new Class[]{String.class, Long.TYPE, String.class, String.class, String.class, String.class, String.class
                        , Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The guard repeats here because openWalletPay is public and can be called directly,
        // bypassing the start* methods.
        if (TextUtils.isEmpty(orderId) || amount <= 0) {
            LogUtil.error("支付请求的参数错误 is null");
        } else {

            route("ymtaction://wallet_pay?order_id=" + orderId
                    + "&amt=" + amount
                    + "&order_name=" + orderName
                    + "&order_info=" + orderInfo
                    + "&partner=" + partner
                    + "&trans_category=" + transCategory
                    + "&back_page=" + backPage
                    + "&auto_jump_result=" + (autoJumpResult ? 1 : 0)
                    + "&pay_type=" + payType
                    + "&advance=" + advance
                    + "&pre_order_id=" + prepayId
                    + "&business_type=" + presell
                    + "&autopay=" + autopay
                    + "&default_pay_way=" + default_pay_way);
        }
    }

    public static void openAddCorporateAccount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("add_corporate_account");
    }

    /**
     * 选择银行
     */
    public static void chooseUniversalBank(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bank chooser is started for requestCode, with no preselection.
        routeForResult("choose_universial_bank", requestCode);
    }

    public static void chooseUniversalBankById(int requestCode, int bankId) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(bankId)}, null, changeQuickRedirect, true, 757, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // bankId travels as select_id, in decimal.
        routeForResult("choose_universial_bank?select_id=" + bankId, requestCode);
    }

    /*打开订单列表*/

    public static void openOrderList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("order_list");
    }

    /*打开订单详情*/

    public static void openOrderDetail(long orderId) {
        if (PatchProxy.proxy(new Object[]{new Long(orderId)}, null, changeQuickRedirect, true, 759, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long id is appended in decimal under order_id.
        route("order_detail?order_id=" + orderId);
    }

    /**
     * 打开订单详情
     */
    public static void openOrderDetailById(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 760, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string variant builds the same order_detail query as openOrderDetail.
        route("order_detail?order_id=" + orderId);
    }

    /*订单里程碑*/

    public static void openOrderMileStone(long order_id,long logisticsOrderId) {
        if (PatchProxy.proxy(new Object[]{new Long(order_id), new Long(logisticsOrderId)}, null, changeQuickRedirect, true, 761, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("order_mile_stone?ORDER_ID=" + order_id + "&" + "CUSTOMER_ID=" + logisticsOrderId);
    }

    /**
     * 跳转到 商圈
     */
    public static void openBusinessCircle() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("user_auth/business_circle");
    }

    /**
     * 商圈动态
     */
    public static void openBusinessCircleDynamic() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("user_auth/business_circle_dynamic");
    }

    /**
     * 图片相册
     */
    public static void openPhotoAlbum(List<VideoPicPreviewEntity> pages, String content, String location,
                                      String checkInTime, String customerName, boolean isAutoPlay, int pageNum, int commentNum
            , String dynamic_id, String fromPage) {
        if (PatchProxy.proxy(new Object[]{pages, content, location, checkInTime, customerName, new Byte(isAutoPlay ? (byte) 1 : (byte) 0), new Integer(pageNum), new Integer(commentNum), dynamic_id, fromPage}, null, changeQuickRedirect, true, 764, new Class[]{List.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // pages becomes a JSON string placed raw in the query, while only content is
        // percent-encoded. content must be non-null, because URLEncoder.encode throws on null.
        String strJson = JsonHelper.toJson(pages);
        String encodeUrl = URLEncoder.encode(content);
        // isAutoPlay is sent as 'true' or 'false', and pageNum goes out last as currentPage.
        route("photo_album?pages=" + strJson + "&" + "content" + "=" + encodeUrl + "&" + "location"
                + "=" + location + "&" + "check_time" + "=" + checkInTime
                + "&" + "customer_name" + "=" + customerName
                + "&" + "isAutoPlay" + "=" + isAutoPlay
                + "&" + "comment_num" + "=" + commentNum
                + "&" + "from_page" + "=" + fromPage
                + "&" + "dynamic_id" + "=" + dynamic_id
                + "&" + "currentPage" + "=" + pageNum);

    }

    public static void openPhotoAlbumWithCustomer(List<VideoPicPreviewEntity> pages, String content, String location,
                                                  String checkInTime, String customerName, boolean isAutoPlay, int pageNum, int commentNum
            , String dynamic_id, String fromPage, String dynamicCustomerID) {
        if (PatchProxy.proxy(new Object[]{pages, content, location, checkInTime, customerName, new Byte(isAutoPlay ? (byte) 1 : (byte) 0), new Integer(pageNum), new Integer(commentNum), dynamic_id, fromPage, dynamicCustomerID}, null, changeQuickRedirect, true, 765, new Class[]{List.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same encoding as openPhotoAlbum, with dynamicCustomerID appended last as
        // dynamic_customer_id.
        String strJson = JsonHelper.toJson(pages);
        String encodeUrl = URLEncoder.encode(content);
        route("photo_album?pages=" + strJson + "&" + "content" + "=" + encodeUrl + "&" + "location"
                + "=" + location + "&" + "check_time" + "=" + checkInTime
                + "&" + "customer_name" + "=" + customerName
                + "&" + "isAutoPlay" + "=" + isAutoPlay
                + "&" + "comment_num" + "=" + commentNum
                + "&" + "from_page" + "=" + fromPage
                + "&" + "dynamic_id" + "=" + dynamic_id
                + "&" + "currentPage" + "=" + pageNum
                + "&" + "dynamic_customer_id" + "=" + dynamicCustomerID);

    }

    /**
     * 图片相册
     */
    public static void openPhotoAlbumWithStag(List<VideoPicPreviewEntity> pages, String content, String location,
                                              String checkTime, String customerName, boolean isAutoPlay, int pageNum, int commentNum
            , String dynamic_id, String fromPage, String dynamicCustomerID, String stag) {
        if (PatchProxy.proxy(new Object[]{pages, content, location, checkTime, customerName, new Byte(isAutoPlay ? (byte) 1 : (byte) 0), new Integer(pageNum), new Integer(commentNum), dynamic_id, fromPage, dynamicCustomerID, stag}, null, changeQuickRedirect, true, 766, new Class[]{List.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // As openPhotoAlbumWithCustomer, with stag added as one more raw parameter.
        String strJson = JsonHelper.toJson(pages);
        String encodeUrl = URLEncoder.encode(content);
        route("photo_album?pages=" + strJson + "&" + "content" + "=" + encodeUrl + "&" + "location"
                + "=" + location + "&" + "check_time" + "=" + checkTime
                + "&" + "customer_name" + "=" + customerName
                + "&" + "isAutoPlay" + "=" + isAutoPlay
                + "&" + "comment_num" + "=" + commentNum
                + "&" + "from_page" + "=" + fromPage
                + "&" + "dynamic_id" + "=" + dynamic_id
                + "&" + "currentPage" + "=" + pageNum
                + "&" + "dynamic_customer_id" + "=" + dynamicCustomerID
                + "&" + "stag" + "=" + stag);

    }

    public static void publishSupplyFertilizer(long supplyId, int onSale, int statuValue) {
        if (PatchProxy.proxy(new Object[]{new Long(supplyId), new Integer(onSale), new Integer(statuValue)}, null, changeQuickRedirect, true, 767, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // statuValue is sent as POSITION and onSale as ON_SALE, both in decimal, after SUPPLY_ID.
        route("publish_supply_fertilizer?SUPPLY_ID=" + supplyId + "&POSITION=" + statuValue + "&ON_SALE=" + onSale);
    }

    public static void publishSupplyPesticides(long supplyId, int onSale, int statuValue) {
        if (PatchProxy.proxy(new Object[]{new Long(supplyId), new Integer(onSale), new Integer(statuValue)}, null, changeQuickRedirect, true, 768, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as publishSupplyFertilizer, under the supply/ path.
        route("supply/publish_supply_pesticides?SUPPLY_ID=" + supplyId + "&POSITION=" + statuValue + "&ON_SALE=" + onSale);
    }

    public static void openWebPage(String httpUrl, String titleText) {
        if (PatchProxy.proxy(new Object[]{httpUrl, titleText}, null, changeQuickRedirect, true, 769, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // isOuterH5 chooses the page: outer_web_page when the url carries outer_h5=1, webpage
        // otherwise. httpUrl and titleText are encoded so their own query does not mix with the
        // outer parameters.
        if (isOuterH5(httpUrl) == 1) {
            // httpUrl must be non-null: isOuterH5 returns 0 for null, and URLEncoder.encode then
            // throws. A null titleText becomes the text 'null' through String.valueOf before
            // encoding.
            route("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + URLEncoder.encode(String.valueOf(titleText)));
        } else {
            route("webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + URLEncoder.encode(String.valueOf(titleText)));
        }

    }

    public static void openOuterWebPage(String httpUrl, String titleText) {
        if (PatchProxy.proxy(new Object[]{httpUrl, titleText}, null, changeQuickRedirect, true, 770, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the outer page without checking outer_h5. Both values are appended as given, so
        // callers must pass them already encoded if they contain '&', '=' or '?'.
        route("outer_web_page?httpUrl=" + httpUrl + "&titleText=" + titleText);

    }

    public static void openPermissionAlbumDefault(String httpUrl, String titleText, boolean fromWebPage, int dialog_id) {
        if (PatchProxy.proxy(new Object[]{httpUrl, titleText, new Byte(fromWebPage ? (byte) 1 : (byte) 0), new Integer(dialog_id)}, null, changeQuickRedirect, true, 771, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same outer_h5 choice as openWebPage. httpUrl is encoded but titleText is not, and
        // fromWebPage and dialog_id go under Constants.FROM_WEB_PAGE and dialog_id.
        if (isOuterH5(httpUrl) == 1) {
            route("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage + "&dialog_id=" + dialog_id);
        } else {
            route("webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage + "&dialog_id=" + dialog_id);
        }

    }

    public static Intent buildWebPageIntent(String httpUrl, String titleText, boolean fromWebPage, int dialog_id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpUrl, titleText, new Byte(fromWebPage ? (byte) 1 : (byte) 0), new Integer(dialog_id)}, null, changeQuickRedirect, true, 772, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }

        try {
            // Always targets the plain webpage through a full ymtpage url, with no outer_h5 check.
            return buildRouteIntent("ymtpage://com.cyrotec.app.mass/webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&titleText=" + titleText + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage + "&dialog_id=" + dialog_id);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static void openWebPageForResult(String httpUrl, String titleText, boolean fromWebPage, int dialog_id, int requestCodeOne) {
        if (PatchProxy.proxy(new Object[]{httpUrl, titleText, new Byte(fromWebPage ? (byte) 1 : (byte) 0), new Integer(dialog_id), new Integer(requestCodeOne)}, null, changeQuickRedirect, true, 773, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOuterH5(httpUrl) == 1) {
            // Result variant of the same choice. No title is sent, and the result comes back under
            // requestCodeOne.
            routeForResult("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl) + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage + "&dialog_id=" + dialog_id, requestCodeOne);
        } else {
            routeForResult("webpage?httpUrl=" + URLEncoder.encode(httpUrl) + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage + "&dialog_id=" + dialog_id, requestCodeOne);
        }

    }

    public static void openWebPageWithCode(String httpUrl, int requestCode) {
        if (PatchProxy.proxy(new Object[]{httpUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, 774, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOuterH5(httpUrl) == 1) {
            // Only the encoded url is sent, started for requestCode.
            routeForResult("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl), requestCode);
        } else {
            routeForResult("webpage?httpUrl=" + URLEncoder.encode(httpUrl), requestCode);
        }

    }

    public static void openWebPageAuto(String httpUrl) {
        if (PatchProxy.proxy(new Object[]{httpUrl}, null, changeQuickRedirect, true, 775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isOuterH5(httpUrl) == 1) {
            // Plain variant: just the encoded url, with no title or flags.
            route("outer_web_page?httpUrl=" + URLEncoder.encode(httpUrl));
        } else {
            route("webpage?httpUrl=" + URLEncoder.encode(httpUrl));
        }
    }

    /**
     * 纯webpage
     */
    public static void openMessageWebPage(String httpUrl, boolean fromWebPage) {
        if (PatchProxy.proxy(new Object[]{httpUrl, new Byte(fromWebPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 776, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the outer_h5 choice and encoding. fromWebPage goes out as 'true' or 'false'.
        route("message_webpage?httpUrl=" + httpUrl + "&" + Constants.FROM_WEB_PAGE + "=" + fromWebPage);

    }

    public static void openLocalWebPage(String localUrl, String httpUrl, String titleText) {
        if (PatchProxy.proxy(new Object[]{localUrl, httpUrl, titleText}, null, changeQuickRedirect, true, 777, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // localUrl, httpUrl and titleText are all appended unencoded, in that order.
        route("local_webpage?localUrl=" + localUrl + "&httpUrl=" + httpUrl + "&titleText=" + titleText);
    }

    /**
     * @return 1 when the url carries outer_h5=1, otherwise 0
     */
    private static int isOuterH5(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 778, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Looks only at the first 'outer_h5=' in the string; the +9 skips exactly those nine
        // characters. Example: 'a?x=1&outer_h5=1&y=2' leaves '1&y=2', which starts with '1', so
        // the result is 1. 'outer_h5=10' also gives 1, because only the first character counts.
        if (!TextUtils.isEmpty(url) && url.contains("outer_h5=")) {
            String outerH = url.substring(url.indexOf("outer_h5=") + 9);
            if (!TextUtils.isEmpty(outerH) && outerH.startsWith("1")) {
                return 1;
            }
            // A '0', any other first character, or nothing at all after the '=' gives 0, as does a
            // url without the key.
            if (!TextUtils.isEmpty(outerH) && outerH.startsWith("0")) {
                return 0;
            }

        }
        return 0;
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetails(long id, boolean isMine, int posInList, boolean isFromMyFavor) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 779, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The query is built in the order supplyId, isMine, optional posInList, isFromMyFavor. A
        // negative posInList is left out and 0 is kept. Example: id 42, false, -1, true gives
        // 'supply_details?supplyId=42&isMine=false&isFromMyFavor=true'.
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);

        route("supply_details" + sb.toString());
    }

    /**
     * 打开供应详情,如果是自己的isMine为true
     */
    public static void openSupplyDetailsWithStag(long id, boolean isMine, int posInList, boolean isFromMyFavor, String stag) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), stag}, null, changeQuickRedirect, true, 780, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);
        // An empty or null stag is left out; otherwise it is appended unencoded under stag.
        if (!TextUtils.isEmpty(stag)) {
            sb.append("&stag=");
            sb.append(stag);
        }

        route("supply_details" + sb.toString());
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetailsWithStagObject(long id, boolean isMine, int posInList, boolean isFromMyFavor, String stag, Object stagObject) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), stag, stagObject}, null, changeQuickRedirect, true, 781, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);
        // Here the plain string goes out as sourceTag, because the stag key carries the merged
        // value built below.
        if (!TextUtils.isEmpty(stag)) {
            sb.append("&sourceTag=");
            sb.append(stag);
        }
        if (stagObject != null) {

            // stagObject is turned into JSON and merged by StagManager.mergeStag with all stags of
            // the current stag page, and the result is appended unencoded. A null stagObject
            // leaves stag out, and a current stag page must exist.
            String newStag = StagManager.mergeStag(BaseYMTApp.getApp().getCurrentStagPage().getCurrentAllStag()
                    , JsonHelper.toJson(stagObject));
            sb.append("&stag=");
            sb.append(newStag);
        }
        route("supply_details" + sb.toString());
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetailsWithPath(boolean isMine, int posInList, boolean isFromMyFavor, String stag, String path) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), stag, path}, null, changeQuickRedirect, true, 782, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no leading '?': the text starts with '&isMine=', so path must already hold a
        // query. Example: 'supply_details?supply_id=9' with true, 2, false, '' gives
        // 'supply_details?supply_id=9&isMine=true&posInList=2&isFromMyFavor=false'.
        StringBuilder sb = new StringBuilder();

        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);
        if (!TextUtils.isEmpty(stag)) {
            sb.append("&sourceTag=");
            sb.append(stag);
        }

        route(path + sb.toString());
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetailsWithCoupon(long id, boolean isMine, int posInList, boolean isFromMyFavor, boolean auto_show_coupon) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), new Byte(auto_show_coupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 783, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);
        // auto_show_coupon is always sent, as 'true' or 'false', after isFromMyFavor.
        sb.append("&auto_show_coupon=");
        sb.append(auto_show_coupon);

        route("supply_details" + sb.toString());
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetailsWithCouponTag(long id, boolean isMine, int posInList, boolean isFromMyFavor, String stag, boolean auto_show_coupon) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), stag, new Byte(auto_show_coupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 784, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);

        sb.append("&auto_show_coupon=");
        sb.append(auto_show_coupon);

        // An empty stag is left out; a non-empty one follows auto_show_coupon as sourceTag.
        if (!TextUtils.isEmpty(stag)) {
            sb.append("&sourceTag=");
            sb.append(stag);
        }

        route("supply_details" + sb.toString());
    }

    /*打开供应详情,如果是自己的isMine为true*/

    public static void openSupplyDetailsWithStags(long id, boolean isMine, int posInList, boolean isFromMyFavor, String stag, String activity_name) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Byte(isMine ? (byte) 1 : (byte) 0), new Integer(posInList), new Byte(isFromMyFavor ? (byte) 1 : (byte) 0), stag, activity_name}, null, changeQuickRedirect, true, 785, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("?");
        sb.append("supplyId=");
        sb.append(id);
        sb.append("&isMine=");
        sb.append(isMine);
        if (posInList >= 0) {
            sb.append("&posInList=");
            sb.append(posInList);
        }
        sb.append("&isFromMyFavor=");
        sb.append(isFromMyFavor);
        // stag is sent as sourceTag and activity_name as stag, each only when non-empty.
        if (!TextUtils.isEmpty(stag)) {
            sb.append("&sourceTag=");
            sb.append(stag);
        }

        if (!TextUtils.isEmpty(activity_name)) {
            sb.append("&stag=");
            sb.append(activity_name);
        }

        route("supply_details" + sb.toString());
    }

    /*选择品种*/

    public static void openCategorySelect(String stag, int requestCode) {
        if (PatchProxy.proxy(new Object[]{stag, new Integer(requestCode)}, null, changeQuickRedirect, true, 786, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There are two distinct routes: common_category_select here and common_category_selector
        // below. Each takes the stag as its source and is started for requestCode.
        routeForResult("common_category_select?source=" + stag, requestCode);
    }

    public static void openCategorySelector(String stag, int requestCode) {
        if (PatchProxy.proxy(new Object[]{stag, new Integer(requestCode)}, null, changeQuickRedirect, true, 787, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("common_category_selector?source=" + stag, requestCode);
    }

    /*选择品种*/

    public static void openCategorySelectByFlag(boolean isYL, String stag, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isYL ? (byte) 1 : (byte) 0), stag, new Integer(requestCode)}, null, changeQuickRedirect, true, 788, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isYL is sent as is_only_three, with the value 'true' or 'false', after the source.
        routeForResult("common_category_select?source=" + stag + "&is_only_three=" + isYL, requestCode);
    }

    /*选择品种*/

    public static void openSelectProductById(long category, String stag, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Long(category), stag, new Integer(requestCode)}, null, changeQuickRedirect, true, 789, new Class[]{Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("common_select_product?product_id=" + category + "&source=" + stag, requestCode);
    }

    public static void openBuyerStartOrder(String sellerName, String sellerTag, String sellerId, String goodsId, String goodsType,
                                           String productImg, String productName, String productSpec, String originLocationId,
                                           String originAddress, String originDistance, String price, String priceUnit,
                                           String volume, String logisticsWay) {
        if (PatchProxy.proxy(new Object[]{sellerName, sellerTag, sellerId, goodsId, goodsType,
                productImg, productName, productSpec, originLocationId, originAddress, originDistance,
                price, priceUnit, volume, logisticsWay}, null, changeQuickRedirect, true, 790,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All fifteen values are appended in order and unencoded, under the same keys as
        // create_purchase_intention.
        route("buyer_start_order?seller_name=" + sellerName
                + "&seller_tag=" + sellerTag
                + "&seller_id=" + sellerId
                + "&goods_id=" + goodsId
                + "&goods_type=" + goodsType
                + "&product_img=" + productImg
                + "&product_name=" + productName
                + "&product_spec=" + productSpec
                + "&origin_location_id=" + originLocationId
                + "&origin_address=" + originAddress
                + "&origin_distance=" + originDistance
                + "&price=" + price
                + "&price_unit=" + priceUnit
                + "&volume=" + volume
                + "&logistics_way=" + logisticsWay);
    }

    public static void openBuyerStartOrderWithMarketing(String sellerName, String sellerTag, String sellerId, String goodsId, String goodsType,
                                                        String productImg, String productName, String productSpec, String originLocationId,
                                                        String originAddress, String originDistance, String price, String priceUnit,
                                                        String volume, String logisticsWay, long marketingSupplyId, MarketingInfo marketingInfo) {
        if (PatchProxy.proxy(new Object[]{sellerName, sellerTag, sellerId, goodsId, goodsType,
                productImg, productName, productSpec, originLocationId, originAddress, originDistance,
                price, priceUnit, volume, logisticsWay, new Long(marketingSupplyId), marketingInfo}, null, changeQuickRedirect, true, 791,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, Long.TYPE, MarketingInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        route("buyer_start_order?seller_name=" + sellerName
                + "&seller_tag=" + sellerTag
                + "&seller_id=" + sellerId
                + "&goods_id=" + goodsId
                + "&goods_type=" + goodsType
                + "&product_img=" + productImg
                + "&product_name=" + productName
                + "&product_spec=" + productSpec
                + "&origin_location_id=" + originLocationId
                + "&origin_address=" + originAddress
                + "&origin_distance=" + originDistance
                + "&price=" + price
                + "&price_unit=" + priceUnit
                + "&volume=" + volume
                + "&logistics_way=" + logisticsWay);

    }

    public static void openMainPageYmt(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 792, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // path is percent-encoded so that its own '?' and '&' stay inside the ymtpage value.
        // Example: 'supply_list?a=1' becomes 'supply_list%3Fa%3D1'.
        route("main_page?ymtpage=" + URLEncoder.encode(path));
    }

    public static void openSupplyDetailsById(String supplyId) {
        if (PatchProxy.proxy(new Object[]{supplyId}, null, changeQuickRedirect, true, 793, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the key supply_id, unlike the supplyId key of the openSupplyDetails family.
        route("supply_details?supply_id=" + supplyId);
    }

    public static void openMySupplyDetails(String supplyId) {
        if (PatchProxy.proxy(new Object[]{supplyId}, null, changeQuickRedirect, true, 794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same route as openSupplyDetailsById, with isMine fixed to true.
        route("supply_details?supply_id=" + supplyId + "&isMine=true");
    }

    public static void openBidDetailBuyer(String bid_id) {
        if (PatchProxy.proxy(new Object[]{bid_id}, null, changeQuickRedirect, true, 795, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("bid_detail_buyer?bid_id=" + bid_id);
    }

    public static void openBidDetailSeller(String id, String page_type) {
        if (PatchProxy.proxy(new Object[]{id, page_type}, null, changeQuickRedirect, true, 796, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("bid_detail_4_seller?id=" + id + "&page_type=" + page_type);
    }

    public static void openCollectionDefault(String amt, String orderId, String fromPage) {
        if (PatchProxy.proxy(new Object[]{amt, orderId, fromPage}, null, changeQuickRedirect, true, 797, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults bankCardId to '-1' and msg to an empty string.
        openCollectionPage(amt, orderId, fromPage, "-1", "");
    }

    /**
     * @param amt       金额
     * @param orderId   订单号
     */
    public static void openCollectionPage(String amt, String orderId, String from_page, String bankCardId, String msg) {
        if (PatchProxy.proxy(new Object[]{amt, orderId, from_page, bankCardId, msg}, null, changeQuickRedirect, true, 798, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // All five values go out unencoded, in the order from_page, bankcard_id, msg, order_id,
        // amt.
        route("collerction_page?from_page=" + from_page + "&bankcard_id=" + bankCardId + "&msg=" + msg + "&order_id="
                + orderId + "&amt=" + amt);
    }

    public static void chooseLocation(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 799, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("choose_location", requestCode);
    }

    /** The map location picker (select_map_location), centred on the last known position when there is one. */
    public static void chooseLocation(Activity activity, BDLocation location, int requestCode) {
        // There is no PatchProxy check here. With a location, the query carries latitude and
        // longitude as Java double text; for example 39.9 and 116.4 give
        // '?init_lat=39.9&init_lng=116.4'. A null location sends the bare path.
        routeForResult("select_map_location" + (location == null ? ""
                : "?init_lat=" + location.getLatitude() + "&init_lng=" + location.getLongitude()), requestCode);
    }

    public static void openBigPic(String[] imageList, int currentPosition, String currentImageUrl, String title, boolean isSaved) {
        if (PatchProxy.proxy(new Object[]{imageList, new Integer(currentPosition), currentImageUrl, title, new Byte(isSaved ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 800, new Class[]{String[].class, Integer.TYPE, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // imageList is written raw as JSON in the query, and isSaved goes out as
        // saveable=true/false.
        route("big_pic?imageList=" + JsonHelper.toJson(imageList) + "&currentPosition=" +
                currentPosition + "&currentImageUrl=" + currentImageUrl + "&title=" + title + "&saveable=" + isSaved);
    }

    public static void openBigPicForResult(String[] imageList, int currentPosition, String currentImageUrl, String title, boolean isSaved, int requestCode) {
        if (PatchProxy.proxy(new Object[]{imageList, new Integer(currentPosition), currentImageUrl, title, new Byte(isSaved ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 801, new Class[]{String[].class, Integer.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as openBigPic, started for requestCode.
        routeForResult("big_pic?imageList=" + JsonHelper.toJson(imageList) + "&currentPosition=" +
                currentPosition + "&currentImageUrl=" + currentImageUrl + "&title=" + title + "&saveable=" + isSaved, requestCode);
    }


    public static void openBigPicList(ArrayList<BigPicEntity> bigPics, int currentPosition, String title, boolean isSaved, int requestCode) {
        if (PatchProxy.proxy(new Object[]{bigPics, new Integer(currentPosition), title, new Byte(isSaved ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 802, new Class[]{ArrayList.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the entity list as JSON under bigPics, with no currentImageUrl, and is started for
        // requestCode.
        routeForResult("big_pic?bigPics=" + JsonHelper.toJson(bigPics) + "&currentPosition=" +
                currentPosition  + "&title=" + title + "&saveable=" + isSaved, requestCode);
    }

    public static void openBigPicDefault(String[] imageList, int currentPosition, String currentImageUrl, String title) {
        if (PatchProxy.proxy(new Object[]{imageList, new Integer(currentPosition), currentImageUrl, title}, null, changeQuickRedirect, true, 803, new Class[]{String[].class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to not saveable, so the page gets saveable=false.
        openBigPic(imageList, currentPosition, currentImageUrl, title, false);
    }

    public static void openChatTab() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("tab_chat");
    }

    public static void openChooseProduct(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("choose_product");
    }

    public static Intent buildNativeChatIntent(String peer_uid, String peer_name,
                                               String peer_icon, String customizePriority, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{peer_uid, peer_name, peer_icon, customizePriority, from}, null, changeQuickRedirect, true, 806, new Class[]{String.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Records ymt_chat with the peer id before building. Here the intent is keyed by
        // dialog_id, while buildNativeChatIntentWithType uses peer_uid.
        StatServiceUtil.trackEvent("ymt_chat", "related_id", peer_uid);
        return buildRouteIntent("native_chat?dialog_id=" + peer_uid
                + "&peer_name=" + peer_name
                + "&peer_icon_url=" + peer_icon
                + "&service_source=" + customizePriority
                + "&object_id=" + from);
    }


    public static Intent buildNativeChatIntentWithSource(String peer_uid, String peer_type, String peer_name,
                                                         String peer_icon, String customizePriority, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{peer_uid, peer_type, peer_name, peer_icon, customizePriority, from}, null, changeQuickRedirect, true, 807, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        StatServiceUtil.trackEvent("ymt_chat", "related_id", peer_uid);
        try {
            // Delegates with an empty source, so WithType takes its plain trackEvent branch. Any
            // exception gives null after logging.
            return buildNativeChatIntentWithType(peer_uid, peer_type, peer_name, peer_icon, customizePriority, from, "");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static Intent buildNativeChatIntentWithType(String peer_uid, String peer_type, String peer_name,
                                                       String peer_icon, String customizePriority, String from, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{peer_uid, peer_type, peer_name, peer_icon, customizePriority, from, source}, null, changeQuickRedirect, true, 808, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // With a source, the stat also carries it under source; without one, only related_id is
        // recorded.
        if (TextUtils.isEmpty(source)) {
            StatServiceUtil.trackEvent("ymt_chat", "related_id", peer_uid);
        } else {
            StatServiceUtil.trackEventWithParams(new String[]{"ymt_chat", "related_id", peer_uid, "source", source});
        }
        // Builds native_chat with six raw values. Errors while building are logged with LocalLog
        // and turned into null.
        try {
            return buildRouteIntent("native_chat?peer_uid=" + peer_uid
                    + "&peer_type=" + peer_type
                    + "&peer_name=" + peer_name
                    + "&peer_icon_url=" + peer_icon
                    + "&service_source=" + customizePriority
                    + "&object_id=" + from);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static void openChooseLocationWithMarkets(boolean isLoadAllLocation, int tower) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Integer(tower)}, null, changeQuickRedirect, true, 809, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // tower is the request code, and isLoadAllLocation goes out as show_markets=true/false.
        routeForResult("choose_location?show_markets=" + isLoadAllLocation, tower);
    }

    public static void openChooseLocationForResult(boolean isLoadAllLocation, int selectLevel, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Integer(selectLevel), new Integer(requestCode)}, null, changeQuickRedirect, true, 810, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds select_level in decimal after show_markets, started for requestCode.
        routeForResult("choose_location?show_markets=" + isLoadAllLocation + "&select_level=" + selectLevel, requestCode);
    }

    public static void openSelectLocation(boolean isLoadAllLocation, boolean isLoadHighHistoryLocation, int selectLevel, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Byte(isLoadHighHistoryLocation ? (byte) 1 : (byte) 0), new Integer(selectLevel), new Integer(requestCode)}, null, changeQuickRedirect, true, 811, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags go out as 'true' or 'false' under show_markets and show_commen_address,
        // followed by select_level in decimal.
        routeForResult("select_location?show_markets=" + isLoadAllLocation+ "&show_commen_address=" + isLoadHighHistoryLocation + "&select_level=" + selectLevel, requestCode);
    }

    public static void openSelectLocationDefault(boolean isLoadAllLocation, boolean isLoadHighHistoryLocation, int request) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Byte(isLoadHighHistoryLocation ? (byte) 1 : (byte) 0), new Integer(request)}, null, changeQuickRedirect, true, 812, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as openSelectLocation, without select_level; request is the request code.
        routeForResult("select_location?show_markets=" + isLoadAllLocation+ "&show_commen_address=" + isLoadHighHistoryLocation , request);
    }

    public static void openSelectLocationWithOnly(boolean isLoadAllLocation, boolean isLoadHighHistoryLocation,
                                                  boolean onlyLoadMarketsLoaction, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Byte(isLoadHighHistoryLocation ? (byte) 1 : (byte) 0), new Byte(onlyLoadMarketsLoaction ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 813, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds only_show_markets as a third true/false flag.
        routeForResult("select_location?show_markets=" + isLoadAllLocation + "&show_commen_address=" + isLoadHighHistoryLocation + "&only_show_markets=" + onlyLoadMarketsLoaction, requestCode);
    }

    public static void openSelectLocationAll(boolean isLoadAllLocation, boolean isLoadHighHistoryLocation,
                                             boolean onlyLoadMarketsLoaction, boolean showAllAreas, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadAllLocation ? (byte) 1 : (byte) 0), new Byte(isLoadHighHistoryLocation ? (byte) 1 : (byte) 0),
                new Byte(onlyLoadMarketsLoaction ? (byte) 1 : (byte) 0), new Byte(showAllAreas ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 814, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All four flags are sent, the last as show_all_area.
        routeForResult("select_location?show_markets=" + isLoadAllLocation+ "&show_commen_address=" + isLoadHighHistoryLocation +
                "&only_show_markets=" + onlyLoadMarketsLoaction + "&show_all_area=" + showAllAreas, requestCode);
    }

    public static void openPurchaseDetail(String purchaseId, String source_page) {
        if (PatchProxy.proxy(new Object[]{purchaseId, source_page}, null, changeQuickRedirect, true, 815, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("purchase_detail?purchase_id=" + purchaseId + "&source_page=" + source_page);
    }

    public static void openPurchaseDetailFromPage(long purchaseId, String fromPage, String demandFilterCondition) {
        if (PatchProxy.proxy(new Object[]{new Long(purchaseId), fromPage, demandFilterCondition}, null, changeQuickRedirect, true, 816, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openPurchaseDetailByPage(purchaseId + "", "0", fromPage, "", demandFilterCondition, "");
    }

    public static void openPurchaseDetailWithSource(long purchaseId, String fromPage, String demandFilterCondition, String stag) {
        if (PatchProxy.proxy(new Object[]{new Long(purchaseId), fromPage, demandFilterCondition, stag}, null, changeQuickRedirect, true, 817, new Class[]{Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openPurchaseDetailByPage(purchaseId + "", "0", fromPage, "", demandFilterCondition, "", stag);
    }

    public static void openPurchaseDetailByPage(String purchaseId, String isOnlyShowYouLikes, String fromPage, String stag, String demandFilterCondition, String from_smart_push) {
        if (PatchProxy.proxy(new Object[]{purchaseId, isOnlyShowYouLikes, fromPage, stag, demandFilterCondition, from_smart_push}, null, changeQuickRedirect, true, 818, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with an empty stagObj to the seven-argument overload.
        openPurchaseDetailByPage(purchaseId, isOnlyShowYouLikes, fromPage, stag, demandFilterCondition, from_smart_push, "");

    }

    public static void openPurchaseDetailByPage(String purchaseId, String isOnlyShowYouLikes, String fromPage, String stag, String demandFilterCondition, String from_smart_push, String stagObj) {
        if (PatchProxy.proxy(new Object[]{purchaseId, isOnlyShowYouLikes, fromPage, stag, demandFilterCondition, from_smart_push, stagObj}, null, changeQuickRedirect, true, 819, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("native_chat?peer_uid=" + purchaseId + "&peer_type=" + isOnlyShowYouLikes + "&peer_name=" + fromPage
                + "&peer_icon_url=" + stag + "&service_source=" + demandFilterCondition + "&object_id=" + from_smart_push);
    }

    public static void openShippingAddressManage(String fromType, String fromParam, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fromType, fromParam, new Integer(requestCode)}, null, changeQuickRedirect, true, 820, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // fromType and fromParam go out unencoded as extra_page_type and extra_action.
        routeForResult("shipping_adress_manage?extra_page_type=" + fromType + "&extra_action=" + fromParam, requestCode);
    }

    /**
     * @param isFirstAdd true:第一次添加, false 修改
     */
    public static void openShippingAddressEdit(boolean isFirstAdd, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstAdd ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 821, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isFirstAdd is sent as extra_first_add=true/false.
        routeForResult("shipping_adress_edit?extra_first_add=" + isFirstAdd, requestCode);
    }

    public static void openShippingAddressEditWithType(int type, boolean isFirstAdd, int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isFirstAdd ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 822, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // type is appended in decimal as extra_page_type after the flag.
        routeForResult("shipping_adress_edit?extra_first_add=" + isFirstAdd + "&extra_page_type=" + type, requestCode);
    }

    public static Intent buildMainActivityIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 823, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return buildRouteIntent("main_activity");
    }

    public static void openSupplyList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 824, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Goes through openWeexPage, which routes 'weex?page_name=supply_list' because the name
        // does not start with 'http'.
        openWeexPage("supply_list");

    }

    public static void openPermissionAlbum(String path, boolean isCrop, int requestCode) {
        if (PatchProxy.proxy(new Object[]{path, new Byte(isCrop ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 825, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        openPermissionAlbumWithPath(path, isCrop, true, requestCode);
    }

    public static void openPermissionAlbumWithPath(String path, boolean isCrop, boolean isMulti, int requestCode) {
        if (PatchProxy.proxy(new Object[]{path, new Byte(isCrop ? (byte) 1 : (byte) 0), new Byte(isMulti ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 826, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Storage permission comes first. On success, a fresh builder is configured and handed to
        // uploadMedia. Because allowCamera is false, uploadMedia then requests camera, audio and
        // storage before picking. A denial does nothing.
        PermissionPluglnUtil.getInstance().setRationale("没有读写权限可没发打开相册，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启读写权限，您才可以打开相册。")
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new Callback() {

            @Override
            public void onFail(Map<String, Boolean> permission) {

            }

            @Override
            public void onSuccess(Map<String, Boolean> permission) {
                UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder().setPaddingBottom(9).setCropEnabled(isCrop)
                        .setShowTakePhoto(true).setAllowDrag(false).setVideoLimit(2).setAllowCamera(false);
                // Single selection caps the pick at one; multi keeps the builder's default
                // maximum.
                if (!isMulti) {
                    builder.setMaxSelect(1);
                }
                uploadMedia(builder);
            }
        });
    }

    public static void openPermissionAlbumWithTitle(String path, boolean isCrop, boolean isMulti, String title, int requestCode) {
        if (PatchProxy.proxy(new Object[]{path, new Byte(isCrop ? (byte) 1 : (byte) 0), new Byte(isMulti ? (byte) 1 : (byte) 0), title, new Integer(requestCode)}, null, changeQuickRedirect, true, 827, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as openPermissionAlbumWithPath.
        PermissionPluglnUtil.getInstance().setRationale("没有读写权限可没发打开相册，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启读写权限，您才可以打开相册。")
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new Callback() {

            @Override
            public void onFail(Map<String, Boolean> permission) {

            }

            @Override
            public void onSuccess(Map<String, Boolean> permission) {
                UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder().setPaddingBottom(9).setCropEnabled(isCrop)
                        .setShowTakePhoto(true).setAllowDrag(false).setVideoLimit(2).setAllowCamera(false);
                if (!isMulti) {
                    builder.setMaxSelect(1);
                }
                // The only difference from openPermissionAlbumWithPath: title is set as the
                // builder's hint text before uploadMedia.
                builder.setHintText(title);
                uploadMedia(builder);
            }
        });
    }

    /**
     * Opens the gallery for up to limitSize pictures once storage permission is granted; the picks
     * come back under requestCode (the chat reads them under 2222).
     */
    public static void choosePhotos(String limitSize, boolean hasVideo, boolean hasPics, String pageFrom, int requestCode) {
        // There is no PatchProxy check. Only the two storage permissions are set before request,
        // and the five arguments are handed to the PluginWorkHelper$4 callback.
        PermissionPluglnUtil.getInstance().setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PluginWorkHelper$4(limitSize, hasVideo, hasPics, pageFrom, requestCode));
    }

    public static void openPermissionBuilder(UpLoadMediaView.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 828, new Class[]{UpLoadMediaView.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The last step of uploadMedia. Once storage is granted, it picks from the current
        // activity via YmtPluginMediaApi.pickImage.
        PermissionPluglnUtil.getInstance().setRationale("没有读写权限可没发打开相册，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启读写权限，您才可以打开相册。")
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new Callback() {

            @Override
            public void onFail(Map<String, Boolean> permission) {

            }

            @Override
            public void onSuccess(Map<String, Boolean> permission) {
                YmtPluginMediaApi.pickImage(BaseYMTApp.getApp().getCurrentActivity(), builder);
            }
        });
    }

    /** Opens the media gallery (gallery_v2) from activity once storage permission is granted. */
    public static void openMediaGallery(Activity activity, UpLoadMediaView.Builder builder) {
        // There is no PatchProxy check. activity and builder are handed to the PluginWorkHelper$6
        // callback, which runs after the storage request.
        PermissionPluglnUtil.getInstance().setRationale("没有读写权限可没发打开相册，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启读写权限，您才可以打开相册。")
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new PluginWorkHelper$6(activity, builder));
    }

    public static void openPermissionActivity(final Activity context, final UpLoadMediaView.Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, 829, new Class[]{Activity.class, UpLoadMediaView.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like openPermissionBuilder, but picks from the given activity instead of the current
        // one.
        PermissionPluglnUtil.getInstance().setRationale("没有读写权限可没发打开相册，请您一定不要拒绝哦～").setDeniedHint("请在“权限”设置中开启读写权限，您才可以打开相册。")
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).request(new Callback() {

            @Override
            public void onFail(Map<String, Boolean> permission) {

            }

            @Override
            public void onSuccess(Map<String, Boolean> permission) {
                YmtPluginMediaApi.pickImage(context, builder);
            }
        });
    }

    /**
     * 求购查看报价
     */
    public static void openBidListForPurchase(String purchaseId) {
        if (PatchProxy.proxy(new Object[]{purchaseId}, null, changeQuickRedirect, true, 830, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("bid_list_for_puchase?purchase_id=" + purchaseId);
    }

    public static void openMyComment(String to) {
        if (PatchProxy.proxy(new Object[]{to}, null, changeQuickRedirect, true, 831, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("my_comment?comment_type=" + to);
    }

    public static Intent buildMyMessagesIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 832, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Errors while building are logged and give null, as in the other build* methods.
        try {
            return buildRouteIntent("my_messages");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static void openMyMessages() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("my_messages");
    }

    public static Intent buildTextMessageIntent(String Title, String Content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Title, Content}, null, changeQuickRedirect, true, 834, new Class[]{String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        try {
            // Title and Content go out unencoded under title and content.
            return buildRouteIntent("text_message?title=" + Title + "&content=" + Content);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static Intent buildMyEvaluationIntent(String to, String customerId, String relatedId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{to, customerId, relatedId}, null, changeQuickRedirect, true, 835, new Class[]{String.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        try {
        return buildRouteIntent("my_evaluation?comment_type=" + to + "&uncomment_payload=" + customerId + "&uncomment_msg_id=" + relatedId);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static Intent buildMyEvaluationByType(String to) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{to}, null, changeQuickRedirect, true, 836, new Class[]{String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        try {
            // Only comment_type is sent; the errors-to-null handling matches
            // buildMyEvaluationIntent.
            return buildRouteIntent("my_evaluation?comment_type=" + to);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/PluginWorkHelper");
            e.printStackTrace();
            return null;
        }
    }

    public static void openContactsPermissionGuide(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 837, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("contacts_permission_guide", requestCode);

    }

    public static void openSysConfig(String title, String desc, String target_url, String img_url, String btn_text) {
        if (PatchProxy.proxy(new Object[]{title, desc, target_url, img_url, btn_text}, null, changeQuickRedirect, true, 838, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Started with request code -1, with all five values unencoded.
        routeForResult("open_sys_config?title=" + title + "&desc=" + desc + "&target_url=" + target_url
                + "&img_url=" + img_url + "&btn_text=" + btn_text, -1);
    }

    public static void openDynamicDetailWithStag(String id, String stag) {
        if (PatchProxy.proxy(new Object[]{id, stag}, null, changeQuickRedirect, true, 839, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("dynamic_detail?dynamic_id=" + id + "&stag=" + stag);
    }

    public static void openDynamicDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("dynamic_detail?dynamic_id=" + id);
    }

    public static void openDynamicDetailWithInput(String id, boolean goPostReply) {
        if (PatchProxy.proxy(new Object[]{id, new Byte(goPostReply ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 841, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("dynamic_detail?dynamic_id=" + id + "&show_input=" + goPostReply);
    }

    public static void openDynamicDetailWithStagInput(String id, boolean goPostReply, String stag) {
        if (PatchProxy.proxy(new Object[]{id, new Byte(goPostReply ? (byte) 1 : (byte) 0), stag}, null, changeQuickRedirect, true, 842, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // stag comes before show_input, and goPostReply is sent as 'true' or 'false'.
        route("dynamic_detail?dynamic_id=" + id + "&stag=" + stag + "&show_input=" + goPostReply);
    }

    // The dynamic's comments are listed on its detail page.
    public static void openDynamicCommentList(String id) {
        route("dynamic_detail?dynamic_id=" + id);
    }

    public static void openArticleDynamicDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("article_dynamic_detail?dynamic_id=" + id);
    }

    public static void openArticleDynamicDetailWithSource(String id, String source_type) {
        if (PatchProxy.proxy(new Object[]{id, source_type}, null, changeQuickRedirect, true, 844, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("article_dynamic_detail?dynamic_id=" + id + "&source_type=" + source_type);
    }

    public static void openSaleDateSelect(String source, String startDate, String endDate, int select_resCode) {
        if (PatchProxy.proxy(new Object[]{source, startDate, endDate, new Integer(select_resCode)}, null, changeQuickRedirect, true, 845, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each part is added only when it is non-empty, and the "?" is added before the first of them.
        StringBuilder sb = new StringBuilder("select_sale_date");
        // Example: source '', startDate 's1', endDate 'e1' give
        // 'select_sale_date?start_sale_date=s1&end_sale_date=e1'. If all three are empty, the
        // route is plain 'select_sale_date'.
        if (!TextUtils.isEmpty(source)) {
            sb.append("?source_page=").append(source);
        }
        if (!TextUtils.isEmpty(startDate)) {
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append("start_sale_date=").append(startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append("end_sale_date=").append(endDate);
        }
        routeForResult(sb.toString(), select_resCode);
    }

    public static void openQualityMatchBuyerEdit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("quality_match_buyer_edit");
    }

    public static void openChatCreateOrderWithProduct(String goodsId, String productIcon, String productName, String productSpec
            , String price, String getPriceUnit, String buyerCustoerId, int reqCode_chatCreateOrderTwo) {
        if (PatchProxy.proxy(new Object[]{goodsId, productIcon, productName, productSpec, price, getPriceUnit, buyerCustoerId, new Integer(reqCode_chatCreateOrderTwo)}, null, changeQuickRedirect, true, 847, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("chat_create_order_2?supply_id=" + goodsId + "&product_img=" + productIcon + "&product_name=" + productName + "&priduct_spec=" + productSpec
                + "&price_in_cent=" + price + "&price_unit=" + getPriceUnit + "&buyer_customer_id=" + buyerCustoerId, reqCode_chatCreateOrderTwo);
    }

    public static void openChatCreateOrderForBuyer(String buyerCustoerId, int reqCode_chatCreateOrderOne) {
        if (PatchProxy.proxy(new Object[]{buyerCustoerId, new Integer(reqCode_chatCreateOrderOne)}, null, changeQuickRedirect, true, 848, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // from is fixed to chat_order, and the buyer id follows unencoded.
        routeForResult("chat_create_order_1?from=chat_order&buyer_customer_id=" + buyerCustoerId, reqCode_chatCreateOrderOne);
    }

    public static void openChatChooseProduct(int reqCode_showPurchaseProduct) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqCode_showPurchaseProduct)}, null, changeQuickRedirect, true, 849, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // from is fixed to send_product, and the result comes back under the given code.
        routeForResult("chat_choose_product?from=send_product", reqCode_showPurchaseProduct);
    }

    public static void openQualityMatchSellerProgress(String tab_mode) {
        if (PatchProxy.proxy(new Object[]{tab_mode}, null, changeQuickRedirect, true, 850, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("quality_match_seller_progress?type=" + tab_mode);
    }

    public static void openPlantInfo(boolean showModal) {
        if (PatchProxy.proxy(new Object[]{new Byte(showModal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 851, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // showModal is sent as status=true/false.
        route("plant_info?status=" + showModal);
    }

    public static void openEvaluate(String buyerName, String buyerLogo, String purchaseName, String price, String priceUnit
            , String from, String mode, String demand_id, String dialStartName
            , String updateDemand, String dialogTitle) {
        if (PatchProxy.proxy(new Object[]{buyerName, buyerLogo, purchaseName, price, priceUnit, from, mode, demand_id, dialStartName, updateDemand, dialogTitle}, null, changeQuickRedirect, true, 852, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("evaluate?name=" + buyerName + "&icon=" + buyerLogo
                + "&product=" + purchaseName + "&price=" + price
                + "&price_unit=" + priceUnit + "&customer_id=" + from
                + "&type=" + mode + "&related_id=" + demand_id
                + "&dialStartTimeLong=" + dialStartName + "&dialogTitle=" + updateDemand + "&show_type=" + dialogTitle);
    }

    public static void openQualityMatchProductQuality(boolean isFromPublishOrEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromPublishOrEdit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 853, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isFromPublishOrEdit goes out as is_publishing=true/false.
        route("quality_match_product_quality?is_publishing=" + isFromPublishOrEdit);
    }

    public static void openQualityMatchBrandQuality(boolean isFromPublishOrEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromPublishOrEdit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 854, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same flag under the brand quality route.
        route("quality_match_brand_quality?is_publishing=" + isFromPublishOrEdit);
    }

    public static void openTcoinAmt() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("tcoin_amt");
    }

    /*打开商城商品详情页面*/

    public static void openMallDetail(long spuId, long skuId) {
        if (PatchProxy.proxy(new Object[]{new Long(spuId), new Long(skuId)}, null, changeQuickRedirect, true, 856, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // spuId and skuId are appended in decimal; skuId is sent as selected_sku_id.
        route("mall_detail?spu_id=" + spuId + "&selected_sku_id=" + skuId);
    }

    public static void openMyTradeLevel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("my_trade_level");
    }

    public static void openTradeLevel(long customerId) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId)}, null, changeQuickRedirect, true, 858, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("trade_level?customer_id=" + customerId);
    }

    /*打开发布广告*/
    public static void openPublishAd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("publish_ad");
    }

    public static void openBidAdList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("bid_ad_list");
    }

    public static void openBidAdDetail(long out_id) {
        if (PatchProxy.proxy(new Object[]{new Long(out_id)}, null, changeQuickRedirect, true, 861, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // out_id is appended in decimal as ad_id.
        route("bid_ad_detail?ad_id=" + out_id);
    }

    public static void openBidAdMarketing() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("bid_ad_marketing");
    }

    public static void openPublishAdProduct() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("publish_ad_product");
    }

    public static void openPublishSmartAd(long supplyId) {
        if (PatchProxy.proxy(new Object[]{new Long(supplyId)}, null, changeQuickRedirect, true, 864, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A single id is wrapped in a list so that supply_ids gets a JSON array.
        // promotion_location_ids gets the JSON of an empty list.
        List<Long> datas = new ArrayList<>();
        datas.add(supplyId);
        route("publish_smart_ad?supply_ids=" + JsonHelper.toJson(datas)
                + "&" + "promotion_location_ids"
                + "=" + JsonHelper.toJson(new ArrayList<>()));

    }

    public static void openPublishSmartAdWithName(String productname, ArrayList<Integer> supplyIds, ArrayList<Integer> choosedLocalIds) {
        if (PatchProxy.proxy(new Object[]{productname, supplyIds, choosedLocalIds}, null, changeQuickRedirect, true, 865, new Class[]{String.class, ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // productname is raw, and both id lists are written as JSON arrays.
        route("publish_smart_ad?product_name=" + productname
                + "&" + "supply_ids"
                + "=" + JsonHelper.toJson(supplyIds)
                + "&promotion_location_ids"
                + "=" + JsonHelper.toJson(choosedLocalIds));

    }

    public static void openMySamples(String mySamplesBannerUrl, String mySamplesTargetUrl, String mySamplesPurchaseDesc) {
        if (PatchProxy.proxy(new Object[]{mySamplesBannerUrl, mySamplesTargetUrl, mySamplesPurchaseDesc}, null, changeQuickRedirect, true, 866, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // is_direct_publish is the literal false here, while openMySamplesDirect sends 1.
        route("my_samples?banner_url=" + mySamplesBannerUrl + "&" + "target_url"
                + "=" + mySamplesTargetUrl + "&" + "is_direct_publish"
                + "=" + false + "&" + "desc" + "=" + mySamplesPurchaseDesc);
    }

    public static void openMySamplesDirect(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 867, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // value is the request code, and is_direct_publish is 1.
        routeForResult("my_samples?is_direct_publish=1", value);
    }

    public static void openMyCouponList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("my_coupon_list");
    }

    public static void openBrowseHistory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("browse_history");
    }

    public static void openBrowseHistoryTab(int tab_index) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab_index)}, null, changeQuickRedirect, true, 870, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        route("browse_history?tab_id=" + tab_index);
    }

    public static void openWeexPage(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 871, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null input opens nothing. A value starting with 'http' (so also 'https') is
        // treated as a bundle url, and anything else as a page name. Example: 'supply_list' gives
        // 'weex?page_name=supply_list'.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        if (extra.startsWith("http")) {
            route("weex?bundleUrl=" + extra);
        } else {
            route("weex?page_name=" + extra);
        }
    }

    public static boolean hasWeexRoute(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 872, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when buildRouteIntent returns a non-null intent for path. Nothing is started.
        Intent intent = buildRouteIntent(path);
        return intent != null;
    }


    public static void openCallSmsLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fixed request code 1215.
        routeForResult("call_sms_login", 1215);
    }

    public static void openQrcodeScan(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 874, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        routeForResult("qrcode_scan", requestCode);
    }

    public static void openFarmingHall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("farming_hall");
    }

    /**
     * 刷脸获取 Authparams
     */
    public static void openFaceOcrAuthParam(int scenario) {
        if (PatchProxy.proxy(new Object[]{new Integer(scenario)}, null, changeQuickRedirect, true, 876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: scenario 3 routes to the face_ocr prefix plus 'getOcrAuthParam?scenario=3'.
        route(faceOcrSchemePrefix + "getOcrAuthParam?" + "scenario=" + scenario);
    }

    public static void setFaceOcrPsw(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, null, changeQuickRedirect, true, 877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // psw is appended unencoded after setPsw?psw=.
        route(faceOcrSchemePrefix + "setPsw?" + "psw=" + psw);
    }

    public static void setFaceOcrPhoneNum(String phone_num) {
        if (PatchProxy.proxy(new Object[]{phone_num}, null, changeQuickRedirect, true, 878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // phone_num is appended unencoded.
        route(faceOcrSchemePrefix + "setPhoneNum?" + "phone_num=" + phone_num);
    }

    public static void setFaceOcrOldCid(long oldCid) {
        if (PatchProxy.proxy(new Object[]{new Long(oldCid)}, null, changeQuickRedirect, true, 879, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long is appended in decimal under old_cid.
        route(faceOcrSchemePrefix + "setOld_cid?" + "old_cid=" + oldCid);
    }

    public static void openVideoEditor(String edit_path, String source, boolean isMul, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{edit_path, source, new Byte(isMul ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 880, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isMul is sent as add_bgm and isClick as add_gif, both as true/false.
        route("video_editor?edit_path=" + edit_path + "&source=" + source + "&add_bgm=" + isMul + "&add_gif=" + isClick);
    }

    public static void openPublishTreasure(String treasureFileUrl, String mTreasureCoverImgUrl, int img_width, int img_height) {
        if (PatchProxy.proxy(new Object[]{treasureFileUrl, mTreasureCoverImgUrl, new Integer(img_width), new Integer(img_height)}, null, changeQuickRedirect, true, 881, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // img_width and img_height go out in decimal as video_width and video_height.
        route("publish_treasure?video_url=" + treasureFileUrl + "&pic_url=" + mTreasureCoverImgUrl + "&video_width=" + img_width + "&video_height=" + img_height);
    }

    public static void openPublishTreasureWithMusic(String treasureFileUrl, String mTreasureCoverImgUrl, int img_width, int img_height, String music_local_file_path) {
        if (PatchProxy.proxy(new Object[]{treasureFileUrl, mTreasureCoverImgUrl, new Integer(img_width), new Integer(img_height), music_local_file_path}, null, changeQuickRedirect, true, 882, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same query as openPublishTreasure, plus the raw musicFilePath.
        route("publish_treasure?video_url=" + treasureFileUrl + "&pic_url=" + mTreasureCoverImgUrl + "&video_width=" + img_width + "&video_height=" + img_height
                + "&" + "musicFilePath" + "=" + music_local_file_path);
    }

    public static void openLoadPlugin(String packageName, String urlPath, int resCode) {
        if (PatchProxy.proxy(new Object[]{packageName, urlPath, new Integer(resCode)}, null, changeQuickRedirect, true, 883, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // urlPath is sent as hint, and resCode is the request code.
        routeForResult("loadPlugin?packageName=" + packageName + "&hint=" + urlPath, resCode);

    }

    /**
     *
     * @param st_channel 发布渠道
     */
    public static void openPublishSupplySimple(String st_channel, int cateogryId, String categoryName) {
        if (PatchProxy.proxy(new Object[]{st_channel, new Integer(cateogryId), categoryName}, null, changeQuickRedirect, true, 884, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 'feed', 3, 'apple' give 'publish_supply_simple?stag={"st_channel":
        // "feed"}&category_id=3&category_name=apple'. The stag is a hand-built, unencoded JSON
        // object, so st_channel must not contain quotes.
        StringBuilder sb = new StringBuilder("publish_supply_simple?");
        if (!TextUtils.isEmpty(st_channel)) {
            String ngToJ = "{\"st_channel\": \"" + st_channel + "\"}";
            sb.append("stag=").append(ngToJ);
        }

        // The category is added only for an id of 0 or more with a non-empty name.
        if (cateogryId > -1 && !TextUtils.isEmpty(categoryName)) {
            sb.append("&").append("category_id=").append(cateogryId).append("&").append("category_name=").append(categoryName);
        }
        route(sb.toString());
    }

    public static void editSupplySimple(long supplyId, int onSale, int statuValue) {
        if (PatchProxy.proxy(new Object[]{new Long(supplyId), new Integer(onSale), new Integer(statuValue)}, null, changeQuickRedirect, true, 885, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same keys as publishSupplyFertilizer, under supply/edit_supply_simple.
        route("supply/edit_supply_simple?SUPPLY_ID=" + supplyId + "&POSITION=" + statuValue + "&ON_SALE=" + onSale);
    }

    @Deprecated
    public static void publishSupplyNormal(long supplyId, int onSale, int statuValue) {
        // No PatchProxy check. Same query keys as editSupplySimple.
        route("supply/publish_supply_normal?SUPPLY_ID=" + supplyId + "&POSITION=" + statuValue + "&ON_SALE=" + onSale);
    }

    public static void openPublishRequirement(String title, int pubType, String hint) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(pubType), hint}, null, changeQuickRedirect, true, 886, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        route("publish_requirement?title=" + title + "&pub_type=" + pubType + "&hint=" + hint);
    }

    public static void openRtcChat(int chatType, long targetCid, String peerName, String peerIcon, int requestCode_rtc_chat) {
        if (PatchProxy.proxy(new Object[]{new Integer(chatType), new Long(targetCid), peerName, peerIcon, new Integer(requestCode_rtc_chat)}, null, changeQuickRedirect, true, 887, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Type 15 selects rtc_video_chat and 14 selects rtc_audio_chat. Any other type leaves the
        // path empty, so the route starts with '?'.
        switch (chatType) {
            case 15:
                sb.append("rtc_video_chat");
                break;
            case 14:
                sb.append("rtc_audio_chat");
                break;
        }
        sb.append("?");
        sb.append("target_cid").append("=").append(targetCid);
        sb.append("&").append("chat_type").append("=").append(chatType);
        // Name and icon are percent-encoded and left out when empty. Example: type 14, cid 5, name
        // 'abc' give 'rtc_audio_chat?target_cid=5&chat_type=14&peer_name=abc'.
        if (!TextUtils.isEmpty(peerName)) {
            sb.append("&").append("peer_name").append("=").append(URLEncoder.encode(peerName));
        }
        if (!TextUtils.isEmpty(peerIcon)) {
            sb.append("&").append("peer_icon").append("=").append(URLEncoder.encode(peerIcon));
        }
        routeForResult(sb.toString(), requestCode_rtc_chat);
    }

    public static void openPublishForward(String type, String pid, String forwardDynamicId, String originDynamicId) {
        if (PatchProxy.proxy(new Object[]{type, pid, forwardDynamicId, originDynamicId}, null, changeQuickRedirect, true, 888, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four values go out unencoded.
        route("publish_forward?forward_type=" + type + "&pid=" + pid + "&forward_dynamic_id=" + forwardDynamicId + "&origin_dynamic_id=" + originDynamicId);
    }

    public static void openFollowMeList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        route("follow_me_list");
    }

    /**
     * Opens a page or runs an action given by a route or a ymtpage/ymtaction/http url.
     */
    public static void jump(String url) {
        // Alias of route with no PatchProxy check. The aliases that follow differ only in name,
        // and the ForResult ones pass requestCode unchanged.
        route(url);
    }

    public static void openPage(String url) {
        route(url);
    }

    public static void openYmtUrl(String url) {
        route(url);
    }

    public static void openTargetUrl(String targetUrl) {
        route(targetUrl);
    }

    /**
     * Opens targetUrl, or fallbackUrl when targetUrl is empty.
     */
    public static void openTargetUrl(String targetUrl, String fallbackUrl) {
        route(TextUtils.isEmpty(targetUrl) ? fallbackUrl : targetUrl);
    }

    public static void openUserPage(long customerId) {
        // Opens the card through openUserCard, with the current page name as the source.
        openUserCard(customerId);
    }

    public static void startPluginActivityForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static Intent buildChatIntent(String peer_uid, String peer_type, String peer_name,
                                         String peer_icon, String customizePriority, String from) {
        // Same as buildNativeChatIntentWithSource, including its ymt_chat stat and null on error.
        return buildNativeChatIntentWithSource(peer_uid, peer_type, peer_name, peer_icon, customizePriority, from);
    }

    public static void openUrl(String url) {
        route(url);
    }

    public static void openPageUrl(String url) {
        route(url);
    }

    public static void openPageByUrl(String url) {
        route(url);
    }

    public static void openJumpPage(String url) {
        route(url);
    }

    public static void jumpPage(String url) {
        route(url);
    }

    public static void openNativeChatPage(String url) {
        route(url);
    }

    public static void openPluginUrl(String url) {
        route(url);
    }

    public static void openCmsPage(String url) {
        route(url);
    }

    public static void openYmtPageLink(String link) {
        route(link);
    }

    /**
     * Runs an action url ("ymtaction://...").
     */
    public static void handleAction(String actionUrl) {
        routeDirect(actionUrl);
    }

    /**
     * Opens the url in the app's web container (Capacitor).
     */
    public static void openCapacitorUrl(String url) {
        // url is appended unencoded, while openPluginPage encodes its url first.
        route("ymtpage://com.cyrotec.app.hy/capacitor?url=" + url);
    }

    public static void jumpForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    /** Shows what a purchase returned, under title, over the current screen. */
    public static void showBuyResult(String result, String title) {
        // Needs a current activity. title and result go straight to DialogHelper.showAlertDialog.
        DialogHelper.showAlertDialog(BaseYMTApp.getApp().getCurrentActivity(), title, result);
    }

    public static void openPlugin(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static void startForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static void startPageForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static void goPageForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static void openUrlForResult(String url, int requestCode) {
        routeForResult(url, requestCode);
    }

    public static Intent createIntentForUrl(String url) {
        // Each builder alias returns whatever buildRouteIntent gives for the url, null included.
        return buildRouteIntent(url);
    }

    public static Intent buildYmtPageIntent(String link) {
        return buildRouteIntent(link);
    }

    public static Intent buildPluginIntent(String url) {
        return buildRouteIntent(url);
    }

    public static Intent getChatIntent(String peer_uid, String peer_type, String peer_name,
                                       String peer_icon, String customizePriority, String from) {
        return buildNativeChatIntentWithSource(peer_uid, peer_type, peer_name, peer_icon, customizePriority, from);
    }

    public static void openUserProfile(long customerId, String source) {
        openUserCardWithSource(customerId, source);
    }

    public static void goToCorporateAccount() {
        openAddCorporateAccount();
    }

    public static Subscription addToPhoneBook(long customerId, String userName, SimpleEventCallback<Boolean> callback, String source) {
        // Same as followCustomer: it records ymt_follow and returns null without posting when
        // callback is null.
        return followCustomer(customerId, userName, callback, source);
    }

    public static Subscription removeFromPhoneBook(long customerId, SimpleEventCallback<Boolean> callback, String extra) {
        // extra is passed on unchanged to removePhoneBook.
        return removePhoneBook(customerId, callback, extra);
    }

    public static void chooseLocation(boolean showMarket, boolean showLocation, boolean showAll, int requestCode) {
        openChooseLocationWithMarkets(showMarket, requestCode);
    }

    /**
     * Opens the chat with a user, with content as the message to send and shopType as the source.
     */
    public static void goIM(long customerId, String content, String shopType) {
        // peer_type is fixed at 0. content and shopType are appended unencoded, so content must
        // not contain '&' or '='.
        route("native_chat?peer_uid=" + customerId + "&peer_type=0&service_source=" + shopType + "&content=" + content);
    }

    /**
     * Tells the purchase intention's screens (RxEvents "cancel_payment", with its id) that its
     * payment was given up.
     */
    public static void cancelPayment(String purchaseIntentionId) {
        // A null id is posted as an empty string, so receivers always get a non-null String.
        RxEvents.getInstance().post("cancel_payment", purchaseIntentionId == null ? "" : purchaseIntentionId);
    }

    /**
     * Opens the main page on the named channel (its "default_channel" extra).
     */
    public static void switchMainFrame(String channel) {
        // channel must be non-null, because URLEncoder.encode throws on null.
        route("main_page?default_channel=" + URLEncoder.encode(channel));
    }

    /**
     * Opens the page that forwards a message (msgId, of the given type) to a friend.
     */
    public static void openTransferMsgsToFriendActivity(int type, String msgId, String identity) {
        // A null identity is encoded as empty; msgId goes unencoded and type in decimal.
        route("transfer_msgs_to_friend?type=" + type + "&msg_id=" + msgId + "&identity=" + URLEncoder.encode(identity == null ? "" : identity));
    }
}
