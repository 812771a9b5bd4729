/*
 * Hosts one notification list whose kind comes from the "page_type" intent extra. onCreate fills
 * titleMap with display titles for the four kind constants. It then adds or reuses a
 * NewsInteractFragment for interaction and a NewsSystemFragment for every other kind, and sets the
 * title from titleMap. onActivityResult switches on pageType the same way to forward results to
 * the fragment that onCreate assigned.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.fragment.NewsInteractFragment;
import com.cyrotec.app.mass.user.fragment.NewsSystemFragment;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

import java.util.HashMap;

@PageName("推送通知列表页")
@PageID("page_push_notification_list")
public class PushNotificationListActivity extends UserAuthActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentManager fragmentManager;

    /**
     * Only one of this field and systemFragment is set, chosen by pageType in onCreate; the other
     * stays null.
     */
    private NewsInteractFragment interactFragment;

    private NewsSystemFragment systemFragment;

    private HashMap<String, String> titleMap = new HashMap<>();

    private String pageType;

    /**
     * 互动消息
     */
    public static final String TYPE_INTERACTION = "interaction";

    /**
     * 系统推送
     */
    public static final String TYPE_SYS = "sys";

    /**
     * 促销活动
     */
    public static final String TYPE_PROMOTION = "promotion";

    /**
     * 商家必读
     */
    public static final String TYPE_MERCHANT = "merchant";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6885, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification_list);
        titleMap.put(TYPE_INTERACTION, "互动消息");
        titleMap.put(TYPE_SYS, "系统通知");
        titleMap.put(TYPE_PROMOTION, "促销活动");
        titleMap.put(TYPE_MERCHANT, "商家必读");
        fragmentManager = getSupportFragmentManager();
        // Re-read from the intent on each creation, so a re-created page takes the same branch and
        // finds its restored fragment.
        pageType = getIntent().getStringExtra("page_type");
        // A page re-created after a restart keeps the list fragment that the system restored.
        Fragment restored = fragmentManager.findFragmentById(R.id.view_container);
        switch (pageType) {
            case TYPE_INTERACTION:
                if (restored instanceof NewsInteractFragment) {
                    interactFragment = (NewsInteractFragment) restored;
                } else {
                    interactFragment = new NewsInteractFragment();
                    fragmentManager.beginTransaction().add(R.id.view_container, interactFragment).commit();
                }
                break;

            // The three named kinds and any unknown value share this branch. The kind string goes
            // to the fragment as its "type" argument, so one fragment class serves them all. An
            // unknown kind has no titleMap entry, so the title lookup below yields null.
            case TYPE_SYS:
            case TYPE_PROMOTION:
            case TYPE_MERCHANT:
            default:
                if (restored instanceof NewsSystemFragment) {
                    systemFragment = (NewsSystemFragment) restored;
                } else {
                    systemFragment = new NewsSystemFragment();
                    Bundle args = new Bundle();
                    args.putString("type", pageType);
                    systemFragment.setArguments(args);
                    fragmentManager.beginTransaction().add(R.id.view_container, systemFragment).commit();
                }
                // Posted to the decor view, so the hint is set in a later main-thread message
                // after onCreate returns. It applies to restored and new system fragments alike;
                // the interaction branch sets no hint.
                getWindow().getDecorView().post(() -> systemFragment.setUserVisibleHint(true));
                break;
        }
        setTitleText(titleMap.get(pageType));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6886,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Mirrors the switch in onCreate, so it calls the fragment field that onCreate set for
        // this pageType.
        switch (pageType) {
            case TYPE_INTERACTION:
                interactFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case TYPE_SYS:
            case TYPE_PROMOTION:
            case TYPE_MERCHANT:
            default:
                systemFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
