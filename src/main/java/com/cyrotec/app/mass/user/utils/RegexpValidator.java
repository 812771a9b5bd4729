/*
 * Validates a MaterialEditText's content against a regular expression that is compiled once when
 * the validator is built; the error message goes to the METValidator base class.
 */
package com.cyrotec.app.mass.user.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.ui.view.MaterialEditText;

import java.util.regex.Pattern;

public class RegexpValidator extends MaterialEditText.METValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Pattern pattern;


    public RegexpValidator(String errorMessage, String regex) {
        super(errorMessage);
        // An invalid regex throws PatternSyntaxException here, when the validator is constructed.
        pattern = Pattern.compile(regex);
    }



    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7813, new Class[]{CharSequence.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // matches() requires the whole text to fit the pattern, so the regex \d+ rejects "12a".
        // isEmpty is not consulted, so empty text passes only if the pattern accepts it.
        return pattern.matcher(text).matches();
    }

}
