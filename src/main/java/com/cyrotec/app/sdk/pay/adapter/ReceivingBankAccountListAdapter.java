/*
 * Shows the user's receiving bank accounts as list rows in one of two modes fixed at construction.
 * In select mode a tap on an eligible row hands the account back through
 * ReceivingBankAccountManager. In browse mode a tap opens the account detail screen, and an action
 * text can make the account the default. getView reuses row views through a holder kept in the
 * view tag, and the holder's bind sets each row's text, colours, enabled state and listeners from
 * the account's flags. Most methods first ask PatchProxy whether a patch handles the call and, if
 * so, return its result without running their own body.
 */
package com.cyrotec.app.sdk.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.dynamicload.pluginConnector.PluginActivity;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountDetailActivity;
import com.cyrotec.app.sdk.pay.view.ReceivingBankAccountView;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

/**
 * 我的银行账户列表
 */
public class ReceivingBankAccountListAdapter extends BaseAdapter {
    /**
     * Static hook passed to each PatchProxy.proxy call in the adapter; when the returned result is
     * supported, the method returns early with it.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Activity activity;
    /**
     * Backing list read directly by getCount, getItem and getView, so it must be non-null before
     * the list is drawn.
     */
    private List<MyReceivingBankAccountEntity> accounts;
    //展示出账户状态
    private boolean showStatus;
    //是否是选择模式
    private boolean selectMode;

