/*
 * Edit text that holds inline tags. setObject and setObjects wrap each RObject's text in its rule
 * string on both ends, insert it at the cursor followed by a space, and keep the object in
 * tagObjects. Every later text change recolours the first occurrence of each tag, and the cursor
 * is kept from landing inside a tag. The Delete key first selects a whole tag, then removes it
 * from both the text and the list. getObjects returns copies with the rule stripped.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.mass.user.viewEntity.RObject;

import java.util.ArrayList;
import java.util.List;

public class TreasureTagEditText extends EditText {

    private static final int DEFAULT_FOREGROUND_COLOR = Color.parseColor("#FF8C00");//标签默认字体色
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFDEAD");//标签默认底色
    public static ChangeQuickRedirect patchRedirect;
    int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * Holds the callers' own RObject instances with their text rewritten to the wrapped form; each
     * is matched against the text by its first occurrence only.
     */
    List<RObject> tagObjects = new ArrayList<>();
    private int foregroundColor = DEFAULT_FOREGROUND_COLOR;

    public TreasureTagEditText(Context context) {
        this(context, null);
    }

    public TreasureTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.REditText);
        // Index 0 of the REditText styleable sets the shade used when Delete selects a tag; index
        // 1 sets the tag text colour.
        backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        foregroundColor = typedArray.getColor(1, DEFAULT_FOREGROUND_COLOR);
        typedArray.recycle();

        initListeners();
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (PatchProxy.proxy(new Object[]{selStart, selEnd}, this, patchRedirect, false, 8090, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
        if (tagObjects == null || tagObjects.size() == 0) {
            return;
        }

        // Example: in "a #gold#" the tag spans 2 to 8, so a cursor at 3 through 8 is moved to 8,
        // while a cursor at 2 stays before the tag. The same rule leaves alone a selection
        // starting at a tag's first character, such as the one the Delete handling sets.
        for (int i = 0; i < tagObjects.size(); i++) {
            RObject object = tagObjects.get(i);
            String tagText = object.getObjectText();
            int start = getText().toString().indexOf(tagText);
            int end = start + tagText.length();
            if (start == -1) {
                continue;
            } else if (selStart > start && selStart <= end) {
                setSelection(end);//当前光标如果在标签中，光标即放到标签后面
            }
        }
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 8096, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                highlightObjects(s.toString());
            }
        });

        setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, patchRedirect, false, 8097, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // Only the key-down of Delete is handled; other keys and the key-up fall through
                // to false.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int start = getSelectionStart();
                    int end = getSelectionEnd();

                    // With a range selected, any tag whose text equals the selection exactly is
                    // dropped from tagObjects. Returning false then lets the editor delete the
                    // text as usual.
                    if (start != end) {
                        String tmp = getText().toString().substring(start, end);

                        for (int i = 0; i < tagObjects.size(); i++) {
                            RObject object = tagObjects.get(i);
                            String tagStr = object.getObjectText();

                            if (tmp.equals(tagStr)) {
                                tagObjects.remove(object);
                            }
                        }
                        return false;
                    }

                    Editable editable = getText();
                    // Each search starts where the previous tag's match ended, so tags are
                    // expected to appear in the text in tagObjects order. A tag that is not found
                    // leaves the start point unchanged.
                    int nextIndexFrom = 0;
                    for (int i = 0; i < tagObjects.size(); i++) {
                        RObject object = tagObjects.get(i);
                        String tagStr = object.getObjectText();
                        int index = getText().toString().indexOf(tagStr, nextIndexFrom);

                        // A cursor at 0 has nothing before it, so no tag is selected.
                        if (index == -1 || start == 0) {
                            continue;
                        } else if (start > index && start <= index + tagStr.length()) {//选择的是一个对象类型
                            setSelection(index, index + tagStr.length());//选中该行的对象类型
                            editable.setSpan(new BackgroundColorSpan(backgroundColor), index, index + tagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return true;
                        }
                        nextIndexFrom = index + tagStr.length();
                    }
                }
                return false;
            }
        });
    }

    final void highlightObjects(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 8092, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (tagObjects.size() == 0) {
            return;
        }

        // An emptied field forgets every tag.
        if (TextUtils.isEmpty(text)) {
            tagObjects.clear();
            return;
        }

        // Each call adds a new ForegroundColorSpan over each tag's first occurrence; spans from
        // earlier calls are not removed here.
        Editable editable = getText();
        for (int i = 0; i < tagObjects.size(); i++) {
            RObject object = tagObjects.get(i);
            String tagText = object.getObjectText();
            int start = text.indexOf(tagText);

            if (start != -1) {
                editable.setSpan(new ForegroundColorSpan(foregroundColor), start, start + tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setObject(RObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 8093, new Class[]{RObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (object == null) {
            return;
        }

        String ruleStr = object.getObjectRule();
        String objectStr = object.getObjectText();

        if (TextUtils.isEmpty(objectStr) || TextUtils.isEmpty(ruleStr)) {
            return;
        }

        // Example: rule "#" and text "gold" become "#gold#"; the caller's object itself is
        // rewritten and stored, not copied.
        objectStr = ruleStr + objectStr + ruleStr;
        object.setObjectText(objectStr);
        tagObjects.add(object);

        int selection = getSelectionStart();
        Editable editable = getText();
        // A selection start of -1, meaning no cursor, stores the tag without inserting text.
        // getSelectionStart() is read afresh after each insert, so the space lands wherever the
        // cursor sits once the tag is in.
        if (selection >= 0) {
            editable.insert(selection, objectStr);
            editable.insert(getSelectionStart(), " ");
            setSelection(getSelectionStart());
        }
    }

    public void setObjects(List<RObject> objects) {
        if (PatchProxy.proxy(new Object[]{objects}, this, patchRedirect, false, 8094, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike setObject, no rule or text is checked for emptiness. Each object is inserted in
        // list order with its own trailing space.
        if (objects == null || objects.size() == 0) {
            return;
        }

        for (RObject object : objects) {
            String ruleStr = object.getObjectRule();
            String objectStr = object.getObjectText();

            objectStr = ruleStr + objectStr + ruleStr;
            object.setObjectText(objectStr);
            tagObjects.add(object);

            int selection = getSelectionStart();
            Editable editable = getText();
            if (selection >= 0) {
                editable.insert(selection, objectStr);
                editable.insert(getSelectionStart(), " ");
                setSelection(getSelectionStart());
            }
        }
    }

    public List<RObject> getObjects() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8095, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<RObject> objects = new ArrayList<>();

        // No tags yields an empty list, never null.
        if (tagObjects == null || tagObjects.size() <= 0) {
            return objects;
        }

        for (int i = 0; i < tagObjects.size(); i++) {
            RObject tag = tagObjects.get(i);
            RObject object = new RObject();

            // The rule is stripped from copies, so the stored tags keep matching the text. Every
            // occurrence of the rule string is removed, including any inside the tag text.
            object.setObjectRule(tag.getObjectRule());
            object.setObjectText(tag.getObjectText().replace(tag.getObjectRule(), ""));
            objects.add(object);
        }
        return objects;
    }
}
