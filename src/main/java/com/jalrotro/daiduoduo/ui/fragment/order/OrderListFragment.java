/*
 * Shows orders as a paged list with pull-to-refresh. Two header views are kept across loads: a
 * card filled from the first order of a separate one-item request, and a second header that is
 * present while the paged list returns rows. onRefresh runs on pull-to-refresh and, when logged
 * in, from onResume; it resets page to 1 and fires both requests. onLoadMore advances page and
 * fetches only the next page. The page counter and the refresh flag are shared with the response
 * callbacks, which use refresh to decide whether to replace or append rows and whether to roll
 * back page on failure.
 */
package com.jalrotro.daiduoduo.ui.fragment.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.ItemOrderListBinding;
import com.jalrotro.daiduoduo.databinding.OrderListFragmentBinding;
import com.jalrotro.daiduoduo.app.App;
import com.jalrotro.daiduoduo.base.BaseFragment;
import com.jalrotro.daiduoduo.http.HttpManager;
import com.jalrotro.daiduoduo.http.HttpSubscriber;
import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.vo.OrderVo;
import com.jalrotro.daiduoduo.vo.ResultList;
import com.jalrotro.library.utils.StatusBarHelper;
import com.jalrotro.library.rvlib.CommonHFAdapter;
import com.jalrotro.library.rvlib.ViewHolder;