    /**
     * The list reference is stored as given, and showStatus and selectMode never change
     * afterwards, so every row of one adapter is bound in the same mode.
     */
    public ReceivingBankAccountListAdapter(Activity activity, List<MyReceivingBankAccountEntity> accounts,
                                           boolean showStatus, boolean selectMode) {
        this.activity = activity;
        this.accounts = accounts;
        this.showStatus = showStatus;
        this.selectMode = selectMode;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the widget asks getCount again
     * and rebinds the visible rows.
     */
    public void setAccounts(List<MyReceivingBankAccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, patchRedirect, false, 10338, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.accounts = accounts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10339, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // No null check: an adapter built or reset with a null list fails here.
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10340, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return accounts.get(position);
    }

    /**
     * The id is just the position, so ids stay stable only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 10341, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        ViewHoler holder;
        // Only a newly inflated row pays for findViewById; the holder stored with setTag lets
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_my_receiving_bank_account, null);
            holder = new ViewHoler();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_receiving_bank_account_row_wrapper);
            holder.accountView = (ReceivingBankAccountView) convertView.findViewById(R.id.ba_my_receiving_bank_account_row);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_my_receiving_bank_account_row_action);
            holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_receiving_bank_account_row);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }
        //数据绑定
        MyReceivingBankAccountEntity account = accounts.get(position);
        // bind runs for new and recycled rows alike, so whatever one branch of bind sets on a
        // view, the other branch of the same mode must set too, or a recycled row shows the
        // previous account's state.
        holder.bind(account);

        return convertView;
    }

    /**
     * ViewHolder方式的优化
     */
    private class ViewHoler {
        public static ChangeQuickRedirect patchRedirect;
        private RelativeLayout rowLayout;
        private RelativeLayout badgeLayout;
        private ReceivingBankAccountView accountView;
        private TextView actionText;

        /**
         * The outcome depends on the flags and both mode switches, and the row click listener is
         * attached in every mode after the branches finish.
         */
        public void bind(MyReceivingBankAccountEntity account) {
            if (PatchProxy.proxy(new Object[]{account}, this, patchRedirect, false, 10342, new Class[]{MyReceivingBankAccountEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Base rule: flags 0 or 1 mean certificating, while flags 2 or 3 do not.
            boolean certificating = account.getFlags() < 2;
            if (selectMode) {
                //选择模式
                accountView.fillViewInList(account, false, false);
                if (showStatus) {
                    // With showStatus, select mode is stricter and only flags equal to 3 count as
                    // ready. For example, flags 2 gives certificating true here, so a row that
                    // would be selectable without showStatus is disabled and labelled with the
                    // auditing text.
                    certificating = account.getFlags() != 3;
                }
                // Selectable row: enabled, blue label and plain gray badge background; the action
                // text only acts as a label and is made non-clickable.
                if (!certificating) {
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText(activity.getString(R.string.set_default_boost_money_info));
                    actionText.setClickable(false);
                    rowLayout.setEnabled(true);
                    actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.blue_4d96eb));
                    badgeLayout.setBackgroundResource(R.drawable.bg_gray_rect);
                } else {
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setClickable(false);
                    if(showStatus) {
                        actionText.setText(activity.getString(R.string.auditing));
                    }else{
                        actionText.setText(activity.getString(R.string.not_set_default_boost_money_info));
                    }
                    actionText.setTextColor(actionText.getContext().getResources().getColor(R.color.font_gray));
                    // A disabled row does not fire the click listener attached at the end of bind,
                    // so an account that is still certificating cannot be picked.
                    rowLayout.setEnabled(false);
                    badgeLayout.setBackgroundResource(R.drawable.bg_gray_rect_selected_grey);
                }
            } else {
                //展示银行账户视图
                accountView.fillViewInList(account, true, false);
                // Set-as-default is offered only when the account is not already default and the
                // base rule says it is not certificating, for example flags 2 on a non-default
                // account.
                if (!account.isDefaultAccount() && !certificating) {
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText(activity.getString(R.string.set_default_bank_account));
                    actionText.setOnClickListener(new BankItemActionOnclickListener(account));
                } else {
                    // Hiding with GONE drops the action text from layout for default or
                    // certificating accounts.
                    actionText.setVisibility(View.GONE);
                }
            }
            //设置条目点击事件
            rowLayout.setOnClickListener(new BankItemOnclickListener(account));
        }

        /**
         * 银行账户条目被点击事件的监听器
         */
        private class BankItemOnclickListener implements View.OnClickListener {
            public static ChangeQuickRedirect patchRedirect;
            //条目视图的数据实体
            private MyReceivingBankAccountEntity entity;

            /**
             * Each bind builds a new listener holding that row's entity, so a recycled row never
             * reports the account it showed before.
             */
            public BankItemOnclickListener(MyReceivingBankAccountEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The enter and exit calls bracket the handler body, so new click logic belongs
                // between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/pay/adapter/ReceivingBankAccountListAdapter$ViewHoler$BankItemOnclickListener");
                // selectMode is read from the adapter when the row is clicked, not when it was
                // bound.
                if (selectMode) {
                    //当前是用户选择银行卡之后数据返回上级页面的模式
                    StatServiceUtil.trackEvent("trading_set_bank_account");
                    // When the adapter was built with a PluginActivity, finishWithAccount gets the
                    // activity returned by its getActivity() rather than the PluginActivity
                    // itself.
                    if (activity instanceof PluginActivity) {
                        PluginActivity pluginActivity = (PluginActivity) activity;
                        //选择完毕，可以直接finish掉
                        ReceivingBankAccountManager.getInstance().finishWithAccount(pluginActivity.getActivity(), entity);
                    }else {
                        ReceivingBankAccountManager.getInstance().finishWithAccount(activity, entity);
                    }
                } else {
                    //跳转至详情页
                    StatServiceUtil.trackEvent("bank_account_detail");
                    // The hosting activity receives the detail screen's result under request code
                    // 98, and the intent is built from the application context.
                    activity.startActivityForResult(ReceivingBankAccountDetailActivity.getIntent2Me(activity.getApplicationContext(), entity, false), 98);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        }

        /**
         * 设为默认
         */
        private class BankItemActionOnclickListener implements View.OnClickListener {
            public static ChangeQuickRedirect patchRedirect;
            private MyReceivingBankAccountEntity entity;

            /**
             * Attached only in browse mode to rows offering set-as-default, and holds that row's
             * entity.
             */
            public BankItemActionOnclickListener(MyReceivingBankAccountEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10343, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/pay/adapter/ReceivingBankAccountListAdapter$ViewHoler$BankItemActionOnclickListener");
                //设为默认
                ReceivingBankAccountManager.getInstance().setDefaultWithConfirm(activity, entity, 0,true);
                NBSActionInstrumentation.onClickEventExit();
            }

        }
    }

}
