/*
 * An abstract base screen that binds a data-binding layout, runs the subclass setup hooks, and
 * adds shared behavior to every screen built on it. That behavior covers an incoming video call
 * overlay dialog, an order assignment dialog driven by RxBus events, starting and stopping
 * OnLineService, double back to exit, a loading dialog, and list paging helpers. onCreate calls
 * getLayoutId, initView and initListener in that order, then builds the call dialog and subscribes
 * to RxPostBean events. The call dialog, onResume, openRtcVideoPage and mHandler coordinate
 * through static UrlConfig fields: isAppBackground, rtcBackgroundData, txBackgroundData and
 * currentActivityName. Every subscription and request is collected in mCompositeSubscription and
 * disposed in onDestroy.
 */
package com.brirario.android.businessservices.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.im.utils.EaseUIHelper;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.model.ChatReceivedMessageBean;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.RtcVideoBackgroundBean;
import com.brirario.android.businessservices.mvp.model.rxbus.RxPostBean;
import com.brirario.android.businessservices.net.Api;
import com.brirario.android.businessservices.net.MyConsumer;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.ResponseBean;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.service.OnLineService;
import com.brirario.android.businessservices.ui.activity.workorder.RtcVideoCallActivity;
import com.brirario.android.businessservices.ui.dialog.ServiceOrderDialog;
import com.brirario.android.businessservices.utils.ActivityManagerUtil;
import com.brirario.android.businessservices.utils.DateUtils;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.RtcNotificationUtil;
import com.brirario.android.businessservices.utils.RxBus;
import com.brirario.android.businessservices.utils.ScreenUtil;
import com.brirario.android.businessservices.utils.ServiceUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.hyphenate.chat.EMMessage;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Holds every subscription added through addDisposable, addRxBusSubscribe or confirmOrder, so
     * the single dispose in onDestroy releases them all.
     */
    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    protected Context mContext;
    protected Activity mActivity;
    private InputMethodManager inputMethodManager;
    /**
     * Created in onCreate from getLayoutId and set before initView runs, so subclasses can use it
     * from initView onward.
     */
    protected T mViewBinding;

    public void addDisposable(Disposable subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Adds the subscription returned by RxBus toDefaultFlowable to the shared composite, so it
     * ends when this screen is destroyed. The method-level T shadows the class binding type.
     */
    public <T> void addRxBusSubscribe(final Class eventType, Consumer<T> action1) {
        mCompositeSubscription.add(RxBus.getDefault().toDefaultFlowable(eventType, action1));
    }

    /**
     * Layout resource that onCreate passes to DataBindingUtil.setContentView, which must contain a
     * binding layout.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after the content view and status bar are set, and before initListener.
     */
    protected abstract void initView();

    protected abstract void initListener();

    protected long lastClikTIme;
    protected long PRIDO_TIME = 1200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Keeps the display awake while any screen built on this base is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏底部工具栏
        ScreenUtil.hideBottomUIMenu(mActivity);
        // The content must be set before setBlackStatusBar and initView, because both work on the
        // inflated window and views.
        mViewBinding = DataBindingUtil.setContentView(mActivity, getLayoutId());
        setBlackStatusBar();
        initView();
        initListener();
        if (alertVideoCall == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("视频来电").setIcon(R.mipmap.device_def_logo).setMessage("用户正在向您发起视频咨询，快去服务吧！")
                    .setPositiveButton("去接听", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("fglll126--> " + UrlConfig.isAppBackground + " , " + TextUtils.isEmpty(UrlConfig.rtcBackgroundData));
                            // Accepting acts only while the app is flagged as backgrounded and the
                            // payload for the current videoActivityType is present: type 2 reads
                            // txBackgroundData, and any other type reads rtcBackgroundData.
                            if (!UrlConfig.isAppBackground) {
                                return;
                            }
                            if (videoActivityType == 1 && TextUtils.isEmpty(UrlConfig.rtcBackgroundData)) {
                                return;
                            }
                            if (videoActivityType == 2 && TextUtils.isEmpty(UrlConfig.txBackgroundData)) {
                                return;
                            }
                            // Records which screen accepted the call. Handler messages 2 to 5
                            // compare this name with the current top activity to decide whether
                            // the app must be pulled to the front again.
                            UrlConfig.currentActivityName = mActivity.getClass().getSimpleName();
                            RtcVideoBackgroundBean bean = GsonUtil.buildGson().fromJson(videoActivityType == 2 ? UrlConfig.txBackgroundData : UrlConfig.rtcBackgroundData, RtcVideoBackgroundBean.class);
                            LogUtils.i("fglll628--> " + bean.getChannelName() + " , " + bean.getMemberThirdId());
                            RtcVideoCallActivity.launcher(mContext, bean.getChannelName(), bean.getMemberThirdId());
                            // Starts the check chain. Message 2 runs after 500 ms and can queue
                            // messages 3, 4 and 5, each 500 ms apart.
                            mHandler.sendEmptyMessageDelayed(2, 500);
                        }
                    });
            alertVideoCall = builder.create();
            alertVideoCall.setCancelable(true);
            alertVideoCall.setCanceledOnTouchOutside(true);
            // The overlay window type lets the dialog appear above other apps while this one is in
            // the background. Gravity.TOP places it at the top of the screen like a banner.
            alertVideoCall.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            alertVideoCall.getWindow().setGravity(Gravity.TOP);
        }
        // Each live screen built on this base registers its own subscriber. Only the target
        // PublicLegalServiceAssignOrder is handled. Its payload is cast to
        // ChatReceivedMessageBean, and the first message is taken, so that list must hold at least
        // one entry.
        addRxBusSubscribe(RxPostBean.class, new Consumer<RxPostBean>() {
            @Override
            public void accept(RxPostBean bean) throws Exception {
                if (bean != null) {
                    String target = bean.getTarget();
                    if (!TextUtils.isEmpty(target)) {
                        if (target.equals("PublicLegalServiceAssignOrder")) {
                            ChatReceivedMessageBean messageBean = (ChatReceivedMessageBean) bean.getObjectValue();
                            EMMessage emMessage = messageBean.getMessages().get(0);
                            ServiceOrderDialog serviceOrderDialog = new ServiceOrderDialog();
                            serviceOrderDialog.setData(emMessage);
                            serviceOrderDialog.setListener(new ServiceOrderDialog.OnButtonClickListener() {
                                @Override
                                public void onService(String orderGuid) {
                                    // The guid is stored globally before the confirm request is
                                    // sent, so other code can read it regardless of the request's
                                    // outcome.
                                    UrlConfig.OrderGuid = orderGuid;
                                    confirmOrder(orderGuid);
                                }
                            });
                            serviceOrderDialog.show(getSupportFragmentManager(), "serviceOrderDialog");
                        }
                    }
                }
            }
        });
    }

