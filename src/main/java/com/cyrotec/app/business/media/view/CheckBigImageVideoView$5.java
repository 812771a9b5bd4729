package com.cyrotec.app.business.media.view;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.utils.ListUtil;

import java.util.List;

/**
 * Page listener added by setUpView. It keeps the entity list and album flag from that call.
 */
public class CheckBigImageVideoView$5 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;
    final List entities;
    final boolean isAlbumUser;

    CheckBigImageVideoView$5(CheckBigImageVideoView view, List entities, boolean isAlbumUser) {
        this.view = view;
        this.entities = entities;
        this.isAlbumUser = isAlbumUser;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 1888, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Any scroll clears isInitialPage, so from then on every page change reports progress.
            this.view.isInitialPage = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            if (ListUtil.isEmpty(this.entities) || position < this.entities.size()) {
                // Reports before currentIndex moves, so the progress sent belongs to the page
                // being left.
                if (!this.view.isInitialPage) {
                    this.view.reportPlayProgress();
                }
                this.view.currentIndex = position;
                if (!TextUtils.isEmpty(this.view.businessType)) {
                    StatServiceUtil.trackEvent("browse_photo_album", "click", "type_slide", this.view.businessType, null);
                }
                if (this.entities != null) {
                    view.pageIndexText.setText((position + 1) + "/" + this.entities.size());
                    // Same save rule as setUpView: shown for a picture page only when isAlbumUser.
                    // A video page, or an index past the list, hides it (0 is VISIBLE, 8 is GONE).
                    view.saveButton.setVisibility(0);
                    if (this.entities.size() - 1 < view.currentIndex || !TextUtils.isEmpty(((VideoPicPreviewEntity) this.entities.get(view.currentIndex)).getV_url())) {
                        view.saveButton.setVisibility(8);
                    } else if (!this.isAlbumUser) {
                        view.saveButton.setVisibility(8);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            } else {
                NBSActionInstrumentation.onPageSelectedExit();
            }
        }
    }
}
