package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.ui.view.MaterialEditText;

import java.util.regex.Pattern;

public class RegexpValidator extends MaterialEditText.METValidator {

    public static ChangeQuickRedirect patchRedirect;
    private Pattern pattern;

    /**
     * @param errorMsg     Error message to be displayed when the EditText contents
     *                     does not comply with the pattern
     * @param patternRegex The pattern itself as a regular expression
     */
    public RegexpValidator(String errorMsg, String patternRegex) {
        super(errorMsg);
        // The pattern is compiled once here. An invalid regex throws PatternSyntaxException at
        // construction, not during validation.
        pattern = Pattern.compile(patternRegex);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10657, new Class[]{CharSequence.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // matches() needs the whole text to fit the pattern, not just a part of it. isEmpty is
        // ignored, so empty text passes only if the regex accepts an empty string.
        return pattern.matcher(text).matches();
    }
}