// 订单列表界面
public class OrderListFragment extends BaseFragment<OrderListFragmentBinding>
        implements SwipeRefreshLayout.OnRefreshListener, CommonHFAdapter.OnLoadMoreListener {
    /**
     * Created in setupList. The response callbacks and both click handlers read rows from its data
     * list, which holds every page loaded since the last refresh.
     */
    private CommonHFAdapter<OrderVo> orderAdapter;
    /**
     * Inflated once and reused: loadTopOrder refills its views and adds or removes it as a header
     * each time its request returns.
     */
    private View topOrderView;

    /**
     * 1-based page number of the latest list request. onRefresh resets it to 1, onLoadMore raises
     * it, and a failed load-more request lowers it again.
     */
    private int page = 1;
    /**
     * True after onRefresh and false after onLoadMore. The callbacks read it when a response
     * arrives, not when the request was sent, so it reflects whichever of the two ran last.
     */
    private boolean refresh;
    /**
     * Second header, inflated once. loadOrderList adds it when a page has rows, and loadTopOrder
     * removes it before adding the top card.
     */
    private View completeHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.setStatusBarMode(activity, true, false);
        activity.asyncLoadStatusBar(binding.tvTitle);

        setupList();
        initData();
    }

    /**
     * 配置列表
     */
    private void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Inflated without a parent because the adapter attaches these views itself later.
        topOrderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_top, null);
        completeHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_top_complete, null);

        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null);
        // Inflating with a null root drops the layout's own root size, so the empty view is given
        // MATCH_PARENT here to fill the list area.
        noDataView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadTopOrder();
        orderAdapter = new CommonHFAdapter<>(R.layout.item_order_list)
                .setEmptyView(noDataView)
                .setOnBindListener(new CommonHFAdapter.OnBindListener() {
                    @Override
                    public void onBind(ViewHolder vh, Integer position) {
                        ItemOrderListBinding binding = (ItemOrderListBinding) vh.getBinding();
                        OrderVo vo = orderAdapter.getData().get(position);
                        // A reused row may have been gray, so each row starts in the theme color.
                        // Statuses 4, 5, 8, 11 and 14 color both the text and the indicator gray.
                        // Status 7 leaves both colors as they are. Any other status sets only the
                        // text to the theme color.
                        binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.theme_color));
                        binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.theme_color));
                        switch (vo.getStatus()) {
                            case 4:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                                binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                            case 5:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                                binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                            case 8:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                                binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                                break;
                            case 7:
                                break;
                            case 11:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                                binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                                break;
                            case 14:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                                binding.statusIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                                break;
                            default:
                                binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.theme_color));
                                break;
                        }

                    }
                })
                .setOnItemClickListener(new CommonHFAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Integer position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "订单详情");
                        // Same extras as the top card's click in loadTopOrder: the title, this
                        // row's order id and the page name handed to ContainerActivity.
                        bundle.putString("orderId", orderAdapter.getData().get(position).getId());
                        bundle.putString("page_name", "OrderDetailFragment");
                        openActivity(ContainerActivity.class, bundle);
                    }
                })
                .setOnLoadMoreListener(binding.recyclerView, this)
                .attachTo(binding.recyclerView);
        // Pull-to-refresh calls onRefresh, the same path that onResume uses.
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载顶单信息
     */
    private void loadTopOrder() {
        // Same endpoint as loadOrderList, but with type 0, page 1 and a page size of 1, asking for
        // a single order to fill the top card.
        HttpManager.getApi().orderList(0, 1, 1)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((ResultList) o);
                    }

                    protected void handleResult(final ResultList<OrderVo> resultList) {
                        // An empty result removes the card. Otherwise the card replaces
                        // completeHeaderView and is refilled from the first order.
                        if (resultList.getList().size() != 0) {
                            orderAdapter.removeHeaderView(completeHeaderView);
                            final OrderVo vo = resultList.getList().get(0);
                            TextView deviceName = topOrderView.findViewById(R.id.tv_device_name);
                            TextView memory = topOrderView.findViewById(R.id.tv_memory);
                            TextView time = topOrderView.findViewById(R.id.tv_time);
                            TextView payMoney = topOrderView.findViewById(R.id.tv_pay_money);
                            TextView status = topOrderView.findViewById(R.id.tv_status);
                            // The listener is replaced on each load, so it captures the id of the
                            // latest order.
                            topOrderView.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("page_title", "订单详情");
                                    bundle.putString("orderId", vo.getId());
                                    bundle.putString("page_name", "OrderDetailFragment");
                                    openActivity(ContainerActivity.class, bundle);
                                }
                            });
                            deviceName.setText(vo.getDeviceModel());
                            time.setText(vo.getDateTime());
                            // The per-pay money is shown followed by the yuan sign 元.
                            payMoney.setText(vo.getPerPayMoney() + "元");
                            status.setText(vo.getStatusStr());
                            memory.setText(vo.getMemory());
                            orderAdapter.addHeaderView(binding.recyclerView, topOrderView);
                        } else {
                            orderAdapter.removeHeaderView(topOrderView);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        // A failed top-order request also stops the spinner, because onRefresh
                        // starts this request too.
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every resume, including the return from the detail page, but only when
        // logged in; otherwise the list keeps what it has.
        if (App.config.isLogin()) {
            onRefresh();
        }
    }

    /**
     * 刷新操作
     */
    @Override
    public void onRefresh() {
        // Set before loadOrderList, so the response clears old rows and is handled as the first
        // page.
        refresh = true;
        page = 1;
        loadOrderList();
        // The two requests finish independently and in either order. loadOrderList stops the
        // spinner on success or failure, but loadTopOrder stops it only on failure.
        loadTopOrder();
    }

    /**
     * 加载订单数据
     */
    private void loadOrderList() {
        // getArguments() must be non-null here. Its "type" value is passed as the first request
        // argument and reads as 0 when the key is missing. The page size is 10.
        HttpManager.getApi().orderList(getArguments().getInt("type"), page, 10)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((ResultList) o);
                    }

                    protected void handleResult(ResultList<OrderVo> resultList) {
                        // Only an empty first page removes completeHeaderView; an empty load-more
                        // page leaves it above the rows already shown.
                        if (resultList.getList().size() > 0) {
                            orderAdapter.addHeaderView(binding.recyclerView, completeHeaderView);
                        } else if (refresh) {
                            orderAdapter.removeHeaderView(completeHeaderView);
                        }
                        binding.refreshLayout.setRefreshing(false);
                        // On refresh the load state is reset and the earlier rows are cleared
                        // before page 1 is added, so rows from older pages are not kept.
                        if (refresh) {
                            orderAdapter.resetLoadState();
                            if (orderAdapter.getData().size() != 0) {
                                orderAdapter.clearData();
                            }
                        }
                        orderAdapter.addData(resultList.getList());
                        orderAdapter.loadComplete(refresh, resultList.getList().size());
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        binding.refreshLayout.setRefreshing(false);
                        // The page that failed is asked for again on the next load more.
                        if (!refresh) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 加载更多 下一页操作
     */
    @Override
    public void onLoadMore() {
        refresh = false;
        // Example: after the first page, page goes from 1 to 2. If that request fails, onFailure
        // sets it back to 1, so the next load more asks for page 2 again.
        page++;
        loadOrderList();
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

}
