/*
 * Declares the backend endpoints as Retrofit methods; the Retrofit instance in Api turns the
 * interface into the service that presenters call. Every method takes a ready-made RequestBody, so
 * building the JSON and setting its media type is left to callers. Relative paths are resolved
 * against UrlConfig's base URL, and each reply except the token is wrapped in ResponseBean, whose
 * return_code, return_msg and return_data the presenters inspect.
 */
package com.brirario.android.businessservices.net;

import com.brirario.android.businessservices.mvp.model.BaseBean;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.GetAgoraIOTokenBean;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentDetailBean;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;
import com.brirario.android.businessservices.mvp.model.GetMemberOrderListBean;
import com.brirario.android.businessservices.mvp.model.GetUserInfoBean;
import com.brirario.android.businessservices.mvp.model.LawyerLoginBean;
import com.brirario.android.businessservices.mvp.model.OrderInfoBean;
import com.brirario.android.businessservices.mvp.model.SendVerificationCodeBean;
import com.brirario.android.businessservices.mvp.model.ServiceInfoBean;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;
import com.brirario.android.businessservices.mvp.model.TokenBean;
import com.brirario.android.businessservices.mvp.model.UserLogoffBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths without a leading slash append to the base URL's path, while the two starting with "/",
 * HandleMemberAppointment and OrderInfo, resolve from the host root: with a base path of /app/,
 * "api/X" becomes /app/api/X but "/api/X" becomes /api/X. GetMemberOrderList is declared twice,
 * bound to GetMemberConsultListBean and GetMemberOrderListBean, so the method chosen decides how
 * the same reply is parsed, and the UserResetPWD reply is parsed as SendVerificationCodeBean.
 */
public interface ApiService {

    /**
     * The only synchronous Call in the interface, run with execute() by Api.fetchToken inside an
     * interceptor; its path resolves to the base URL plus token, which is why tokenInterceptor
     * recognises it by an encoded path ending in /token. Its reply is converted straight to
     * TokenBean, without a ResponseBean wrapper.
     */
    @POST("token")
    Call<TokenBean> getToken(@Body RequestBody body);

    /**
     * 发送验证码
     */
    @POST("api/UserCenter/SendVerificationCode")
    Observable<ResponseBean<SendVerificationCodeBean>> sendVerificationCode(@Body RequestBody body);

    /**
     * 检测版本
     */
    @POST("api/HomePage/CheckVersion")
    Observable<ResponseBean<CheckVersionBean>> checkVersion(@Body RequestBody body);



    /**
     * 用户登录
     */
    @POST("api/PublicLegalService/UserLogin")
    Observable<ResponseBean<LawyerLoginBean>> lawyerLogin(@Body RequestBody body);

    /**
     * 获取会员详细信息
     */
    @POST("api/PublicLegalService/GetUserInfo")
    Observable<ResponseBean<GetUserInfoBean>> getUserInfo(@Body RequestBody body);

    /**
     * 接单设置
     */
    @POST("api/PublicLegalService/OrderTakingConfig")
    Observable<ResponseBean<String>> OrderTakingConfig(@Body RequestBody body);



    /**
     * 获取会员接单状态
     */
    @POST("api/PublicLegalService/GetMemberOrderTakingState")
    Observable<ResponseBean<GetMemberConsultBean>> getMemberOrderTakingState(@Body RequestBody body);


    /**
     * 获取会员预约列表
     */
    @POST("api/PublicLegalService/GetMemberAppointmentList")
    Observable<ResponseBean<GetMemberAppointmentListBean>> getMemberAppointmentList(@Body RequestBody body);

    /**
     * 获取会员预约详情
     */
    @POST("api/PublicLegalService/GetMemberAppointmentDetail")
    Observable<ResponseBean<GetMemberAppointmentDetailBean>> getMemberAppointmentDetail(@Body RequestBody body);

    /**
     * 获取会员订单列表
     */
    @POST("api/PublicLegalService/GetMemberOrderList")
    Observable<ResponseBean<GetMemberConsultListBean>> GetMemberOrderList(@Body RequestBody body);

    /**
     * 律师在线时间
     */
    @POST("api/PublicLegalService/CountMemberOnline")
    Observable<ResponseBean<BaseBean>> countMemberOnline(@Body RequestBody body);

    /**
     * 处理会员预约
     */
    @POST("/api/PublicLegalService/HandleMemberAppointment")
    Observable<ResponseBean<BaseBean>> handleMemberAppointment(@Body RequestBody body);

    /**
     * 获取声网token
     */
    @POST("api/UserCenter/GetAgoraIOToken")
    Observable<ResponseBean<GetAgoraIOTokenBean>> getAgoraIOToken(@Body RequestBody body);

    /**
     * 退出登录
     */
    @POST("api/PublicLegalService/UserSignOut")
    Observable<ResponseBean<UserLogoffBean>> UserSignOut(@Body RequestBody body);

    /**
     * 忘记密码重置密码
     */
    @POST("api/PublicLegalService/UserResetPWD")
    Observable<ResponseBean<SendVerificationCodeBean>> UserResetPWD(@Body RequestBody body);

    /**
     * 获取订单信息
     */
    @POST("/api/PublicLegalService/OrderInfo")
    Observable<ResponseBean<OrderInfoBean>> orderInfo(@Body RequestBody body);

    /**
     * 确认订单
     */
    @POST("api/PublicLegalService/ConfirmOrder")
    Observable<ResponseBean<ConformOrderBean>> ConfirmOrder(@Body RequestBody body);

    /**
     * 获取会员服务订单列表
     */
    @POST("api/PublicLegalService/GetMemberServiceOrderList")
    Observable<ResponseBean<ServiceOrderBean>> GetMemberServiceOrderList(@Body RequestBody body);

    /**
     * 获取会员服务信息
     */
    @POST("api/PublicLegalService/GetMemberServiceInfo")
    Observable<ResponseBean<ServiceInfoBean>> GetMemberServiceInfo(@Body RequestBody body);

    /**
     * 获取会员服务预约列表
     */
    @POST("api/PublicLegalService/GetMemberServiceAppointmentList")
    Observable<ResponseBean<ServiceOrderBean>> GetMemberServiceAppointmentList(@Body RequestBody body);

    /**
     * 获取会员订单列表
     */
    @POST("api/PublicLegalService/GetMemberOrderList")
    Observable<ResponseBean<GetMemberOrderListBean>> getMemberOrderList(@Body RequestBody body);

}
