package com.cyrotec.app.push.dao;

import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The chat DAOs are singletons holding the database they opened, and a test's database may
 * outlive it: each test closes and deletes them, so it starts with empty databases of its own.
 */
public final class ChatDbReset {
    private ChatDbReset() {
    }

    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{ChatDBHelper.class, PushMsgDBHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            Object helper = f.get(null);
            if (helper != null) {
                ((com.tencent.wcdb.database.SQLiteOpenHelper) helper).close();
            }
        }
        for (Class<?> c : new Class<?>[]{MessageOp.class, FriendOp.class, SysTipsDao.class, ConversionOp.class,
                ChatDBHelper.class, PushMsgDBHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // the databases are opened through BaseYMTApp's context, which may be an earlier test's
        for (Context context : new Context[]{BaseYMTApp.getContext(), RuntimeEnvironment.getApplication()}) {
            if (context == null) {
                continue;
            }
            for (String name : context.databaseList()) {
                if (name.startsWith("ymt_message_") || name.startsWith(PushMsgDBHelper.DB_NAME)) {
                    context.deleteDatabase(name);
                }
            }
        }
    }
}
