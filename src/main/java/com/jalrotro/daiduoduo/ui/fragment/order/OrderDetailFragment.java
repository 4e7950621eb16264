/*
 * Shows one order's details: a progress timeline built from the order's history list, the
 * receiving bank card, and a bottom bar whose look and buttons depend on the order's status code.
 * The detail request runs in onResume rather than at setup, so the screen is refreshed every time
 * it comes back to the front, for example after returning from the cancel page. Each response
 * replaces renewalOpen and, when not null, orderDetail, and the timeline binder reads
 * orderDetail's status while drawing each row. The next button either opens the cancel page
 * directly or, for status 3, shows an action dialog that leads to the cancel, renewal or
 * return-shipping pages.
 */
package com.jalrotro.daiduoduo.ui.fragment.order;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.daiduoduo.R;
import com.jalrotro.daiduoduo.databinding.OrderDetailBinding;
import com.jalrotro.daiduoduo.databinding.OrderProgressItemBinding;
import com.jalrotro.daiduoduo.callback.OrderActionCallback;
import com.jalrotro.daiduoduo.base.BaseFragment;
import com.jalrotro.daiduoduo.util.PayMethodHelper;
import com.jalrotro.daiduoduo.http.HttpManager;
import com.jalrotro.daiduoduo.http.HttpSubscriber;
import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;
import com.jalrotro.daiduoduo.vo.LogisticsVo;
import com.jalrotro.daiduoduo.vo.OrderVo;
import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.library.rvlib.ViewHolder;

