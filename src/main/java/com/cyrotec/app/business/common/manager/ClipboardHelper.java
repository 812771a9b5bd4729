/*
 * Wraps the system clipboard service behind a lazily created, process-wide singleton. Typed
 * setters build a ClipData and replace the whole primary clip. Getters read the first item, or a
 * chosen item, as plain, coerced, styled or HTML text, or read a clip's MIME type. Every public
 * method first hands its arguments to PatchProxy; when the result is marked supported, that result
 * is returned (or a void method returns at once) and the method's own body does not run. Most
 * getters check hasPrimaryClip first and return null when the clipboard holds nothing.
 */
package com.cyrotec.app.business.common.manager;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClipboardHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads.
     */
    private static volatile ClipboardHelper instance;

    // hot-fix redirect used by Robust patches
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = ClipboardHelper.class.getSimpleName();

    /**
     * Application context stored by getInstance; the coercing getters use it to turn clip items
     * into text.
     */
    private Context context;

    private ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        this.context = context;
        // The clipboard service is looked up once here and reused by every call afterwards.
        this.clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the same helper whatever context
     * they pass. Storing the application context rather than the given one keeps the singleton
     * from holding on to an activity.
     */
    public static ClipboardHelper getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 592,
                new Class[]{Context.class}, ClipboardHelper.class);
        // A supported patch result replaces the normal lookup; the same short-circuit opens each
        // method below.
        if (result.isSupported) {
            return (ClipboardHelper) result.result;
        }
        // The first null check skips locking once the helper exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * whether the clipboard holds a primary clip
     */
    public boolean hasPrimaryClip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return clipboardManager.hasPrimaryClip();
    }

    /**
     * plain text of the first item, or null
     */
    public String getPrimaryText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty clipboard gives null without touching the clip data.
        if (!hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        String clipString = null;
        // The clip is read only when its description lists text/plain. A clip described only as
        // text/uri-list therefore gives null here, even though getItemText would coerce it to
        // text.
        if (clipData != null && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // The first item's text must be non-empty, so a clip of "" also yields null.
            if (null != clipData.getItemAt(0) && !TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
                clipString = clipData.getItemAt(0).getText().toString();
            }
        }
        return clipString;
    }

    /**
     * text of the first item
     */
    public String getFirstItemText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 595,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads index 0 through the coercing path, so non-text items still produce text, unlike
        // getPrimaryText.
        return getItemText(context, 0);
    }

    /**
     * Returns the item at itemIndex coerced to text with the caller's context. It returns null
     * when the clipboard is empty, the clip is null, or the index is not below the item count. For
     * example, with two items, index 1 is read and index 2 gives null.
     */
    public String getItemText(Context context, int itemIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, itemIndex}, this, changeQuickRedirect,
                false, 596, new Class[]{Context.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        CharSequence text;
        if (clipData == null) return null;
        if (clipData.getItemCount() > itemIndex) {
            // coerceToText produces text for items that hold text, a URI or an intent.
            text = clipData.getItemAt(itemIndex).coerceToText(context);
            return text.toString();
        }
        return null;
    }

    /**
     * @param label please give it a name
     */
    public void setPlainText(String label, String text) {
        if (PatchProxy.proxy(new Object[]{label, text}, this, changeQuickRedirect, false, 597,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Replaces the entire primary clip; any earlier items are gone.
        ClipData data = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(data);
    }

    public void setHtmlText(String label, String text, String htmlText) {
        if (PatchProxy.proxy(new Object[]{label, text, htmlText}, this, changeQuickRedirect, false, 598,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // text is the plain fallback for readers that cannot use the HTML markup in htmlText.
        ClipData data = ClipData.newHtmlText(label, text, htmlText);
        clipboardManager.setPrimaryClip(data);
    }

    public void setIntent(String label, Intent intent) {
        if (PatchProxy.proxy(new Object[]{label, intent}, this, changeQuickRedirect, false, 599,
                new Class[]{String.class, Intent.class}, void.class).isSupported) {
            return;
        }
        ClipData data = ClipData.newIntent(label, intent);
        clipboardManager.setPrimaryClip(data);
    }

    public void setUri(ContentResolver resolver, String label, Uri uri) {
        if (PatchProxy.proxy(new Object[]{resolver, label, uri}, this, changeQuickRedirect, false, 600,
                new Class[]{ContentResolver.class, String.class, Uri.class}, void.class).isSupported) {
            return;
        }
        // newUri uses the resolver to look up the URI's MIME types for the clip description.
        ClipData data = ClipData.newUri(resolver, label, uri);
        clipboardManager.setPrimaryClip(data);
    }

    public void setItems(String label, String mimeType, List<ClipData.Item> items) {
        if (PatchProxy.proxy(new Object[]{label, mimeType, items}, this, changeQuickRedirect, false, 601,
                new Class[]{String.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        // An empty list is rejected because a ClipData needs a first item to be built.
        if (items == null || items.size() == 0) {
            throw new IllegalArgumentException("argument: items error");
        }
        int itemCount = items.size();
        // The first item seeds the clip and the rest are appended in list order, all under the
        // single MIME type given.
        ClipData data = new ClipData(label, new String[]{
                mimeType
        }, items.get(0));
        for (int i = 1; i < itemCount; i++) {
            data.addItem(items.get(i));
        }
        clipboardManager.setPrimaryClip(data);
    }

    public void setItemsWithMimeTypes(String label, String[] mimeTypes, List<ClipData.Item> items) {
        if (PatchProxy.proxy(new Object[]{label, mimeTypes, items}, this, changeQuickRedirect, false, 602,
                new Class[]{String.class, String[].class, List.class}, void.class).isSupported) {
            return;
        }
        if (items == null || items.size() == 0) {
            throw new IllegalArgumentException("argument: items error");
        }
        int itemCount = items.size();
        // Same as setItems, but the description takes the caller's MIME type array as given.
        ClipData data = new ClipData(label, mimeTypes, items.get(0));
        for (int i = 1; i < itemCount; i++) {
            data.addItem(items.get(i));
        }
        clipboardManager.setPrimaryClip(data);
    }

    /**
     * coerced text
     */
    public CharSequence getPrimaryCoercedText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603,
                new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        // Coerces only the first item, whatever the clip's MIME type.
        return clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(context);
    }

    /**
     * style text
     */
    public CharSequence getPrimaryStyledText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 604,
                new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        // Styled coercion keeps text spans that plain coercion would drop.
        return clipboardManager.getPrimaryClip().getItemAt(0).coerceToStyledText(context);
    }

    /**
     * html text
     */
    public CharSequence getPrimaryHtmlText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 605,
                new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        // Returns the first item as HTML markup, built by the platform from whatever the item
        // holds.
        return clipboardManager.getPrimaryClip().getItemAt(0).coerceToHtmlText(context);
    }

    public String getPrimaryMimeType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        // Only the first MIME type in the description is returned, even when the clip lists
        // several.
        return clipboardManager.getPrimaryClipDescription().getMimeType(0);
    }

    public String getMimeType(ClipData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 607,
                new Class[]{ClipData.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Has no empty-clip check; the caller supplies the data and gets its first MIME type.
        return data.getDescription().getMimeType(0);
    }

    public String getMimeType(ClipDescription clipDescription) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clipDescription}, this, changeQuickRedirect, false,
                608, new Class[]{ClipDescription.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return clipDescription.getMimeType(0);
    }

    /**
     * clear the clipboard with empty plain text
     */
    public void clearPrimaryClip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Replaces the clip with empty plain text rather than removing it. Afterwards
        // hasPrimaryClip stays true, while getPrimaryText returns null because the text is empty.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    public ClipData getPrimaryClip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 610,
                new Class[0], ClipData.class);
        if (result.isSupported) {
            return (ClipData) result.result;
        }
        if (!hasPrimaryClip()) {
            return null;
        }
        // Returns the live clip with all items, or null when the clipboard is empty.
        return clipboardManager.getPrimaryClip();
    }
}
