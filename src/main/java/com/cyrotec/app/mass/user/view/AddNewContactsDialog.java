/*
 * Shows a centred dialog listing phone contacts in one of two modes, chosen in onCreate by whether
 * addedContacts is non-empty. In selection mode, AddNewContactsAdapter lists the edited contacts
 * followed by the new ones, all checked at first, and each row click toggles its check mark. The
 * button then passes both checked sets to MyPhoneBookController.uploadSysContacts and dismisses;
 * cancelling calls markContactsRead(2) instead. In view mode, ViewContactsAdapter lists
 * addedContacts without check marks under the given title, and the button only dismisses. Most
 * methods first call PatchProxy.proxy and, when it reports isSupported, return its result instead
 * of running their body.
 */
package com.cyrotec.app.mass.user.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.apiEntity.SysContacts;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.DefaultAvatarView;
import com.cyrotec.app.ui.view.FirstNameImageView;

import java.util.ArrayList;
import java.util.HashSet;

public class AddNewContactsDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView lv;
    private TextView tv_add_new_contacts;
    /**
     * Set only in selection mode and stays null in view mode, which is why the upload click checks
     * it before use.
     */
    AddNewContactsAdapter addNewContactsAdapter;
    /**
     * Filled by the first constructor; both adapters read these lists directly, so changes to them
     * while the dialog is shown are not reported to the ListView.
     */
    private ArrayList<SysContacts> newContacts;
    private ArrayList<YmtContacts> addedContacts;
    ArrayList<SysContacts> editContacts;
    private String title;
    private TextView tv_1;

    /**
     * Selection-mode constructor: addedContacts stays null, so onCreate takes the initListView
     * branch.
     */
    public AddNewContactsDialog(Context context, ArrayList<SysContacts> newContacts, ArrayList<SysContacts> editContacts) {
        super(context);
        this.newContacts = newContacts;
        this.editContacts = editContacts;
    }

    /**
     * View-mode constructor. If addedContacts is null or empty, onCreate still falls back to
     * selection mode, and with no SysContacts lists that shows an empty list.
     */
    public AddNewContactsDialog(Context context, ArrayList<YmtContacts> addedContacts, String title) {
        super(context);
        this.addedContacts = addedContacts;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7879, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);


        /** 设置窗口大小 **/
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window window = getWindow();
        p.copyFrom(window.getAttributes());
        p.gravity = Gravity.CENTER;
        // The width comes from a dimension resource read through the application's resources, so
        // it is already in pixels.
        p.width = BaseYMTApp.getApp().getResources().getDimensionPixelSize(R.dimen.add_new_contacts_dialog_width);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        // Both branches inflate the same layout; only the adapter, the title and the button
        // behaviour differ.
        if (addedContacts == null || addedContacts.size() == 0) {
            setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_new_contacts, null));
            initListView();
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_new_contacts, null));
            initAddedContactsListView();
        }
    }


    /**
     * Wires selection mode: the adapter, the upload button and the cancel listener.
     */
    private void initListView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7880, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        lv = (ListView) findViewById(R.id.lv);
        addNewContactsAdapter = new AddNewContactsAdapter();

        tv_add_new_contacts = (TextView) findViewById(R.id.tv_add_new_contacts);
        tv_add_new_contacts.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7883, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/AddNewContactsDialog$1");
                if (addNewContactsAdapter != null) {
                    // The getters return fresh lists built from the checked sets, so the
                    // controller receives contacts the user left checked, whether new or edited.
                    MyPhoneBookController.getInstance().uploadSysContacts(addNewContactsAdapter.getNewSelectedContacts(), addNewContactsAdapter.getEditSelectedContacts());
                }
                // dismiss() does not fire the OnCancelListener, so uploading never also calls
                // markContactsRead.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        lv.setAdapter(addNewContactsAdapter);
        // Runs only when the dialog is cancelled, such as by back press or an outside touch, not
        // when the button dismisses it.
        setOnCancelListener(new OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7884, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                MyPhoneBookController.getInstance().markContactsRead(2);
            }
        });
    }

    /**
     * Wires view mode: it shows the title and a plain dismiss button, and there is no cancel
     * listener.
     */
    private void initAddedContactsListView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7881, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        lv = (ListView) findViewById(R.id.lv);
        ViewContactsAdapter viewContactsAdapter = new ViewContactsAdapter();
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1.setText(title);
        tv_add_new_contacts = (TextView) findViewById(R.id.tv_add_new_contacts);
        // Replaces the layout's button label for this mode.
        tv_add_new_contacts.setText("我知道了");
        tv_add_new_contacts.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7885, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/AddNewContactsDialog$3");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        lv.setAdapter(viewContactsAdapter);
    }

    /**
     * Returns the first char of the name as a string for the avatar, for example "Wang" gives "W";
     * null or empty gives "".
     */
    private String getFirst(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 7882, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name.charAt(0) + "";
        }
    }

    /**
     * Rows at positions below editContacts.size() come from editContacts and the rest from
     * newContacts. Each row is checked while its contact sits in the matching selected set.
     */
    class AddNewContactsAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the holder of the row being bound; it is overwritten on every getView call, so it
         * is only valid during that call.
         */
        private ViewHolder viewHolder;
        /**
         * Nothing in this class clears the flag, so check marks show unless
         * setCheckBoxVisible(false) is called.
         */
        private boolean checkBoxVisible = true;
        /**
         * Membership relies on SysContacts equality and hashing; two equal contacts count as one
         * selection.
         */
        HashSet<SysContacts> newSelected = new HashSet<>();
        HashSet<SysContacts> editSelected = new HashSet<>();

        public void setCheckBoxVisible(boolean checkBoxVisible) {
            this.checkBoxVisible = checkBoxVisible;
        }

        /**
         * Starts with every contact checked by copying both outer lists into the selected sets.
         */
        public AddNewContactsAdapter() {
            if (newContacts != null) {
                newSelected.addAll(newContacts);
            }
            if (editContacts != null) {
                editSelected.addAll(editContacts);
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7886, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The row count is the sum of the two lists, with null counted as 0; for example, 2
            // edited and 3 new contacts give 5 rows.
            return (newContacts == null ? 0 : newContacts.size()) + (editContacts == null ? 0 : editContacts.size());
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7887, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Edited contacts come first. With 2 edited and 3 new contacts, position 1 returns
            // editContacts.get(1) and position 3 returns newContacts.get(3 - 2) =
            // newContacts.get(1).
            if (position < (editContacts == null ? 0 : editContacts.size())) {
                return editContacts.get(position);
            }
            return newContacts.get(position - (editContacts == null ? 0 : editContacts.size()));
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7888, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            final SysContacts item = (SysContacts) getItem(position);
            // A recycled row keeps its holder in the view tag, which saves looking up the child
            // views again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_select_contacts, null);

                viewHolder.avatar = (FirstNameImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(item.name);
            if (checkBoxVisible) {
                viewHolder.checkedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkedView.setVisibility(View.GONE);
            }

            // The check image must be set on every bind, because a recycled row still shows its
            // previous contact's state.
            if (editSelected.contains(item) || newSelected.contains(item)) {
                viewHolder.checkedView.setImageResource(R.drawable.ic_contact_checked);
            } else {
                viewHolder.checkedView.setImageResource(R.drawable.ic_contact_unchecked);
            }

            // A new listener is attached on each bind so that it captures this row's position and
            // item rather than those of the row the view last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7891, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/mass/user/view/AddNewContactsDialog$AddNewContactsAdapter$1");
                    // Uses the same boundary as getItem to decide whether the contact belongs to
                    // the edited set or the new set.
                    if (position < (editContacts == null ? 0 : editContacts.size())) {
                        if (editSelected.contains(item)) {
                            editSelected.remove(item);
                        } else {
                            editSelected.add(item);
                        }
                    } else if (newSelected.contains(item)) {
                        newSelected.remove(item);
                    } else {
                        newSelected.add(item);
                    }
                    // Rebinding the visible rows makes the toggled check image appear.
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A new avatar bitmap is built from the name's first char on every bind.
            viewHolder.avatar.setImageBitmap(DefaultAvatarView.createBitmap(LayoutInflater.from(getContext()), getFirst(item.name)));
            return convertView;
        }

        private class ViewHolder {
            public FirstNameImageView avatar;
            public TextView nameView;
            public ImageView checkedView;
        }

        /**
         * Returns a new list, so callers cannot change the selection through it. Its order follows
         * HashSet iteration, not the order of editContacts.
         */
        public ArrayList<SysContacts> getEditSelectedContacts() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7889, new Class[0], ArrayList.class);
            if (result.isSupported) {
                return (ArrayList) result.result;
            }
            ArrayList<SysContacts> temp = new ArrayList<>();
            temp.addAll(editSelected);
            return temp;
        }

        public ArrayList<SysContacts> getNewSelectedContacts() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7890, new Class[0], ArrayList.class);
            if (result.isSupported) {
                return (ArrayList) result.result;
            }
            ArrayList<SysContacts> temp = new ArrayList<>();
            temp.addAll(newSelected);
            return temp;
        }
    }

    /**
     * Read-only list of addedContacts: it has no selection state and no row click handling.
     */
    private class ViewContactsAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ViewHolder viewHolder;

        public ViewContactsAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7892, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null addedContacts yields an empty list rather than an exception.
            return addedContacts != null ? addedContacts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7893, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return addedContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7894, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            final YmtContacts item = (YmtContacts) getItem(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_select_contacts, null);

                viewHolder.avatar = (FirstNameImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(item.name);
            // The check mark is always hidden here.
            viewHolder.checkedView.setVisibility(View.GONE);
            // Unlike the selection adapter, this passes the full name to the avatar view instead
            // of a bitmap built from the first char.
            viewHolder.avatar.setFirstName(item.name);
            return convertView;
        }

        private class ViewHolder {
            public FirstNameImageView avatar;
            public TextView nameView;
            public ImageView checkedView;
        }
    }

}
