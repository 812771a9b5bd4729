/*
 * Turns custom yp tags met while Html parses markup into clickable spans that open a URL. Html
 * calls handleTag for tags it does not handle itself. An opening yp clears the attribute map and
 * records the current text length. The matching closing yp wraps the text written since then in a
 * YMTTextSpan that carries the href read from the attributes. Attributes come from the parser's
 * private fields through reflection, and the span's click builds an intent from its URL and starts
 * it from the context given at construction.
 */
package com.cyrotec.app.mass.user.controller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class YmtpageTagHandler implements Html.TagHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Matched case-insensitively against tag names, and also used as the log tag.
     */
    public static final String TAG = "yp";
    /**
     * Text offset recorded by the latest opening yp tag, and 0 until one is seen.
     */
    private int startIndex = 0;
    /**
     * Entries are cleared at each opening yp tag, then added or overwritten by every tag read.
     */
    final HashMap<String, String> attributes = new HashMap();
    /**
     * Kept for the handler's whole life and used by every span it creates to start activities.
     */
    private Context context;

    public YmtpageTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (PatchProxy.proxy(new Object[]{new Byte(opening ? (byte) 1 : (byte) 0), tag, output, xmlReader}, this, patchRedirect, false, 7449, new Class[]{Boolean.TYPE, String.class, Editable.class, XMLReader.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clear must come before readAttributes: done after it, the opening tag's own href
        // would be wiped, and the span would get null.
        if (opening && tag.toLowerCase().equals(TAG)) {
            this.attributes.clear();
        }
        this.readAttributes(xmlReader);
        // The name is lower-cased first, so yp, YP and Yp all match.
        if (tag.toLowerCase().equals(TAG)) {
            if (opening) {
                this.markStart(tag, output, xmlReader);
            } else {
                this.applySpan(tag, output, xmlReader);
            }
        }
    }

    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        if (PatchProxy.proxy(new Object[]{tag, output, xmlReader}, this, patchRedirect, false, 7450, new Class[]{String.class, Editable.class, XMLReader.class}, Void.TYPE).isSupported) {
            return;
        }
        // At an opening tag the output holds only the text before it, so its length is where the
        // tag's content starts. After "Hi " that is 3.
        int len = output.length();
        this.startIndex = len;
    }

    public void applySpan(String tag, Editable output, XMLReader xmlReader) {
        if (PatchProxy.proxy(new Object[]{tag, output, xmlReader}, this, patchRedirect, false, 7451, new Class[]{String.class, Editable.class, XMLReader.class}, Void.TYPE).isSupported) {
            return;
        }
        int len = output.length();
        String href = this.attributes.get("href");
        // The span covers startIndex up to len, excluding len. With "Hi link", that is 3 to 7,
        // which covers "link". EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
        // span. The href is null if no href attribute was read since the latest opening yp tag.
        output.setSpan(new YMTTextSpan(href), this.startIndex, len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Reads the attributes of the current element from the parser's internal fields via reflection
    private void readAttributes(XMLReader xmlReader) {
        if (PatchProxy.proxy(new Object[]{xmlReader}, this, patchRedirect, false, 7452, new Class[]{XMLReader.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure in this chain, such as a missing field or a null element, is caught below,
        // and the map is left as it was.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            // data holds five strings per attribute, and length is the attribute count, not the
            // array size.
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Worked example: with two attributes, names are read from data[1] and data[6], and
            // values from data[4] and data[9]. A repeated name keeps the later value.
            for (int i = 0; i < len; ++i) {
                this.attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/YmtpageTagHandler");
            Log.d(TAG, "Exception: " + e);
        }

    }

    /**
     * Inner class, so onClick can reach the handler's context. The URL may be null if no href was
     * read.
     */
    private class YMTTextSpan extends ClickableSpan implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private String url;

        public YMTTextSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 7453, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The enter and exit calls bracket the click, and because the try below catches every
            // Exception, the exit call still runs after a failure.
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            LocalLog.log(widget, "com/cyrotec/app/mass/user/controller/YmtpageTagHandler$YMTTextSpan");
            try {
                Intent intent = PluginWorkHelper.createIntentForUrl(this.url);
                // Every launch from this span carries jumpsFromChatting set to true.
                intent.putExtra("jumpsFromChatting", true);
                YmtpageTagHandler.this.context.startActivity(intent);
            } catch (Exception e) {
                // A failure to build the intent or start the activity is only logged, and the
                // click has no other effect.
                LocalLog.log(e, "com/cyrotec/app/mass/user/controller/YmtpageTagHandler$YMTTextSpan");
                e.printStackTrace();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
