/*
 * Turns a chat order-list response into the order pager shown over the chat: completedResponse
 * casts the response and hands it to handleOrderList, which records whether the peer has a related
 * order, refreshes the message list and, when orders exist, rebuilds activity.fragments as one
 * ChatOrderFragment per order together with indicator dots in emojiLayout before giving emojiPager
 * a new adapter and page listener. The adapter reads fragments by position and the listener picks
 * dots by page index, so both must be rebuilt from the same order list. overlayView ends visible
 * only when at least one order arrived; a status error or failed request hides it.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.mass.user.apiEntity.ChatOrderListItemEntity;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.mass.user.fragment.ChatOrderFragment;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

import java.util.Iterator;

public class NativeChatDetailActivity$12 extends APICallback {
    /**
     * Shared by all methods below through PatchProxy.proxy; when a proxy call reports isSupported,
     * its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$12(NativeChatDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
        // The cast is unchecked, so any other response type ends in a ClassCastException here.
        this.handleOrderList(apiRequest, (TransactionOrderApi.ChatOrderListResponse)apiResponse);
    }

    public void handleOrderList(IAPIRequest apiRequest, TransactionOrderApi.ChatOrderListResponse response) {
        if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, patchRedirect, false, 6568, new Class[]{IAPIRequest.class, TransactionOrderApi.ChatOrderListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!response.isStatusError()) {
            // The flag follows payload alone: a payload with an empty order_list still marks a
            // related order, while the pager below is only built for a non-empty list.
            YmtChatManager.getInstance().setHasRelatedOrder(this.activity.peerUid, response.payload != null);
            if (this.activity.messageAdapter != null) {
                this.activity.messageAdapter.notifyDataSetChanged();
            }
            if (this.activity.fragments != null) {
                // Old pages are dropped first because the adapter below reads this same list, so
                // leftovers from an earlier response would otherwise become extra pages.
                this.activity.fragments.clear();
            }

            // Dots from an earlier response are cleared here even when the new list ends up with
            // no dots at all.
            this.activity.emojiLayout.removeAllViews();
            if (response.payload != null && response.payload.order_list != null && response.payload.order_list.size() > 0) {
                // The delayed runnable is posted only on the change from hidden to visible, so a
                // response that arrives while the overlay is already shown posts nothing.
                if (this.activity.overlayView.getVisibility() == View.GONE) {
                    this.activity.overlayView.setVisibility(View.VISIBLE);
                    this.activity.overlayView.postDelayed(new NativeChatDetailActivity$12$1(this), 100L);
                }

                // One flag for every fragment: with 3 orders all three get true, with 1 order the
                // single fragment gets false.
                boolean showAllBtn = response.payload.order_list.size() > 1;
                Iterator iterator = response.payload.order_list.iterator();

                while(iterator.hasNext()) {
                    ChatOrderListItemEntity chatOrderListItemEntity = (ChatOrderListItemEntity)iterator.next();
                    ChatOrderFragment fragment = new ChatOrderFragment();
                    Bundle bundle = new Bundle();
                    // Each order travels to its fragment as JSON under order_entity rather than as
                    // an object reference.
                    bundle.putString("order_entity", JsonHelper.toJson(chatOrderListItemEntity));
                    bundle.putBoolean("show_all_btn", showAllBtn);
                    fragment.setArguments(bundle);
                    this.activity.fragments.add(fragment);
                }

                if (response.payload.order_list.size() == 1) {
                    this.activity.emojiLayout.setVisibility(View.GONE);
                } else {
                    this.activity.emojiLayout.setVisibility(View.VISIBLE);

                    // Builds one dot per order with only dot 0 selected; for 3 orders dots 0 and 1
                    // get a right margin of yes_dp and the last gets none, so spacing sits only
                    // between dots.
                    for(int i = 0; i < response.payload.order_list.size(); ++i) {
                        ImageView view = new ImageView(this.activity);
                        if (i == 0) {
                            view.setImageResource(com.cyrotec.app.mass.R.drawable.chat_pager_selected);
                        } else {
                            view.setImageResource(com.cyrotec.app.mass.R.drawable.chat_pager_unselected);
                        }

                        this.activity.emojiLayout.addView(view);
                        // Margins are set after addView because the view only has layout params
                        // once emojiLayout has given it some, and the LinearLayout.LayoutParams
                        // cast holds only while emojiLayout is a LinearLayout.
                        if (i != response.payload.order_list.size() - 1) {
                            ((LinearLayout.LayoutParams)view.getLayoutParams()).setMargins(0, 0, this.activity.getResources().getDimensionPixelSize(com.cyrotec.app.mass.R.dimen.yes_dp), 0);
                        }
                    }
                }

                // A fresh adapter each response makes the pager ask again for getCount and for
                // pages from the rebuilt fragments list.
                this.activity.emojiPager.setAdapter(new FragmentPagerAdapter(this.activity.getSupportFragmentManager()) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Fragment getItem(int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 6571, new Class[]{Integer.TYPE}, Fragment.class);
                        if (result.isSupported) {
                            return (Fragment)result.result;
                        }
                        return (Fragment)activity.fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6572, new Class[0], Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer)result.result;
                        }
                        return activity.fragments == null ? 0 : activity.fragments.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 6573, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        // Each page's fragment is added to the pager container under an empty tag;
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // has saved its state, where commit would throw.
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        Fragment fragment = this.getItem(position);
                        fragmentTransaction.add(container.getId(), fragment, "");
                        fragmentTransaction.commitAllowingStateLoss();
                        return fragment;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 6574, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Undoes instantiateItem by removing that fragment; if the page comes
                        // back, instantiateItem adds the same fragment object again from the list.
                        activity.getSupportFragmentManager().beginTransaction().remove((Fragment)object).commitAllowingStateLoss();
                    }
                });
                // setOnPageChangeListener keeps a single listener, so each response replaces the
                // previous one instead of stacking them.
                this.activity.emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 6575, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onPageSelectedEnter(position, this);
                        // All dots are reset, then the one at the selected index is marked, which
                        // relies on dot i and page i being built from the same order i above.
                        for(int i = 0; i < activity.emojiLayout.getChildCount(); ++i) {
                            ((ImageView) activity.emojiLayout.getChildAt(i)).setImageResource(com.cyrotec.app.mass.R.drawable.chat_pager_unselected);
                        }

                        ((ImageView)activity.emojiLayout.getChildAt(position)).setImageResource(com.cyrotec.app.mass.R.drawable.chat_pager_selected);
                        NBSActionInstrumentation.onPageSelectedExit();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                this.activity.overlayView.setVisibility(View.VISIBLE);
            } else {
                this.activity.overlayView.setVisibility(View.GONE);
            }
        } else {
            // On a status error only the overlay changes; fragments, dots and the adapter from an
            // earlier response are left as they were.
            this.activity.overlayView.setVisibility(View.GONE);
        }

    }

    @Override
    public void failedResponse(int statusCode, String responseString, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, patchRedirect, false, 6569, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(statusCode, responseString, headers);
        // The base failure handling runs before the overlay is hidden.
        this.activity.overlayView.setVisibility(View.GONE);
    }
}
