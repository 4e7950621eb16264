/*
 * Retrofit description of the server's endpoints, each returning an RxJava 1 Observable of the
 * HttpResult envelope, with paths relative to the base URL from AppConfig. Callers pass the
 * Observable through HttpManager.handleObservable and subscribe an HttpSubscriber; the request
 * only goes out on subscribe.
 */
package com.jalrotro.daiduoduo.http;

import com.jalrotro.daiduoduo.vo.AliPayVo;
import com.jalrotro.daiduoduo.vo.CancelOrderVo;
import com.jalrotro.daiduoduo.vo.IsDaiKouVo;
import com.jalrotro.daiduoduo.vo.MapResult;
import com.jalrotro.daiduoduo.vo.OrderVo;
import com.jalrotro.daiduoduo.vo.PayindexVo;
import com.jalrotro.daiduoduo.vo.ResultList;
import com.jalrotro.daiduoduo.vo.SubmitVo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface Api {

    /**
     * type, page and size go out as query parameters, for example
     * order/list?type=1&page=1&size=10.
     */
    @GET("order/list")
    Observable<HttpResult<ResultList<OrderVo>>> orderList(@Query("type") int type, @Query("page") int page,
                                                          @Query("size") int size);

    @GET("order/detail")
    Observable<HttpResult<OrderVo>> orderDetail(@Query("orderId") String orderId);

    /**
     * The data is wrapped in MapResult, so the CancelOrderVo is read through getMap().
     */
    @GET("order/cancelInfo")
    Observable<HttpResult<MapResult<CancelOrderVo>>> cancelOrderInfo(@Query("orderId") String orderId);

    @GET("order/isDoDaiKou")
    Observable<HttpResult<IsDaiKouVo>> isDoDaiKou(@Query("orderId") String orderId);

    /**
     * Sent as a form body; Retrofit leaves out a field whose value is null, so a null orderId or
     * orderType is not sent at all.
     */
    @FormUrlEncoded
    @POST("pay/userPay")
    Observable<HttpResult<PayindexVo>> userPay(@Field("orderId") Integer orderId, @Field("orderType") Integer orderType);

    @FormUrlEncoded
    @POST("pay/huichaoPay")
    Observable<HttpResult<AliPayVo>> huichaoPay(@Field("orderId") Integer orderId, @Field("orderType") Integer orderType,
                                                @Field("payType") int payType);

    @GET("order/submitInfo")
    Observable<HttpResult<SubmitVo>> submitOrderInfo(@Query("deviceId") String deviceId);

    /**
     * The data here is a bare String.
     */
    @GET("user/payPwdStatus")
    Observable<HttpResult<String>> getPayPwdStatus();

    /**
     * Every value goes into the form body as a string, including pwd; a null one is left out.
     */
    @FormUrlEncoded
    @POST("order/applyLoan")
    Observable<HttpResult<String>> applyLoan(@Field("perPayMoney") String perPayMoney,
                                             @Field("penaltyAmount") String penaltyAmount,
                                             @Field("performanceDay") String performanceDay,
                                             @Field("totalAmount") String totalAmount,
                                             @Field("pwd") String pwd,
                                             @Field("deviceIdentifier") String deviceIdentifier,
                                             @Field("equipmentName") String equipmentName,
                                             @Field("platform") String platform,
                                             @Field("deviceId") String deviceId);
}
