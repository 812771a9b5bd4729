/*
 * Orders YmtContacts for sorting by casting both raw arguments and passing them to
 * compareContacts.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;

import java.util.Comparator;

public class MyPhoneBookController$14 implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    MyPhoneBookController$14(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareContacts((YmtContacts) left, (YmtContacts) right);
    }

    // Sorts by order_id descending, nulls last
    public int compareContacts(YmtContacts left, YmtContacts right) {
        // The same reference, including two nulls, compares equal.
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        // Subtracts left from right. With order_id 3 on the left and 5 on the right the result is
        // 5 - 3 = 2, so the contact with 5 sorts first.
        return right.order_id - left.order_id;
    }
}