/**
 * 确认接单
 */
    private void confirmOrder(String orderGuid) {
        // An empty or null guid sends nothing. Otherwise the body is a one-key JSON object mapping
        // ParamsKey.orderGuid to the guid.
        if (!TextUtils.isEmpty(orderGuid)) {
            LogUtils.d("base confirmOrder");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(ParamsKey.orderGuid, orderGuid);
            RequestBody body = RequestBody.create(GsonUtil.buildGson().toJson(params), MediaType.parse("application/json;charset=UTF-8"));
            Api.getInstance().service.ConfirmOrder(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<ResponseBean<ConformOrderBean>>(mContext) {
                        @Override
                        protected void onStart(Disposable d) {
                            // Registering the disposable ties the request to this screen, so
                            // destroying the screen cancels it.
                            BaseActivity.this.addDisposable(d);
                        }

                        @Override
                        protected void onSuccess(ResponseBean<ConformOrderBean> conformOrderBeanResponseBean) {
                            LogUtils.d("confirmOrder success");
                            // A toast appears only when the transport code is success but the
                            // result code is not. It shows result_msg, or an empty string when
                            // that is empty. A full success shows nothing.
                            if (conformOrderBeanResponseBean != null && conformOrderBeanResponseBean.getReturn_code().equals("success")) {
                                if (!TextUtils.equals(conformOrderBeanResponseBean.getReturn_data().getResult_code(), "success")) {
                                    ToastUtil.show(!TextUtils.isEmpty(conformOrderBeanResponseBean.getReturn_data().getResult_msg()) ?
                                            conformOrderBeanResponseBean.getReturn_data().getResult_msg() : "");
                                }
                            }
                        }

                        @Override
                        protected void onEnd(boolean isError) {

                        }
                    });
        }
    }

    /**
     * 回到应用时，打开锁屏或后台时收到、一分钟内的视频来电
     */
    private void openRtcVideoPage() {
        // Called from onResume. It consumes the stored payload by clearing isAppBackground and
        // rtcBackgroundData before the time check, so a call judged too old is dropped rather than
        // retried. It launches the call screen only when this screen is not already
        // RtcVideoCallActivity and DateUtils.isCloseEnough accepts msgTime against the current
        // time.
        if (TextUtils.isEmpty(UrlConfig.rtcBackgroundData)) {
            return;
        }
        RtcVideoBackgroundBean bean = GsonUtil.buildGson().fromJson(UrlConfig.rtcBackgroundData, RtcVideoBackgroundBean.class);
        UrlConfig.isAppBackground = false;
        UrlConfig.rtcBackgroundData = "";
        if (!(mActivity instanceof RtcVideoCallActivity) && DateUtils.isCloseEnough(bean.getMsgTime(), System.currentTimeMillis())) {
            RtcVideoCallActivity.launcher(mContext, bean.getChannelName(), bean.getMemberThirdId());
        }
    }

    private void openOrderTake() {
    }

    /**
     * Task id of this app, cached by moveAppToFront. Zero means it has not been found yet.
     */
    private int taskId;

    /**
     * Scans up to 10 running tasks for one whose top activity has this app's package name. It
     * reads taskId on Android Q and later and id before that, caches the value, and then moves
     * that task to the front together with the home stack. If no task matches, nothing moves.
     */
    private void moveAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (taskId == 0) {
            //获取手机中当前正在运行的应用，并放在了List列表中
            List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(10);
            //如果List列表中有相应的应用，就执行相应方法。
            if (recentTasks != null && recentTasks.size() > 0) {
                //遍历List列表所有应用的信息
                for (ActivityManager.RunningTaskInfo task : recentTasks) {
                    //如果符合需要将其唤醒的应用的包名就执行break；方法跳出
                    LogUtils.i("fglll190--> " + task.topActivity.getPackageName() + " , " + context.getPackageName());
                    if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            taskId = task.taskId;
                        } else {
                            taskId = task.id;
                        }
                        LogUtils.i("fglll190--> " + taskId + " , " + context.getPackageName());
                        break;
                    }
                }
            }
        }
        if (taskId > 0) {
            activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("fglll208--> onResume " + mActivity.getClass().getSimpleName());
        // Clearing the name stops the handler's check chain, because messages 2 to 5 act only
        // while it is non-empty.
        UrlConfig.currentActivityName = "";
        // Returning to the screen makes the incoming call prompt unnecessary, so it is closed.
        if (alertVideoCall != null && alertVideoCall.isShowing()) {
            alertVideoCall.dismiss();
        }
        // Runs only when a member guid is stored. It starts OnLineService if that service is not
        // already running, then checks for a video call that arrived while the app was in the
        // background.
        if (!TextUtils.isEmpty(SpUtil.getMemberGuid())) {
            if (!ServiceUtils.isServiceRunning(OnLineService.class.getName())) {
                startService(new Intent(mContext, OnLineService.class));
            }
            openRtcVideoPage();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string resource and delegates to setTitle(String).
        setTitle(mContext.getString(resId));
    }

    /**
     * The layout must contain tvTitle and rlBack, since both lookups are used without a null
     * check. Tapping rlBack finishes the screen.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.rlBack).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });
    }

    /**
     * Takes a color resource id, not an ARGB value. Does nothing when the layout has no
     * rlTitleBar.
     */
    public void setTopBarColor(int color) {
        RelativeLayout rlTitleBar = findViewById(R.id.rlTitleBar);
        if (rlTitleBar != null) {
            rlTitleBar.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 设置白色系统状态栏色调
     */
    protected void setBlackStatusBar() {
        // Makes the status bar fully transparent over the content and switches it to light mode.
        // onCreate applies this to every screen.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    /**
     * Same transparency as setBlackStatusBar but in dark mode, for subclasses that want the
     * opposite tone.
     */
    protected void setWhiteStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setDarkMode(mActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //当前为横屏， 在此处添加额外的处理代码
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        //当前为竖屏， 在此处添加额外的处理代码
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Message 1 shows the call dialog if it is not already visible. Messages 2 to 5 each check
     * whether the top activity reported by ActivityManagerUtil still matches currentActivityName;
     * if it does, they call moveAppToFront and queue the next message. With acceptance at 0 ms,
     * the checks run at 500, 1000, 1500 and 2000 ms, and message 5 ends the chain.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (alertVideoCall != null && !alertVideoCall.isShowing()) {
                        alertVideoCall.show();
                    }
                    break;
                case 2:
                    String name1 = ActivityManagerUtil.getInstance().getTopActivity().getClass().getSimpleName();
                    LogUtils.i("fglll625--> " + name1 + " , " + UrlConfig.currentActivityName);
                    if (!TextUtils.isEmpty(UrlConfig.currentActivityName)) {
                        if (UrlConfig.currentActivityName.equals(name1)) {
                            moveAppToFront(mContext);
                            mHandler.sendEmptyMessageDelayed(3, 500);
                        }
                    }
                    break;
                case 3:
                    String name2 = ActivityManagerUtil.getInstance().getTopActivity().getClass().getSimpleName();
                    LogUtils.i("fglll627--> " + name2 + " , " + UrlConfig.currentActivityName);
                    if (!TextUtils.isEmpty(UrlConfig.currentActivityName)) {
                        if (UrlConfig.currentActivityName.equals(name2)) {
                            moveAppToFront(mContext);
                            mHandler.sendEmptyMessageDelayed(4, 500);
                        }
                    }
                    break;
                case 4:
                    String name3 = ActivityManagerUtil.getInstance().getTopActivity().getClass().getSimpleName();
                    LogUtils.i("fglll629--> " + name3 + " , " + UrlConfig.currentActivityName);
                    if (!TextUtils.isEmpty(UrlConfig.currentActivityName)) {
                        if (UrlConfig.currentActivityName.equals(name3)) {
                            moveAppToFront(mContext);
                            mHandler.sendEmptyMessageDelayed(5, 500);
                        }
                    }
                    break;
                case 5:
                    String name4 = ActivityManagerUtil.getInstance().getTopActivity().getClass().getSimpleName();
                    LogUtils.i("fglll627--> " + name4 + " , " + UrlConfig.currentActivityName);
                    if (!TextUtils.isEmpty(UrlConfig.currentActivityName)) {
                        if (UrlConfig.currentActivityName.equals(name4)) {
                            moveAppToFront(mContext);
                        }
                    }
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage after this
            // callback.
            return false;
        }
    });

    /**
     * Maximum gap, in milliseconds, between two back presses for the second one to exit.
     */
    private final long INTERVAL_TIMEOUT = 2000;
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Applies only when ActivityManagerUtil counts a single screen. For example, a first press
        // at t=0 shows the exit toast; a press at t=1500 exits, since 1500 ≤ 2000. A press at
        // t=2500 instead shows the toast again and restarts the window from that moment.
        int activityCount = ActivityManagerUtil.getInstance().getActivityCount();
        if (activityCount == 1) {
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
                ToastUtil.show(R.string.exit_app);
            } else {
                if (System.currentTimeMillis() - lastTime > INTERVAL_TIMEOUT) {
                    lastTime = System.currentTimeMillis();
                    ToastUtil.show(R.string.exit_app);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("fglll421--> onDestroy " + mActivity.getClass().getSimpleName());
        // Dismissing and dropping the dialog keeps its window from outliving this screen.
        if (alertVideoCall != null) {
            if (alertVideoCall.isShowing()) {
                alertVideoCall.dismiss();
            }
            alertVideoCall = null;
        }
        int activityCount = ActivityManagerUtil.getInstance().getActivityCount();
        LogUtils.i("fglll210--> onDestroy" + activityCount);
        // When no tracked screens remain and the privacy agreement is accepted, the EaseUI
        // listener is unregistered and OnLineService is stopped.
        if (activityCount == 0) {
            if (SpUtil.getPrivacyAgreement()) {
                //删除到最后一页
                EaseUIHelper.getInstance().unRegisterListener();
                if (ServiceUtils.isServiceRunning(OnLineService.class.getName())) {
                    stopService(new Intent(mContext, OnLineService.class));
                }
            }
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
        // Pausing Glide through the application context affects every request made with that
        // context, not just this screen's. It is done only on the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
        // Both references are null from here on, so nothing may use them after destroy.
        mContext = null;
        mActivity = null;
    }

    /**
     * Page 1 empties destList first. When srcList is null, a later page reports a load-more
     * failure, while page 1 sets the emptied list on the adapter. Otherwise the new items are
     * appended, and after 500 ms load-more ends once destList reaches total. For example, with
     * total 25 and pages of 10, load-more ends after page 3, when destList holds 25 items.
     */
    protected void setLoadListData(List destList, List srcList, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, int page, int total) {
        if (page == 1 && destList.size() > 0) {
            destList.clear();
        }
        if (srcList == null) {
            if (page != 1) {
                baseQuickAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                baseQuickAdapter.setNewInstance(destList);
            }
            return;
        }
        if (srcList.size() > 0) {
            destList.addAll(srcList);
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    baseQuickAdapter.notifyDataSetChanged();
                }
                if (destList.size() >= total) {
                    baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }, 500);
    }

    /**
     * Each page occupies the slots from (page - 1) * pageSize onward. If destList already reaches
     * past that offset, the page overwrites those slots instead of appending. For example, with
     * pageSize 10, page 2 and 15 items held, indices 10 to 14 take srcList items 0 to 4. A page
     * that is exactly pageSize long keeps load-more open; any shorter page, or a null one, ends
     * it.
     */
    protected static void setLoadMorePageData(List destList, List srcList, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, int page, int pageSize) {
        if (page == 1 && destList.size() > 0) {
            destList.clear();
        }
        if (srcList == null) {
            baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if (srcList.size() > 0) {
            if (destList.size() <= (page - 1) * pageSize) {
                destList.addAll(srcList);
            } else {
                int from = 0;
                if (destList.size() > (page - 1) * pageSize) {
                    for (int i = (page - 1) * pageSize; i < destList.size(); i++) {
                        if (srcList.size() > from) {
                            destList.set(i, srcList.get(from));
                            from++;
                        }
                    }
                }
            }
        }
        if (page == 1) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        if (pageSize == srcList.size()) {
            baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Has no delay and no total count. Page 1 sets destList on the adapter as its data. Load-more
     * state changes only when the adapter's data size equals destList's size: it completes if
     * srcList had items and ends if srcList was null or empty.
     */
    protected void setLoadListData(List destList, List srcList, BaseQuickAdapter baseQuickAdapter, int page) {
        if (page == 1 && destList.size() > 0) {
            destList.clear();
        }
        if (srcList != null && srcList.size() > 0) {
            destList.addAll(srcList);
        }
        if (page == 1) {
            baseQuickAdapter.setNewInstance(destList);
        }
        List data = baseQuickAdapter.getData();
        if ((data != null ? data.size() : 0) == destList.size()) {
            if (srcList != null && srcList.size() > 0) {
                baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    //加载弹窗
    private AlertDialog loadDialog;

    /**
     * 展示加载动画
     */
    public void showLoadingDialog() {
        // The dialog is built once per screen with the LoadingView style, and an outside touch
        // does not close it. Repeated calls still show a single dialog.
        if (loadDialog == null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading, null);
            loadDialog = new AlertDialog.Builder(mContext, R.style.LoadingView).setView(dialogView).create();
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 关闭加载动画
     */
    public void closeLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing on pause means a loading dialog never stays up after its screen leaves the
        // foreground.
        closeLoadingDialog();
    }

    private AlertDialog alertVideoCall;

    /**
     * Selects which stored payload the accept button reads: 2 reads txBackgroundData, and any
     * other value reads rtcBackgroundData.
     */
    private int videoActivityType = 1;
    private String mMemberGuid = "";

    /**
     * Closes any visible call dialog and records the type. It then shows the dialog through
     * message 1, so the show runs on the looper of the thread that created this screen.
     */
    public void showVideoCall(int videoActivityType) {
        if (alertVideoCall != null && alertVideoCall.isShowing()) {
            alertVideoCall.dismiss();
        }
        this.videoActivityType = videoActivityType;
        mHandler.sendEmptyMessage(1);
    }

    public void showNotification() {
        // Delegates to RtcNotificationUtil with this screen's context.
        RtcNotificationUtil.showNotification(mContext);
    }

    public void closeVideoCallDialog() {
        if (alertVideoCall != null && alertVideoCall.isShowing()) {
            alertVideoCall.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将结果分发给所有子Fragment
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> listFragment = getSupportFragmentManager().getFragments();
            for (Fragment fragment : listFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and in that case the
        // keyboard is left as it is. HIDE_NOT_ALWAYS does not hide a keyboard that was explicitly
        // forced open.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