public class OrderDetailFragment extends BaseFragment<OrderDetailBinding>
        implements View.OnClickListener{

    private String orderId;
    /**
     * Holds the history entries; its rows are drawn by the binder set up in initAdapter.
     */
    private CommonAdapter<LogisticsVo> logisticsAdapter;
    /**
     * The last non-null response. It stays null until the first request succeeds, and the click
     * handler checks for that before acting.
     */
    private OrderVo orderDetail;
    /**
     * Handed to the action dialog for status 3. It holds "0" until the first response replaces it.
     */
    private String renewalOpen = "0";

    @Override
    protected void initViews() {
        binding.setClickListener(this);
        readArguments();
        initAdapter();
        // loadData has no body, so loading happens in onResume.
        loadData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so there is no separate first load.
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        HttpManager.getApi().orderDetail(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        bindDetail((OrderVo) data);
                    }

                    protected void bindDetail(OrderVo data) {
                        // renewalOpen follows each response, so 展期 is offered only while renewal
                        // is open.
                        renewalOpen = data.getRenewalIsopen();
                        // Clearing before adding keeps repeated resumes from stacking the same
                        // history twice.
                        if (!logisticsAdapter.getData().isEmpty()) {
                            logisticsAdapter.clear();
                        }

                        if (data != null) {
                            orderDetail = data;
                        }
                        if (data.getHistoryList() != null) {
                            logisticsAdapter.addAll(data.getHistoryList());
                        }
                        binding.setOrder(data);

                        // The bank line always starts with its label; the card type and masked
                        // number are added only when a card type is present.
                        StringBuffer sb = new StringBuffer("到账银行：");
                        if (!TextUtils.isEmpty(data.getUserCardType())) {
                            sb.append(data.getUserCardType());
                            String userCardCode = data.getUserCardCode();
                            // Only the last four digits are shown. For example, "6222021234567890"
                            // becomes "（7890）". A code shorter than four characters gets no suffix.
                            if (!TextUtils.isEmpty(userCardCode) && userCardCode.length() >= 4)
                                sb.append("（")
                                        .append(userCardCode.substring(userCardCode.length() - 4))
                                        .append("）");
                        }
                        binding.tvBank.setText(sb.toString());

                        // Each branch sets only the views it changes, so views it leaves alone
                        // keep what the layout or an earlier response put on them. Status 3 keeps
                        // those values, and it is the status for which next shows the action
                        // dialog.
                        switch (orderDetail.getStatus()) {
                            case 3:
                                break;
                            case 4:
                                binding.bottomBar.setBackgroundColor(0xFFF9F9F9);
                                binding.btnAction.setEnabled(false);
                                // On JELLY_BEAN and later this colour is replaced by white, and
                                // the red selector background is applied.
                                binding.btnAction.setTextColor(0xFFFF6BA1);
                                binding.tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel4.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    binding.btnAction.setBackground(getResources().getDrawable(R.drawable.selector_order_status_red));
                                    binding.btnAction.setTextColor(Color.WHITE);
                                }
                                binding.btnNext.setVisibility(View.GONE);
                                break;
                            case 5:
                                binding.btnNext.setVisibility(View.GONE);
                                // With no break, status 5 also gets the disabled grey bar of
                                // statuses 8 and 11 below, after hiding next and showing the extra
                                // layout.
                                binding.layoutExtra.setVisibility(View.VISIBLE);
                            case 8:
                            case 11:
                                binding.bottomBar.setBackgroundColor(0xFFF9F9F9);
                                binding.btnAction.setEnabled(false);
                                binding.btnAction.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvLabel4.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.btnNext.setVisibility(View.GONE);
                                break;
                            case 7:
                            case 10:
                                // Statuses 7 and 10 keep next visible but relabel it, and put the
                                // bar on the theme background with white text and an enabled
                                // action button.
                                binding.bottomBar.setBackgroundResource(R.drawable.shape_theme_color_bg);
                                binding.btnAction.setEnabled(true);
                                binding.btnAction.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvLabel4.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.btnNext.setText("退还预付款");
                                break;

                            default:
                                // Every status without its own case hides next.
                                binding.btnNext.setVisibility(View.GONE);
                                break;
                        }

                    }
                });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments orderId stays null, and the detail request is still sent with it.
            orderId = arguments.getString("orderId");
        }
    }

    private void loadData() {

    }

    private void initAdapter() {
        // Every row uses the same layout and view type 0. The binder colours each row's dot and
        // lines and hides the line ends.
        logisticsAdapter = new CommonAdapter<LogisticsVo>()
                .setLayoutProvider(new CommonAdapter.LayoutProvider() {
                    @Override
                    public int getLayoutId(int position) {
                        return R.layout.item_order_progress_axis;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        return 0;
                    }
                }).setBinder(new CommonAdapter.Binder<Integer>() {
                    @Override
                    public void onBind(ViewHolder holder, Integer position) {
                        OrderProgressItemBinding itemBinding = (OrderProgressItemBinding) holder.getBinding();
                        String status = logisticsAdapter.getData().get(position).getStatusStr();
                        // The pattern matches a backslash followed by the letter n as two
                        // characters. For example, a status sent as "Shipped", backslash, n,
                        // "Today" is shown as "Shipped" and "Today" on two lines.
                        status = status.replaceAll("\\\\n", "\n");
                        itemBinding.tvStatus.setText(status);
                        // The default case sets theme colours. Statuses 4, 5 and 8 fall through
                        // into the 11/14 block, and every branch there also sets grey, so all five
                        // end with grey lines and a grey dot. Rows exist only after bindDetail has
                        // set orderDetail.
                        switch (orderDetail.getStatus()) {
                            default:
                                itemBinding.lineTop.setBackgroundResource(R.color.theme_color);
                                itemBinding.dot.setImageResource(R.drawable.shape_circle_blue);
                                itemBinding.lineBottom.setBackgroundResource(R.color.theme_color);
                                break;
                            case 4:
                                itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                            case 5:
                                itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                            case 8:
                                itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                            case 11:
                            case 14:
                                if (orderDetail.getStatus() == 11) {
                                    //已关闭
                                    itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                    itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                    itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                } else if (orderDetail.getStatus() == 14) {
                                    //已解约
                                    itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                    itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                    itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                } else {
                                    itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                    itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                    itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                }
                                break;
                        }

                        // A single entry hides both lines. Otherwise the first row hides its top
                        // line and the last row its bottom line, so lines run only between dots:
                        // with two entries, row 0 shows only its bottom line and row 1 only its
                        // top line.
                        if (orderDetail != null && orderDetail.getHistoryList().size() == 1) {
                            itemBinding.lineTop.setVisibility(View.INVISIBLE);
                            itemBinding.lineBottom.setVisibility(View.INVISIBLE);
                        } else {
                            if (position == 0) {
                                itemBinding.lineTop.setVisibility(View.INVISIBLE);
                                itemBinding.lineBottom.setVisibility(View.VISIBLE);
                            } else if (position == logisticsAdapter.getData().size() - 1) {
                                itemBinding.lineTop.setVisibility(View.VISIBLE);
                                itemBinding.lineBottom.setVisibility(View.INVISIBLE);
                            } else {
                                itemBinding.lineTop.setVisibility(View.VISIBLE);
                                itemBinding.lineBottom.setVisibility(View.VISIBLE);
                            }

                            // For status 2 the final step is drawn pending: the last row's top
                            // line and dot turn grey, and the row before it gets a grey bottom
                            // line, so the segment joining them is grey at both ends. The
                            // single-entry case never reaches this.
                            if (orderDetail.getStatus() == 2) {
                                if (position == logisticsAdapter.getData().size() - 1) {
                                    //最后一个上面的线为灰色，
                                    itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                    itemBinding.dot.setImageResource(R.drawable.shape_circle_gray);
                                } else if (position == logisticsAdapter.getData().size() - 2) {
                                    //倒数第二个下面的线为灰色
                                    itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                }
                            }
                        }
                    }
                })
                .attachTo(binding.recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_h5:
                // The web page opens only once the detail has a non-empty market URL, and it gets
                // an empty title.
                if (orderDetail != null && orderDetail.getMarketInfo() != null
                        && !TextUtils.isEmpty(orderDetail.getMarketInfo().getAndroidUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_title", "");
                    bundle.putString("page_name", "WebPageFragment");
                    bundle.putString("url", orderDetail.getMarketInfo().getAndroidUrl());
                    openActivity(ContainerFullActivity.class, bundle);
                }
                break;
            case R.id.btn_next:
                if (orderDetail == null) {
                    return;
                }
                // Status 3 offers a choice of actions; every other status goes straight to the
                // cancel page.
                if (orderDetail.getStatus() == 3) {
                    if (TextUtils.isEmpty(orderId)) {
                        return;
                    }

                    // The dialog gets the loan end time and renewalOpen, and it reports the id of
                    // the button pressed.
                    PayMethodHelper.showOrderActionDialog(activity, orderDetail.getLoanEndTime(), new OrderActionCallback() {
                        @Override
                        public void onResult(Object data) {
                            handleAction((Integer) data);
                        }

                        public void handleAction(Integer data) {
                            switch (data) {
                                case R.id.btn_no_sell:
                                    //暂不变卖
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", orderId);
                                    // Type "1" selects the cancel flow; OrderCancelFragment later
                                    // parses it as an integer for its pay request.
                                    bundle.putString("orderType", "1");
                                    bundle.putString("page_name", "OrderCancelFragment");
                                    openActivity(ContainerFullActivity.class, bundle);
                                    break;
                                case R.id.btn_delay:
                                    //展期
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("orderId", orderId);
                                    // The renewal page gets type "2" with the same order id.
                                    bundle1.putString("orderType", "2");
                                    bundle1.putString("page_name", "DelayContractFragment");
                                    openActivity(ContainerFullActivity.class, bundle1);
                                    break;
                                case R.id.btn_express_info:
                                    //寄回信息填写
                                    Bundle bundle2 = new Bundle();
                                    // Unlike the other two actions, this page opens in
                                    // ContainerActivity and is given a title.
                                    bundle2.putString("page_title", "寄回信息");
                                    bundle2.putString("orderId", orderId);
                                    bundle2.putString("page_name", "ExpressInfoFragment");
                                    openActivity(ContainerActivity.class, bundle2);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }, renewalOpen);
                } else {
                    // This is the same bundle as the btn_no_sell choice, so both paths open the
                    // cancel page with type "1".
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderType", "1");
                    bundle.putString("page_name", "OrderCancelFragment");
                    openActivity(ContainerFullActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
